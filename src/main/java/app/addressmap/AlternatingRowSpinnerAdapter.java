/*
 * ArrayAdapter for the address spinners that paints dropdown rows in alternating colors. The
 * constructor picks one of two modes. Mode 0 serves AddressMapFragment with the rounded multi-line
 * layout. Mode 1 serves TransferMapFragment with the plain item layout. getDropDownView casts host
 * according to mode and reads colors from its resources.
 */
package app.addressmap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calneto.selnonor.R;

import transfer.TransferMapFragment;

import java.util.ArrayList;

public final class AlternatingRowSpinnerAdapter extends ArrayAdapter
{
    public final Fragment host;
    public final int mode;
    public AlternatingRowSpinnerAdapter(AddressMapFragment fragmentParam, FragmentActivity activity, ArrayList list)
    {
        super(activity, R.layout.spinner_multi_rounded, list);
        this.host = fragmentParam;
        mode = 0;
    }

    /**
     * Even positions get white and odd ones off_white; for example, rows 0, 1, 2 are white,
     * off-white, white. The color is set on every call because the superclass may hand back a
     * recycled row still carrying the other color. The host must be attached, since getResources
     * on a detached Fragment throws IllegalStateException.
     */
    @Override
    public final View getDropDownView(int position, View viewParam, ViewGroup parent)
    {
        switch (this.mode)
        {
            case 0:
            {
                AddressMapFragment fragment = (AddressMapFragment)host;

                View view;
                view = super.getDropDownView(position, viewParam, parent);
                Fragment fragmentItem = fragment;

                int colorId;
                if (position % 2 == 0)
                    colorId = R.color.white;
                else
                    colorId = R.color.off_white;

                view.setBackgroundColor(fragmentItem.getResources().getColor(colorId));

                return view;
            }
            default:
            {
                TransferMapFragment fragment = (TransferMapFragment) host;

                View view;
                view = super.getDropDownView(position, viewParam, parent);
                int resId;
                if (position % 2 == 0)
                {
                    resId = R.color.white;
                }
                else
                {
                    resId = R.color.off_white;
                }
                view.setBackgroundColor(fragment.getResources().getColor(resId));
                return view;
            }
        }
    }

    public AlternatingRowSpinnerAdapter(TransferMapFragment fragmentParam, Context context, ArrayList options) {
        super( context, R.layout.spinner_item, options);
        this.host = fragmentParam;
        this.mode = 1;
    }
}
