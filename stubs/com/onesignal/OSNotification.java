package com.onesignal;

/**
 * Stand-in for the OneSignal 3.x SDK's notification (see OneSignal): the app reads none of its
 * content, only that a push came.
 */
public class OSNotification {
}
