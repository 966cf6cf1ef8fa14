package app.selnonor.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.g_2;

import app.cancel.DismissListener;
import app.model.IntTriple;
import app.session.AppSession;
import app.trip.Ride;
import app.trip.ServiceSummary;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.selnonor.service.ScreenNavigator;

import settings.AccountSettings;

import time.LocalDateValue;

public final class BookRideClickListener implements DialogInterface.OnClickListener {
    public final ServiceSummary service;
    public final LocalDateValue date;
    public final String areaId;

    public BookRideClickListener(ServiceSummary service, LocalDateValue date, String areaId) {
        this.service = service;
        this.date = date;
        this.areaId = areaId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An empty services list shows a message. Self-serve is checked again here even though the
        // dialog only offers booking when it is enabled.
        if (service.services.isEmpty()) {
            SelnoNorActivity.showMessage(SelnoNorActivity.instance.getString(R.string.no_service_for_this_day));
        } else if (!AppSession.isSelfServeEnabled()) {
            g_2 builder = new g_2(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
            androidx.appcompat.app.c_2 params = (androidx.appcompat.app.c_2) builder.g_3;
            params.d = SelnoNorActivity.instance.getString(R.string.errorString);
            params.f = SelnoNorActivity.instance.getString(R.string.notSelfServe);
            builder.h(
                    R.string.okString,
                    new DismissListener(12)
            );
            builder.j();
        } else {
            IntTriple serviceDate =
                    new IntTriple(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
            AccountSettings accountSettings = new AccountSettings(serviceDate);

            // The wheelchair flag is passed as-is and also negated into the flag before it, so
            // exactly one of the two is true.
            Ride tempTrip = new Ride(
                    accountSettings, null, null, null, null,
                    !AppSession.isWheelchairBound,
                    AppSession.isWheelchairBound, 0, true, areaId
            );
            // Opens the booking screen as not active and hideable.
            ScreenNavigator.instance.showTrip(tempTrip, false, true);
        }
    }
}
