/*
 * Response callback shared by several screens: the caseId given at construction picks one branch
 * of onResult, and payload carries that branch's target. Each branch casts payload to the type it
 * expects, so a mismatched payload throws ClassCastException. Branches change the shared activity
 * instance, session and global fields, and adapters owned by the fragments. Most branches tell
 * results apart by subclass and use the success flag for the rest.
 */
package app.odt.ui;

import logging.Log2;

import app.currentride.CurrentRideFragment;
import app.fence.FenceRing;
import app.fence.InsideFenceInfo;
import app.model.GeoPoint;
import app.odt.trip.Ride;
import app.odt.trip.TripRecord;
import app.recent.RecentMapFragment;
import app.request.ResponseCallback;
import app.result.ErrorResult;
import app.result.ItemsResult;
import app.result.NoticeResult;
import app.result.Result;
import app.result.ReservationResult;
import app.result.ScheduleResult;
import app.result.TripResult;
import app.session.AppSession;
import app.session.GlobalState;
import app.selnonor.service.ScreenNavigator;
import app.quaratra.TransitStopMapFragment;
import app.http.RequestQueue;
import app.trip.FutureTripParser;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.CameraUpdateFactory;
import app.map.MapFragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.androidadvance.topsnackbar.TSnackbar;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import androidx.appcompat.widget.h2;
import androidx.fragment.app.DialogFragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.barcode.BarcodeEncoder;

public final class ResultHandler implements ResponseCallback {

    // Selects which screen's response this callback handles.
    public final int caseId;
    /**
     * Its runtime type depends on caseId: 0 a RequestScreen dialog, 1 a MapFragment, 2 and 4 an h2
     * whose g field holds the fragment, 3 a RecentMapFragment, 5 a CurrentRideFragment, 6 an
     * ImageButton, any other value a String stored as lastSiteName.
     */
    public final Object payload;

    public ResultHandler(int caseId, Object payload) {
        this.caseId = caseId;
        this.payload = payload;
    }

