package com.mivorio.app.notification;

import android.content.Context;
import android.content.Intent;

import com.mivorio.app.MivorioApp;
import com.mivorio.app.activity.MainActivity;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    /**
     * Opens the main screen on the selected server; it is started from the application, so it
     * needs a task of its own.
     */
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        Context context = MivorioApp.getInstance();
        // The intent has no base_url extra, so MainActivity opens the selected server.
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
