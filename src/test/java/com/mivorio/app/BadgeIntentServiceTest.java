package com.mivorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BadgeIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * handleIntent runs the service synchronously on the test thread.
     */
    private void showCount(int count) {
        Robolectric.buildIntentService(BadgeIntentService.class,
                new Intent(app, BadgeIntentService.class).putExtra("ARGS_BADGE_COUNT", count)).create().handleIntent();
    }

    /**
     * The default of -1 tells "never stored" apart from a stored 0.
     */
    private int storedCount() {
        return app.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE).getInt("currentBadgeCount", -1);
    }

    @Test
    public void fromAndroidOTheCountIsABadgeNotificationThatZeroRemoves() {
        showCount(3);
        assertEquals(3, notifications.getAllNotifications().get(0).number);
        // Channels exist only from Android O, so this test needs the run's SDK level to be at
        // least O.
        assertTrue(notifications.getNotificationChannels().get(0).canShowBadge());
        assertEquals(3, storedCount());

        showCount(0);
        assertTrue(notifications.getAllNotifications().isEmpty());
        assertEquals(0, storedCount());
    }

    @Test
    public void xiaomiBeforeAndroidOShowsTheCountAsANotification() {
        // Level 25 is the last one before O, so the service takes its older path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        ShadowBuild.setManufacturer("Xiaomi");

        showCount(4);
        assertEquals(4, notifications.getAllNotifications().get(0).number);
        assertEquals(4, storedCount());
    }

    @Test
    public void otherDevicesBeforeAndroidOUseShortcutBadger() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        ShadowBuild.setManufacturer("Google");

        showCount(5);
        // This path posts no notification, so only the stored count shows that the service ran.
        assertTrue(notifications.getAllNotifications().isEmpty());
        assertEquals(5, storedCount());
    }
}
