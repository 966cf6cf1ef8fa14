/*
 * Shows one status message chosen by the runtime type of the ride in GlobalState.activeTrip, plus
 * a button handled by TripClickListener. When the main activity's request service is already
 * bound, the screen calls onInitialized itself. Otherwise it registers in the main activity's
 * pendingScreens list; if that activity does not exist, neither happens.
 */
package com.calneto.selnonor;

import logging.Log2;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.TripClickListener;
import app.odt.trip.AlightingInfo;
import app.odt.trip.RideApprovedInfo;
import app.odt.trip.BoardingInfo;
import app.odt.trip.PlainEventInfo;
import app.odt.trip.AllDoneInfo;
import app.odt.trip.RideMissedInfo;
import app.odt.trip.OtherEventInfo;
import app.odt.trip.RideStatusOnlyInfo;
import app.odt.trip.NotScheduledTrip;
import app.odt.trip.Ride;
import app.odt.trip.RideDetails;
import app.odt.trip.ScheduledRide;
import app.odt.trip.ScheduledTrip;
import app.odt.trip.WaitingState;
import app.rider.model.CurrentRideInfo;
import app.session.GlobalState;

import lifecycle.InitializationListener;

public class TripChangeNotificationPage extends AppCompatActivity
        implements InitializationListener {

    public static final int INITIAL_STATE = 0;

    public TripChangeNotificationPage() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log2.info("TripChangeNotificationPage", "#####  $$$$$$$$$$$$$$$$$ #### Creating the Trip Change Notification screen");

        // The layout must be set before findViewById, or the status view and button are not found.
        setContentView(R.layout.s_notification_x_trip_change_notification);

        TextView statusMessage = findViewById(R.id.tripChangeNotificationStatusId);

        // With no active trip, no branch runs and the status text keeps whatever the layout
        // defines.
        CurrentRideInfo currentRideInfo = GlobalState.activeTrip;
        Ride ride = null;
		if (currentRideInfo != null) {
		    ride = (Ride) currentRideInfo.ride;
		    // The first matching branch wins, so a type that extends another listed type must stay
		    // above that type in this chain.
		    if(ride instanceof RideDetails){
		        // Text is fetched through SelnoNorActivity.instance, which must already exist in
		        // this process; the two approval branches below pass the resource id directly
		        // instead.
		        statusMessage.setText(SelnoNorActivity.instance.getString(R.string.willBePickedUpString));
            }else if(ride instanceof AllDoneInfo)
            {
                statusMessage.setText(SelnoNorActivity.instance.getString(R.string.allDoneString));
            }else if(ride instanceof BoardingInfo)
            {
                statusMessage.setText(SelnoNorActivity.instance.getString(R.string.ridersBoardingAtYourPickupStopString));
            }else if(ride instanceof AlightingInfo)
            {
                statusMessage.setText(SelnoNorActivity.instance.getString(R.string.ridersAlightingAtYourDropOffStopsString));
            }else if(ride instanceof RideStatusOnlyInfo)
            {
                statusMessage.setText(SelnoNorActivity.instance.getString(R.string.ridrNotComingString));
            }else if(ride instanceof WaitingState)
            {
                statusMessage.setText(SelnoNorActivity.instance.getString(R.string.youShouldBeOnBoardString));
            } else if (ride instanceof ScheduledRide) {
                statusMessage.setText(SelnoNorActivity.instance.getString(R.string.yourRideHasBeenAssignedString));
            }else if(ride instanceof PlainEventInfo)
            {
                statusMessage.setText(SelnoNorActivity.instance.getString(R.string.yourRideHasBeenCancelled));
            }else if(ride instanceof RideMissedInfo)
            {
                statusMessage.setText(SelnoNorActivity.instance.getString(R.string.youMissedThePickupString));
            }else if(ride instanceof NotScheduledTrip)
            {
                statusMessage.setText(SelnoNorActivity.instance.getString(R.string.yourRideNotScheduled));
            }else if(ride instanceof ScheduledTrip){
                statusMessage.setText(SelnoNorActivity.instance.getString(R.string.yourRideScheduledBefore));
            }else if(ride instanceof RideApprovedInfo)
            {
                statusMessage.setText(R.string.ride_has_been_approved);
            } else if (ride instanceof OtherEventInfo) {
                statusMessage.setText(R.string.ride_not_approved_yet);
            }else{
                // Covers any other ride type and also a null ride, since instanceof is false for
                // null.
                statusMessage.setText(SelnoNorActivity.instance.getString(R.string.statusChangedString));
            }
		}
        Button notificationButton = findViewById(R.id.notificationButton);
        notificationButton.setOnClickListener(new TripClickListener(15, this));

        // When the service is already bound, onInitialized runs at once and the early return keeps
        // this screen out of pendingScreens.
        SelnoNorActivity instance = SelnoNorActivity.instance;
        if(instance != null){
            if(instance.serviceBound){
                onInitialized();
                return;
            }
            // The screen is only registered here; nothing in this file calls onInitialized from
            // that list.
            instance.pendingScreens.add(TripChangeNotificationPage.this);
        }
    }

    @Override
    public void onInitialized() {
        Log2.info("TripChangeNotificationPage", "OnInitialized");
    }
}
