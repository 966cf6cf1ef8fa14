/*
 * Runnable with two jobs chosen by kind, and each job casts the generic fields its own way. Kind 0
 * shows the service-day dialog for the days tab, with the summary rendered as HTML and a book-ride
 * button only when self-serve is on. Any other kind redraws the current ride map: it clears the
 * map, adds a titled marker at the user's location plus the fragment's stored marker, then moves
 * the camera to fit both the user and the trip's dropoff.
 */
package app.selnonor.ui;

import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.cancel.DismissListener;
import app.currentride.CurrentRideFragment;
import app.model.GeoPoint;
import app.odt.trip.RideDetails;
import app.odt.trip.Ride;
import app.session.AppSession;
import app.trip.ServiceSummary;
import app.trip.LocationTokenSource;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import org.joda.time.LocalDate;

import logging.Log2;

public final class RideActionRunnable implements Runnable {
    public final int kind;
    public final Fragment fragment;
    /**
     * first and second hold a ServiceSummary and a LocalDate for kind 0, or a GeoPoint and a Ride
     * for the map kind.
     */
    public final Object first;
    public final Object second;
    /**
     * Used as the marker title in the map kind; in kind 0 it is passed to BookRideClickListener as
     * the area id.
     */
    public final String title;

    public RideActionRunnable(Fragment fragment, Object first, Object second, String title, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.title = title;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DaysTabFragment daysTab = (DaysTabFragment) fragment;
                ServiceSummary serviceSummary = (ServiceSummary) first;
                LocalDate selectedDate = (LocalDate) second;

                // The two dialogs are the same apart from the book button, and they use
                // DismissListener kinds 11 and 10 respectively.
                if (AppSession.isSelfServeEnabled()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                    AlertDialog.Builder params = builder;
                    params.setTitle(daysTab.getString(R.string.serviceDayString));
                    params.setMessage(Html.fromHtml(serviceSummary.toHtml()));

                    builder.setPositiveButton(SelnoNorActivity.instance.getString(R.string.book_ride),
                            new BookRideClickListener(serviceSummary, selectedDate, title));

                    builder.setNegativeButton(
                            SelnoNorActivity.instance.getString(R.string.okString),
                            new DismissListener(11)
                    );
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                    AlertDialog.Builder params = builder;
                    params.setTitle(daysTab.getString(R.string.serviceDayString));
                    params.setMessage(Html.fromHtml(serviceSummary.toHtml()));
                    builder.setNegativeButton(
                            SelnoNorActivity.instance.getString(R.string.okString),
                            new DismissListener(10)
                    );
                    builder.show();
                }
                return;
            default:
                CurrentRideFragment ride = (CurrentRideFragment) fragment;
                GeoPoint userLocation = (GeoPoint) first;
                Ride trip = (Ride) second;

                Log2.log("Current_C0_CurrentRideScreen", "We have map. So, let's go to [" + userLocation.toString() + "]");
                GoogleMap currentMap = ride.map;
                // Clearing removes markers from earlier runs before the new ones are added; a null
                // map skips only the clear.
                if (currentMap != null) {
                    currentMap.clear();
                }

                // The trip must be a RideDetails whose dropoff is a LocationTokenSource, or the casts
                // throw.
                RideDetails rideDetails = (RideDetails) trip;
                LatLng tempFromLocation = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());

                // The bounds cover both points; for example, the user at (1,2) and the dropoff at
                // (3,4) give a southwest corner of (1,2) and a northeast corner of (3,4).
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                boundsBuilder.include(tempFromLocation);
                GeoPoint destination = ((LocationTokenSource) rideDetails.tripInfo.dropoff).getPoint();
                boundsBuilder.include(new LatLng(destination.getLatitude(), destination.getLongitude()));
                LatLngBounds latLngBounds = boundsBuilder.build();

                MarkerOptions options = new MarkerOptions();
                options.position(tempFromLocation);
                options.title(title);
                options.icon(BitmapDescriptorFactory.defaultMarker());
                // The returned marker is kept in mapCamera so that its info window can be opened
                // straight after.
                ride.mapCamera = ride.map.addMarker(options);
                // The fragment's own markerOptions are drawn again, since the clear above removed
                // them.
                ride.map.addMarker(ride.markerOptions);
                if (ride.mapCamera != null) {
                    ride.mapCamera.showInfoWindow();
                }
                // newLatLngBounds with padding throws if the map has not been laid out yet; the
                // catch logs that instead of letting it crash the UI thread.
                try {
                    // A bottom padding of 300 px shrinks the area the bounds are fitted into, and
                    // the 196 px inset below keeps both markers away from the edges.
                    ride.map.setPadding(0, 0, 0, 300);
                    GoogleMap map = ride.map;
                    CameraUpdate cameraMove = CameraUpdateFactory.newLatLngBounds(latLngBounds, 196);
                    map.moveCamera(cameraMove);
                } catch (Throwable e) {
                    Log2.logError("Current_C0_CurrentRideScreen", e);
                }
        }
    }
}
