/*
 * Application subclass that stores itself as the process-wide instance in onCreate and starts
 * OneSignal with the app's own received and opened handlers. While the app is in focus, pushes are
 * shown as system notifications, and the device is unsubscribed when notifications are disabled.
 * It also holds a last Message that other components set and read.
 */
package com.mivorio.app;

import android.app.Application;
import android.os.Message;

import com.mivorio.app.notification.NotificationOpenedHandler;
import com.mivorio.app.notification.NotificationReceivedHandler;
import com.onesignal.OneSignal;

public class MivorioApp extends Application {

    private static MivorioApp instance;
    private Message lastMessage;

    public static synchronized MivorioApp getInstance() {
        if (instance == null) {
            instance = new MivorioApp();
        }
        return instance;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
