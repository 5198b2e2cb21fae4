package com.mivorio.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mivorio.app.BadgeIntentService;
import com.mivorio.app.activity.MainActivity;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachPushRaisesTheUnreadCountOnTheBadge() {
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int count = 1; count <= 2; count++) {
            // false delivers the push as received but not opened.
            OneSignal.handleNotification(new OSNotification(), false);

            // The count is stored before the badge service runs.
            assertEquals(count, app.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE).getInt("currentBadgeCount", 0));
            Intent badge = shadowOf(app).getNextStartedService();
            assertEquals(BadgeIntentService.class.getName(), badge.getComponent().getClassName());
            assertEquals(count, badge.getIntExtra("ARGS_BADGE_COUNT", 0));

            // Robolectric only records started services, so this one is run by hand.
            Robolectric.buildIntentService(BadgeIntentService.class, badge).create().handleIntent();
            // The same id replaces the notification, so the single entry carries the latest count.
            assertEquals(count, shadowOf(notificationManager).getAllNotifications().get(0).number);
        }
    }

    @Test
    public void openingAPushOpensTheMainScreenInANewTask() {
        OneSignal.handleNotification(new OSNotification(), true);

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Only the new-task bit is checked, so other flags may also be set.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
