/*
 * Panel 7 fragment that inflates the calendar layout, marks navigation item 7 as current, and puts
 * a DaysTabFragment into the tab container.
 */
package app.selnonor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calneto.selnonor.R;
import com.calneto.selnonor.SelnoNorActivity;

import panel.Panel;

/**
 * The calendar screen (panel 7): hosts the days tab, where a day of a service area is looked up.
 */
public class CalendarFragment extends Fragment implements Panel {

    @Override
    public final int getPanelId() { return 7; }

    @Override
    public final boolean isFullScreen() { return false; }

    @Override
    public final String getTitle() { return "Calendar"; }

    @Override
    public final void onActivated(SelnoNorActivity activity) { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This runs on every view creation, so item 7 is selected again whenever this view is
        // rebuilt.
        SelnoNorActivity.instance.selectNavItem(7);
        return inflater.inflate(R.layout.s_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores its own fragments. Adding only when
        // there is no saved state keeps a second DaysTabFragment out of the container.
        if (savedInstanceState == null) {
            // commitAllowingStateLoss lets the add go through even after state was saved, at the
            // cost that the add may be missing on a later restore.
            getChildFragmentManager().beginTransaction().add(R.id.calendarTabContainerId, new DaysTabFragment(), null).commitAllowingStateLoss();
        }
    }
}
