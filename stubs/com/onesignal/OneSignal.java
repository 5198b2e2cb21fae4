package com.onesignal;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the OneSignal 3.x push SDK, which cannot run here: its only served 3.x release needs
 * Firebase, Google Play services and the old support library, which no reachable registry serves.
 * It holds only the members that the app calls. init keeps the handlers and makes this install's
 * player id; handleNotification is where a push arrives, as the service would deliver it.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {
        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;
        private OSInFocusDisplayOption displayOption;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        /** Nothing here reads the flag: the stand-in has no subscription to drop. */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
            builder = this;
            // The real SDK gets the player id from its servers after registering, so it can be
            // null for a while; this stub has one as soon as init returns.
            state = new OSPermissionSubscriptionState(UUID.randomUUID().toString());
        }
    }

    public static class OSPermissionSubscriptionState {
        private final OSSubscriptionState subscriptionStatus;

        OSPermissionSubscriptionState(String userId) {
            subscriptionStatus = new OSSubscriptionState(userId);
        }

        public OSSubscriptionState getSubscriptionStatus() {
            return subscriptionStatus;
        }
    }

    public static class OSSubscriptionState {
        private final String userId;

        OSSubscriptionState(String userId) {
            this.userId = userId;
        }

        /** The player id that the servers know this install by. */
        public String getUserId() {
            return userId;
        }
    }

    private static Builder builder;
    private static OSPermissionSubscriptionState state = new OSPermissionSubscriptionState(null);

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return state;
    }

    /**
     * A push arriving: a received one goes to the received handler, one that the user opened to the
     * opened handler.
     */
    public static void handleNotification(OSNotification notification, boolean opened) {
        if (opened) {
            builder.openedHandler.notificationOpened(new OSNotificationOpenResult(notification));
        } else {
            builder.receivedHandler.notificationReceived(notification);
        }
    }
}
