package missedstop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.R;

/**
 * Current ride frame after the vehicle left the pickup without the rider; its layout says so.
 */
public class MissedStopFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the view itself; adding it here
        // would add it twice.
        return inflater.inflate(R.layout.fr_missed_stop, container, false);
    }
}
