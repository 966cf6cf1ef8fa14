/*
 * Handles the book-ride button of the service-day dialog. If the day has no services it shows a
 * message, and if self-serve is off it shows an error dialog. Otherwise it builds a new Ride for
 * the chosen date and area and opens the new-ride screen for it.
 */
package app.selnonor.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.cancel.DismissListener;
import app.model.IntTriple;
import app.session.AppSession;
import app.trip.Ride;
import app.trip.ServiceSummary;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.selnonor.service.ScreenNavigator;

import app.account.AccountSettings;

import org.joda.time.LocalDate;

public final class BookRideClickListener implements DialogInterface.OnClickListener {
    public final ServiceSummary service;
    public final LocalDate date;
    public final String areaId;

    public BookRideClickListener(ServiceSummary service, LocalDate date, String areaId) {
        this.service = service;
        this.date = date;
        this.areaId = areaId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The empty-services check runs before the self-serve check, so that message takes
        // priority.
        if (service.services.isEmpty()) {
            SelnoNorActivity.showMessage(SelnoNorActivity.instance.getString(R.string.no_service_for_this_day));
        } else if (!AppSession.isSelfServeEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
            AlertDialog.Builder params = builder;
            params.setTitle(SelnoNorActivity.instance.getString(R.string.errorString));
            params.setMessage(SelnoNorActivity.instance.getString(R.string.notSelfServe));
            builder.setPositiveButton(
                    R.string.okString,
                    new DismissListener(12)
            );
            builder.show();
        } else {
            // Joda months run from 1 to 12, so March is stored as 3, not the 2 a
            // java.util.Calendar would give.
            IntTriple serviceDate =
                    new IntTriple(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
            AccountSettings accountSettings = new AccountSettings(serviceDate);

            // The fifth and sixth arguments swap between 0 and 1 and between 1 and 0 on
            // AppSession.isWheelchairBound.
            Ride tempTrip = new Ride(
                    accountSettings, null, null, null, null,
                    AppSession.isWheelchairBound ? 0 : 1,
                    AppSession.isWheelchairBound ? 1 : 0, 0, true, areaId
            );
            // The new ride opens with isActive false and hideable true.
            ScreenNavigator.instance.showTrip(tempTrip, false, true);
        }
    }
}
