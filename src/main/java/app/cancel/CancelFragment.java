/*
 * Inflates the screen layout. When the globally active trip's ride is a TripRecord, it then either
 * wires the cancel button to a kind-0 CancelDialogListener or hides the button when self-serve is
 * off.
 */
package app.cancel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.odt.trip.Ride;
import app.odt.trip.TripRecord;
import app.session.AppSession;
import app.session.GlobalState;

import com.calneto.selnonor.R;

public class CancelFragment extends Fragment
{
@Override
public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
{
    super.onCreateView(inflater, container, bundle);
    return inflater.inflate(R.layout.fr_not_scheduled_future, container, false);
}

@Override
public final void onViewCreated(View view, Bundle bundle)
{
    super.onViewCreated(view, bundle);
    Ride ride = (Ride) GlobalState.activeTrip.ride;
    // Other ride types take neither branch, so the button keeps its layout visibility and has no
    // click listener.
    if (ride instanceof TripRecord)
    {
        View cancelButton = (Button) view.findViewById(R.id.currentCancelButton);
        if (!AppSession.isSelfServeEnabled())
        {
            // 8 is View.GONE, so the hidden button also takes up no space.
            cancelButton.setVisibility(8);
        }
        else
        {
            cancelButton.setOnClickListener(new CancelDialogListener(ride, 0));
        }
    }
}
}
