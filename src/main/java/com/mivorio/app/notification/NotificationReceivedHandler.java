package com.mivorio.app.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mivorio.app.BadgeIntentService;
import com.mivorio.app.MivorioApp;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    /**
     * Each push raises the unread count by one; the count is stored at once, so a second push
     * that arrives before the badge service has run still counts on from it.
     */
    @Override
    @SuppressLint("ApplySharedPref")
    public void notificationReceived(OSNotification notification) {
        Context context = MivorioApp.getInstance();
        SharedPreferences sharedPreferences = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);
        // A missing count reads as 0, so the first push gives 1.
        int count = sharedPreferences.getInt("currentBadgeCount", 0) + 1;
        sharedPreferences.edit().putInt("currentBadgeCount", count).commit();

        // The service receives the new count directly and does not read it back from storage.
        context.startService(new Intent(context, BadgeIntentService.class)
                .putExtra("ARGS_BADGE_COUNT", count));
    }
}
