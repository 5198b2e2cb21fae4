package com.onesignal;

/**
 * Stand-in for the OneSignal 3.x SDK's open result (see OneSignal): the notification that the user
 * opened.
 */
public class OSNotificationOpenResult {
    public final OSNotification notification;

    OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
