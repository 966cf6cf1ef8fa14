/*
 * Posts one high-importance notification with a given title and text, using the running activity
 * instance as its context. On API 26 and later it first registers the channel, then wraps an
 * intent for the trip change page in a pending intent and posts under a fixed id.
 */
package z2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calneto.selnonor.R;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.TripChangeNotificationPage;

/**
 * Posts the trip-status notification; tapping it opens the trip change page.
 */
public final class StatusNotifier {
    /**
     * Used both to register the channel and by the builder; on API 26+ the two must match or the
     * notification is not shown.
     */
    private static final String CHANNEL = "trip_status";

    public static void show(String title, String text) {
        Context context = SelnoNorActivity.instance;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Registering a channel id that already exists does not add a second channel, so doing it
        // on each call is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.tripStatusChannelString), NotificationManager.IMPORTANCE_HIGH));
        }
        // FLAG_UPDATE_CURRENT lets a repeat call reuse the existing pending intent with this
        // intent's data.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, TripChangeNotificationPage.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Fixed id 1: each call replaces the previous status notification instead of adding
        // another.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
