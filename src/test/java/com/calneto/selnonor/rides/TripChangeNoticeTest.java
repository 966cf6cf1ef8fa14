/*
 * Checks the notice raised when the server pushes a new ride state. After signing in with a ride
 * one hour ahead, a boarding push must post exactly one notification. Its title and the page its
 * tap opens must show the new status, and the page's button finishes it. A cancellation pushed
 * through pushAndRefresh must then replace that notice's title and page text. Notifications are
 * read from the shadow NotificationManager. Each page is built from the intent the notice carries
 * rather than by sending the notice's PendingIntent.
 */
package com.calneto.selnonor.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.calneto.selnonor.R;
import com.calneto.selnonor.TripChangeNotificationPage;

import app.value.Symbol;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

public class TripChangeNoticeTest extends RidesTestBase {
    @Test
    public void aPushedStateChangeRaisesANoticeWhosePageShowsTheNewStatus() throws Exception {
        signInWithRide();
        // the home screen has the booked ride before the vehicle reaches the pickup
        assertTrue(waitFor(() -> activity.getString(R.string.ride_approved).equals(text(R.id.home_status))));
        ShadowNotificationManager notices = Shadows.shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // A push sent before the app's push connection exists would not reach it, so this waits up
        // to 10000 ms.
        assertTrue(server.awaitPushConnection(10000));
        server.pushRideState(rideId, Symbol.wssRiderBoarding);

        // On failure the message lists the requests made and the pushes received.
        assertTrue(server.opcodes() + " " + server.pushesReceived, waitFor(() -> notices.getAllNotifications().size() == 1));
        Notification notice = notices.getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.tripArrivesAtPickupString), notice.extras.getString(Notification.EXTRA_TITLE));

        // tapping it opens the page with the ride's new status; its button closes it
        Intent open = Shadows.shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(TripChangeNotificationPage.class.getName(), open.getComponent().getClassName());
        TripChangeNotificationPage page = Robolectric.buildActivity(TripChangeNotificationPage.class, open).setup().get();
        assertEquals(activity.getString(R.string.ridersBoardingAtYourPickupStopString),
                ((TextView) page.findViewById(R.id.tripChangeNotificationStatusId)).getText().toString());
        page.findViewById(R.id.notificationButton).performClick();
        assertTrue(page.isFinishing());

        // a cancellation: the ride stays the current one, so its notice's page says it is cancelled
        pushAndRefresh(Symbol.wssRiderCancelled);
        // Index 0 is read again and must now carry the cancellation title.
        notice = notices.getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.rideCancelledString), notice.extras.getString(Notification.EXTRA_TITLE));
        page = Robolectric.buildActivity(TripChangeNotificationPage.class, Shadows.shadowOf(notice.contentIntent).getSavedIntent()).setup().get();
        assertEquals(activity.getString(R.string.yourRideHasBeenCancelled),
                ((TextView) page.findViewById(R.id.tripChangeNotificationStatusId)).getText().toString());
    }
}
