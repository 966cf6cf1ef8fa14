package app.selnonor.ui;

import android.os.Parcel;
import android.os.RemoteException;
import android.text.Html;

import androidx.appcompat.app.g_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.a0_2;

import app.cancel.DismissListener;
import app.currentride.CurrentRideFragment;
import app.ipc.RemoteInterfaceProxy;
import app.model.GeoPoint;
import app.odt.trip.RideDetails;
import app.odt.trip.RideInfo;
import app.session.AppSession;
import app.trip.ServiceSummary;
import app.trip.TripPlace;

import client.ClientCallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import mapping.CameraUpdates;

import maps.wrapper.CameraMove;
import maps.wrapper.LatLngBoundsBuilder;

import parcels.ParcelWriter;

import remote.RemoteObject;

import time.LocalDateValue;

import util.Log2;
import util.MapDelegate;

/**
 * Kind 0 shows the service-day dialog. Any other kind centres the current-ride map.
 */
public final class RideActionRunnable implements Runnable {
    public final int kind;
    public final Fragment fragment;
    public final Object first;
    public final Object second;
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
                LocalDateValue selectedDate = (LocalDateValue) second;

                // The Book ride button appears only when self-serve is enabled. The two dialogs
                // also use different DismissListener codes, 11 and 10.
                if (AppSession.isSelfServeEnabled()) {
                    g_2 builder = new g_2(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                    androidx.appcompat.app.c_2 params = (androidx.appcompat.app.c_2) builder.g_3;
                    params.d = daysTab.getString(R.string.serviceDayString);
                    // The summary HTML is rendered as dialog text through Html.fromHtml.
                    params.f = Html.fromHtml(serviceSummary.toHtml());

                    builder.i(SelnoNorActivity.instance.getString(R.string.book_ride),
                            new BookRideClickListener(serviceSummary, selectedDate, title));

                    builder.g(
                            SelnoNorActivity.instance.getString(R.string.okString),
                            new DismissListener(11)
                    );
                    builder.j();
                } else {
                    g_2 builder = new g_2(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                    androidx.appcompat.app.c_2 params = (androidx.appcompat.app.c_2) builder.g_3;
                    params.d = daysTab.getString(R.string.serviceDayString);
                    params.f = Html.fromHtml(serviceSummary.toHtml());
                    builder.g(
                            SelnoNorActivity.instance.getString(R.string.okString),
                            new DismissListener(10)
                    );
                    builder.j();
                }
                return;
            default:
                CurrentRideFragment ride = (CurrentRideFragment) fragment;
                GeoPoint userLocation = (GeoPoint) first;
                RideInfo trip = (RideInfo) second;

                Log2.log("Current_C0_CurrentRideScreen", "We have map. So, let's go to [" + userLocation.toString() + "]");
                ClientCallback currentMap = ride.map;
                if (currentMap != null) {
                    // The map is null-checked here, but later lines use ride.map without a check.
                    currentMap.clear();
                }

                // The trip must be a RideDetails whose end point is a TripPlace, or the casts
                // throw.
                RideDetails rideDetails = (RideDetails) trip;
                LatLng tempFromLocation = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());

                // The bounds cover the user location and the destination, so the camera fits both.
                LatLngBoundsBuilder boundsBuilder = new LatLngBoundsBuilder();
                boundsBuilder.include(tempFromLocation);
                GeoPoint destination = ((TripPlace) rideDetails.tripInfo.endPoint).getLocation();
                boundsBuilder.include(new LatLng(destination.getLatitude(), destination.getLongitude()));
                LatLngBounds latLngBounds = boundsBuilder.build();

                MarkerOptions options = new MarkerOptions();
                options.f = tempFromLocation;
                options.g = title;
                options.i = CameraUpdates.defaultMarker();
                ride.mapCamera = ride.map.addMarker(options);
                ride.map.addMarker(ride.markerOptions);
                // mapCamera holds the marker returned by addMarker for the user location. It can
                // be null, hence the check before reset.
                if (ride.mapCamera != null) {
                    ride.mapCamera.reset();
                }
                try {
                    ride.map.setPadding(0, 300);
                    ClientCallback map = ride.map;
                    // The value 196 is the bounds padding, applied after the map padding of (0,
                    // 300).
                    CameraMove cameraMove = CameraUpdates.newLatLngBounds(latLngBounds, 196);
                    try {
                        // hand the camera update to the map delegate over its binder
                        RemoteInterfaceProxy delegate = (MapDelegate) map.delegate;
                        RemoteObject wrapped = cameraMove.wrapped;
                        Parcel parcel = delegate.obtainParcel();
                        ParcelWriter.writeInterface(parcel, wrapped);
                        // Transaction code 5 carries the camera update. A RemoteException is
                        // wrapped unchecked and then logged by the outer catch.
                        delegate.transact(parcel, 5);
                    } catch (RemoteException e) {
                        throw new a0_2(e);
                    }
                } catch (Throwable e) {
                    Log2.logError("Current_C0_CurrentRideScreen", e);
                }
        }
    }
}