    @Override
    public void onResult(Result result) {
        switch (caseId) {
            // A NoticeResult or any other successful result clears session data, queued messages
            // and requests, then dismisses the dialog. An ErrorResult shows its message, clears
            // only when success is set, and dismisses either way. An unsuccessful result of any
            // other type leaves the dialog open and only logs.
            case 0: {
                DialogFragment dialog = (RequestScreen) payload;
                if (result instanceof NoticeResult) {
                    AppSession.clearAllData(SelnoNorActivity.instance);
                    RequestQueue.instance.clearMessages();
                    SelnoNorActivity.instance.clearRequests();
                    dialog.dismiss();
                    // The bracketed numbers tell the four outcomes apart in the log.
                    Log2.event("Delete Account", "[1]");
                } else if (result instanceof ErrorResult) {
                    SelnoNorActivity.instance.showMessage(((ErrorResult) result).message);
                    if (result.success) {
                        AppSession.clearAllData(SelnoNorActivity.instance);
                        RequestQueue.instance.clearMessages();
                        SelnoNorActivity.instance.clearRequests();
                    }
                    dialog.dismiss();
                    Log2.event("Delete Account", "[2]");
                } else if (result.success) {
                    AppSession.clearAllData(SelnoNorActivity.instance);
                    RequestQueue.instance.clearMessages();
                    SelnoNorActivity.instance.clearRequests();
                    dialog.dismiss();
                    Log2.event("Delete Account", "[3]");
                } else {
                    Log2.event("Delete Account", "[4]");
                }
                break;
            }
            // Only a ScheduleResult is handled; any other result leaves the map unchanged.
            case 1: {
                MapFragment mapFragment = (MapFragment) payload;
                if (result instanceof ScheduleResult) {
                    ArrayList<GeoPoint> points = new ArrayList<>();
                    List<InsideFenceInfo> fenceList = ((ScheduleResult) result).trip.items;
                    if (!fenceList.isEmpty()) {
                        // Each item becomes its own polygon: fresh options with no stroke and a
                        // fill color, the item's points added with true, each fence ring's points
                        // with false, then drawn. The item's points are also gathered for the
                        // camera.
                        for (int i = 0; i < fenceList.size(); i++) {
                            points.addAll(fenceList.get(i).points);
                            mapFragment.polygonOptions = new PolygonOptions();
                            mapFragment.polygonOptions.strokeWidth(0.0F);
                            mapFragment.polygonOptions.fillColor(mapFragment.getResources().getColor(R.color.geo_blue));
                            mapFragment.addRing(fenceList.get(i).points, true);
                            List<FenceRing> fenceRingList = fenceList.get(i).fences;
                            if (!fenceRingList.isEmpty()) {
                                for (int j = 0; j < fenceRingList.size(); j++) {
                                    mapFragment.addRing(fenceRingList.get(j).points, false);
                                }
                            }
                            mapFragment.map.addPolygon(mapFragment.polygonOptions);
                        }
                        // The bounds span only item points, not fence rings. Building needs at
                        // least one included point, so this relies on some item having points.
                        LatLngBounds.Builder b = new LatLngBounds.Builder();
                        for (GeoPoint p : points) {
                            b.include(new LatLng(p.getLatitude(), p.getLongitude()));
                        }
                        // The camera is first centered on the bounds, then moved again to fit them
                        // with 24 pixels of padding; the second move sets the final view.
                        mapFragment.map.moveCamera(CameraUpdateFactory.newLatLng(b.build().getCenter()));
                        mapFragment.map.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 24));
                    } else {
                        // An empty item list goes to resetMap and no camera move happens.
                        mapFragment.resetMap();
                    }
                }
                break;
            }
            // The suggestion list is replaced wholesale and redrawn with notifyDataSetChanged. A
            // successful result of another type leaves the list as it is.
            case 2: {
                MapFragment fragment = (MapFragment) ((h2) payload).g;
                if (result instanceof TripResult) {
                    ArrayList trips = ((TripResult) result).trip.items;
                    List fragmentTrips = fragment.suggestionAdapter.items;
                    fragmentTrips.clear();
                    fragmentTrips.addAll(trips);
                    fragment.suggestionAdapter.notifyDataSetChanged();
                } else if (!result.success) {
                    SelnoNorActivity.instance.showMessageRes(R.string.cantGetSuggestionsString);
                }
                break;
            }
            // An empty ItemsResult still clears the list and shows the no-locations message. Any
            // other result shows the same message but keeps the old items.
            case 3: {
                RecentMapFragment fragment = (RecentMapFragment) payload;
                List items = fragment.recentItems;
                Log2.debug("New_N4_Recent_Map_XXX", "onResponse in initialize()");
                if (result instanceof ItemsResult) {
                    List newItems = ((ItemsResult) result).items;
                    if (newItems.size() == 0) {
                        SelnoNorActivity.instance.showMessageRes(R.string.noLocationsString);
                    }
                    items.clear();
                    items.addAll(newItems);
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    Log2.debug("New_N4_Recent_Map_XXX", "No locations [2]");
                    SelnoNorActivity.instance.showMessageRes(R.string.noLocationsString);
                }
                break;
            }
            // Same flow as case 2, but fills the stop adapter of a transit stop map fragment.
            case 4: {
                TransitStopMapFragment fragment = (TransitStopMapFragment) ((h2) payload).g;
                if (result instanceof TripResult) {
                    ArrayList trips = ((TripResult) result).trip.items;
                    List fragmentTrips = fragment.stopAdapter.items;
                    fragmentTrips.clear();
                    fragmentTrips.addAll(trips);
                    fragment.stopAdapter.notifyDataSetChanged();
                } else if (!result.success) {
                    SelnoNorActivity.instance.showMessageRes(R.string.cantGetSuggestionsString);
                }
                break;
            }
            case 5: {
                CurrentRideFragment fragment = (CurrentRideFragment) payload;
                // pendingRides is replaced only by a ReservationResult holding a FutureTripParser.
                // Otherwise the list from an earlier response is used for the lookup below, and
                // the counts refresh whatever the result type.
                if (result instanceof ReservationResult) {
                    BarcodeEncoder reservation = ((ReservationResult) result).reservation;
                    if (reservation instanceof FutureTripParser) {
                        GlobalState.pendingRides = ((FutureTripParser) reservation).trips;
                    }
                }
                // A null ride or any ride that is not a TripRecord fails the instanceof test and
                // only logs.
                Ride currentTrip = (Ride) GlobalState.activeTrip.ride;
                if (currentTrip instanceof TripRecord) {
                    Log2.debug("Current_C0_CurrentRideScreen", "updateCounts(): instanceof WithStatus");
                    String tripId = ((TripRecord) currentTrip).tripInfo.rideId;
                    app.trip.Ride rideHelper = null;
                    if (GlobalState.pendingRides != null) {
                        // Linear search by ride id, first match wins. A null or unmatched list
                        // still overwrites fragment.rideHelper with null, which skips the view
                        // updates.
                        for (int i = 0; i < GlobalState.pendingRides.size(); i++) {
                            if (tripId.equals(((app.trip.Ride) GlobalState.pendingRides.get(i)).rideId)) {
                                rideHelper = (app.trip.Ride) GlobalState.pendingRides.get(i);
                                break;
                            }
                        }
                    }
                    fragment.rideHelper = rideHelper;
                    if (fragment.rideHelper != null) {
                        Log2.debug("Current_C0_CurrentRideScreen", "updateCounts(): Updating count views");
                        TextView onFootCount = fragment.onFootCount;
                        TextView wheelchairCount = fragment.wheelchairCount;
                        TextView escortCount = fragment.escortCount;
                        // Counts are formatted with the default locale, so the digits follow the
                        // device's locale settings.
                        onFootCount.setText(String.format(Locale.getDefault(), "%d", fragment.rideHelper.getOnFootCount()));
                        wheelchairCount.setText(String.format(Locale.getDefault(), "%d", fragment.rideHelper.wheelchairCount));
                        escortCount.setText(String.format(Locale.getDefault(), "%d", fragment.rideHelper.escortCount));
                        // Each badge shows only for a positive count, so wheelchairCount 0 hides
                        // the wheelchair badge while escortCount 2 shows "2".
                        if (fragment.rideHelper.getOnFootCount() > 0) {
                            View onFootBg = fragment.onFootBg;
                            ImageView onFootIcon = fragment.onFootIcon;
                            View onFootCount2 = fragment.onFootCount;
                            onFootBg.setVisibility(View.VISIBLE);
                            onFootIcon.setVisibility(View.VISIBLE);
                            onFootCount2.setVisibility(View.VISIBLE);
                        } else {
                            CurrentRideFragment.hideBadge(fragment.onFootBg, fragment.onFootIcon, fragment.onFootCount);
                        }
                        if (fragment.rideHelper.wheelchairCount > 0) {
                            View wheelchairBg = fragment.wheelchairBg;
                            ImageView wheelchairIcon = fragment.wheelchairIcon;
                            View wheelchairCount2 = fragment.wheelchairCount;
                            wheelchairBg.setVisibility(View.VISIBLE);
                            wheelchairIcon.setVisibility(View.VISIBLE);
                            wheelchairCount2.setVisibility(View.VISIBLE);
                        } else {
                            CurrentRideFragment.hideBadge(fragment.wheelchairBg, fragment.wheelchairIcon, fragment.wheelchairCount);
                        }
                        if (fragment.rideHelper.escortCount > 0) {
                            View escortBg = fragment.escortBg;
                            ImageView escortIcon = fragment.escortIcon;
                            View escortCount2 = fragment.escortCount;
                            escortBg.setVisibility(View.VISIBLE);
                            escortIcon.setVisibility(View.VISIBLE);
                            escortCount2.setVisibility(View.VISIBLE);
                        } else {
                            CurrentRideFragment.hideBadge(fragment.escortBg, fragment.escortIcon, fragment.escortCount);
                        }
                        // Payment and program rows are changed only when isPara is set; otherwise
                        // they keep their earlier visibility.
                        if (AppSession.isPara) {
                            if (fragment.rideHelper.paymentType != null) {
                                fragment.paymentText.setVisibility(View.VISIBLE);
                                fragment.paymentTypeText.setVisibility(View.VISIBLE);
                                String paymentType = fragment.rideHelper.paymentType;
                                fragment.paymentTypeText.setText(paymentType);
                            } else {
                                fragment.paymentText.setVisibility(View.GONE);
                                fragment.paymentTypeText.setVisibility(View.GONE);
                            }
                            // Visibility follows accountProgram, while the text comes from
                            // programName. The label shows the coverage string followed by ": ".
                            if (fragment.rideHelper.accountProgram != null) {
                                fragment.programText.setVisibility(View.VISIBLE);
                                TextView programText = fragment.programText;
                                programText.setText(SelnoNorActivity.instance.getString(R.string.third_party_coverage) + ": ");
                                fragment.programNameText.setVisibility(View.VISIBLE);
                                String programName = fragment.rideHelper.programName;
                                fragment.programNameText.setText(programName);
                            } else {
                                fragment.programText.setVisibility(View.GONE);
                                fragment.programNameText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Log2.debug("Current_C0_CurrentRideScreen", "updateCounts(): can't find trip in FutureTrips. Not going to update counts.");
                    }
                } else {
                    Log2.debug("Current_C0_CurrentRideScreen", "updateCounts(): currentRideInfo not instance of WithStatus");
                }
                break;
            }
            // Any result, successful or not, makes the button in payload visible.
            case 6:
                ((ImageButton) payload).setVisibility(View.VISIBLE);
                break;
            // Every caseId outside 0 to 6 lands here, with a String as payload.
            default: {
                String siteName = (String) payload;
                if (result instanceof ErrorResult) {
                    ErrorResult errorResult = (ErrorResult) result;
                    // An ErrorResult shows a long top snackbar over the activity's content root,
                    // with white text on a fixed background color.
                    TSnackbar snackbar = TSnackbar.make(SelnoNorActivity.instance.findViewById(android.R.id.content), errorResult.message, TSnackbar.LENGTH_LONG);

                    TSnackbar.SnackbarLayout snackbarLayout = (TSnackbar.SnackbarLayout) snackbar.getView();
                    snackbarLayout.getMessageView().setTextColor(Color.WHITE);
                    snackbarLayout.setBackgroundColor(Color.parseColor("#FF0000"));
                    TextView snackbarTextView = snackbarLayout.findViewById(R.id.snackbar_text);
                    snackbarTextView.setTextColor(Color.WHITE);
                    snackbar.show();
                } else if (result instanceof NoticeResult) {
                    SelnoNorActivity.instance.showMessageRes(R.string.passwordChangedString);
                    // On a NoticeResult the payload string is saved as lastSiteName before the
                    // default screen is shown; other result types do nothing here.
                    AppSession.lastSiteName = siteName;
                    ScreenNavigator navigator = ScreenNavigator.instance;
                    navigator.showDefault();
                }
                break;
            }
        }
    }
}
