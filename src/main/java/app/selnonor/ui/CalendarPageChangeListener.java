/*
 * Listener for calendar page turns; DaysTabFragment registers kind 0 for forward turns and kind 1
 * for back turns, and both kinds read the current page date and discard it.
 */
package app.selnonor.ui;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;

public final class CalendarPageChangeListener implements OnCalendarPageChangeListener {
    public final int kind;
    public final CalendarView calendarView;

    public CalendarPageChangeListener(CalendarView calendarView, int kind) {
        this.kind = kind;
        this.calendarView = calendarView;
    }

    @Override
    public final void onChange() {
        // Both branches are identical; kind only tells the two registrations apart.
        switch (kind) {
            case 0:
                calendarView.getCurrentPageDate();
                return;
            default:
                calendarView.getCurrentPageDate();
        }
    }
}
