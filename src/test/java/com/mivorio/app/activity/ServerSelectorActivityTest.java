package com.mivorio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mivorio.app.pojo.Server;
import com.mivorio.app.util.ServerPreferences;
import com.myintranet.aceandtate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.sql.Timestamp;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerSelectorActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills in the form and taps continue as a user would.
     */
    private ServerSelectorActivity enter(String host, boolean activeDirectory) {
        ServerSelectorActivity activity = Robolectric.setupActivity(ServerSelectorActivity.class);
        ((EditText) activity.findViewById(R.id.edittext)).setText(host);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(activeDirectory);
        activity.findViewById(R.id.button_continue).performClick();
        // Lets ButterKnife's click debouncing enable clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void continueSavesAndSelectsTheServerAndOpensItsPage() {
        ServerSelectorActivity activity = enter(" Intranet.Example.org/ ", true);

        List<Server> servers = ServerPreferences.getServers(context);
        assertEquals(1, servers.size());
        assertEquals("https://intranet.example.org", servers.get(0).getUrl());
        assertTrue(servers.get(0).isUsingActiveDirectory());
        // The plain address is what gets selected, while the main screen gets the login address.
        assertEquals("https://intranet.example.org", ServerPreferences.getServerUrl(context));

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("https://intranet.example.org/login?ignore_ntlm=1/", main.getStringExtra("base_url"));
        // The selector finishes, so back from the main screen does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyEntryIsRefusedAndSavesNothing() {
        ServerSelectorActivity activity = enter("", false);

        // An empty entry only shows a toast: nothing is saved and nothing is started.
        assertEquals("Invalid URL", ShadowToast.getTextOfLatestToast());
        assertTrue(ServerPreferences.getServers(context).isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openingKeepsTheCookiesOfSavedServersOnly() {
        // The saved server is set up before the selector opens, so its cookies are kept.
        ServerPreferences.saveServer(new Server(1L, "https://intranet.example.org",
                new Timestamp(1000L), "noimage", false), context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie("https://intranet.example.org", "PHPSESSID=saved");
        cookieManager.setCookie("https://elsewhere.example.com", "PHPSESSID=other");

        // Opening the selector is enough to remove the cookies of unsaved hosts.
        Robolectric.setupActivity(ServerSelectorActivity.class);

        assertEquals("PHPSESSID=saved", cookieManager.getCookie("https://intranet.example.org"));
        assertNull(cookieManager.getCookie("https://elsewhere.example.com"));
    }
}
