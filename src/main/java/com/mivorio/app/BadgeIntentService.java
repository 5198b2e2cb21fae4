/*
 * Updates the app's launcher badge on IntentService's worker thread, using the int extra
 * "ARGS_BADGE_COUNT" (0 when the extra is absent). On API 26 and above the count goes to
 * NotificationHelper.updateBadge. On older devices whose lowercased manufacturer name equals the
 * checked string it goes to NotificationHelper.showUnreadNotification. Otherwise ShortcutBadger
 * applies it, and this class stores it itself under "currentBadgeCount" in "mivorio_prefs".
 */
package com.mivorio.app;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.Nullable;

import com.mivorio.app.notification.NotificationHelper;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeIntentService extends IntentService {

    private NotificationManager notificationManager;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Fetched once here. IntentService runs onCreate before any onHandleIntent call, so the
        // field is already set when it is passed to the NotificationHelper methods.
        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    }

    @Override
    @SuppressLint("ApplySharedPref")
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {

            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);

            int count = intent.getIntExtra("ARGS_BADGE_COUNT", 0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationHelper.updateBadge(getApplicationContext(), notificationManager, sharedPreferences, count);
            } else if (Build.MANUFACTURER.toLowerCase().equals("xiaomi")) {
                NotificationHelper.showUnreadNotification(getApplicationContext(), notificationManager, sharedPreferences, count);
            } else {
                ShortcutBadger.applyCount(getApplicationContext(), count);

                // commit() writes synchronously. Blocking is acceptable because onHandleIntent
                // runs off the main thread, and the ApplySharedPref lint check is suppressed on
                // the method for this call.
                sharedPreferences.edit()
                        .putInt("currentBadgeCount", count)
                        .commit();
            }
        }
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
    }
}
