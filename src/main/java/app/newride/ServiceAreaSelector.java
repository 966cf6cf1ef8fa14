package app.newride;

import app.lorrenia.StringToken;
import app.session.GlobalState;

/**
 * Posted by NewRideFragment (kind 13) after a rebooked trip set the service area: the area
 * drop-down is moved to that area.
 */
public final class ServiceAreaSelector implements Runnable {

    public final int kind;
    public final Object target;

    public ServiceAreaSelector(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        NewRideFragment fragment = (NewRideFragment) this.target;
        StringToken area = GlobalState.getTimeSettings().serviceArea;
        // Picks the first entry whose area equals the one in the time settings. With no match, the
        // drop-down and selectedServiceArea stay as they were.
        for (int i = 0; i < fragment.serviceAreaAdapter.getCount(); i++) {
            ServiceAreaItem item = (ServiceAreaItem) fragment.serviceAreaAdapter.getItem(i);
            if (item.serviceArea.serviceArea.equals(area)) {
                fragment.selectedServiceArea = item;
                fragment.serviceAreaSpinner.setSelection(i);
                return;
            }
        }
    }
}
