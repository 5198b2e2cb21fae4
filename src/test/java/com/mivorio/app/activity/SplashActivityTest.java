package com.mivorio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mivorio.app.util.ServerPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the manifest's launcher activity as Android would and starts the screen it opens. */
    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest, so the test follows whatever activity the
        // manifest names.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Runs only tasks due within 1 ms. A longer splash delay would leave it unfinished and
        // fail the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen is set up too, so its onCreate runs with the intent the splash built.
        Activity reached = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("The launcher " + splash.getClass().getSimpleName() + " reached " + reached.getClass().getSimpleName());
        return reached;
    }

    @Test
    public void withNoServerOpensTheServerSelector() throws Exception {
        // With nothing stored, the launcher ends on the server selector.
        assertEquals(ServerSelectorActivity.class, launch().getClass());
    }

    @Test
    public void withASelectedServerOpensTheMainScreen() throws Exception {
        ServerPreferences.setSelectedServerUrl("https://intranet.example.org", RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class, launch().getClass());
    }
}
