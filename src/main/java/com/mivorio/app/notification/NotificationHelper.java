package com.mivorio.app.notification;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.myintranet.aceandtate.R;

public class NotificationHelper {

    private static final String CHANNEL_ID = "unread";
    private static final int NOTIFICATION_ID = 1;

    /**
     * From Android O the launcher badge shows the number of a notification on a channel that
     * allows badges.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public static void updateBadge(Context context, NotificationManager notificationManager,
                                   SharedPreferences sharedPreferences, int count) {
        // Android keeps an existing channel's settings when the same id is created again, so
        // calling this on every update is harmless, but later changes to importance or badges will
        // not reach existing installs.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Unread",
                NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(true);
        notificationManager.createNotificationChannel(channel);

        showUnreadNotification(context, notificationManager, sharedPreferences, count);
    }

    /**
     * Shows the unread count as a notification, or cancels it at 0, and stores the count.
     */
    @SuppressLint("ApplySharedPref")
    public static void showUnreadNotification(Context context, NotificationManager notificationManager,
                                              SharedPreferences sharedPreferences, int count) {
        // Cancelling rather than posting a count of 0 is what clears the launcher badge.
        if (count == 0) {
            notificationManager.cancel(NOTIFICATION_ID);
        } else {
            // Reusing one id replaces the previous notification, so only one count is ever shown.
            notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(count + " unread")
                    .setNumber(count)
                    .build());
        }

        // The count is written synchronously, and 0 is stored too, so the next push counts on from
        // 1.
        sharedPreferences.edit()
                .putInt("currentBadgeCount", count)
                .commit();
    }
}
