package com.mivorio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivorio.app.util.ServerPreferences;
import com.myintranet.aceandtate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    @Test
    public void loadsTheGivenAddressOrElseTheSelectedServer() {
        // The server must be selected before start, since onCreate reads it when there is no
        // base_url extra.
        ServerPreferences.setSelectedServerUrl("https://intranet.example.org", RuntimeEnvironment.getApplication());

        // The extra is loaded as given, even though the selected server has the same host.
        MainActivity given = start(new Intent().putExtra("base_url", "https://intranet.example.org/login?ignore_ntlm=1/"));
        assertEquals("https://intranet.example.org/login?ignore_ntlm=1/", shadowOf(webView(given)).getLastLoadedUrl());
        assertTrue(webView(given).getSettings().getJavaScriptEnabled());

        MainActivity selected = start(new Intent());
        assertEquals("https://intranet.example.org", shadowOf(webView(selected)).getLastLoadedUrl());
    }

    @Test
    public void keepsServerAndSignInPagesInsideAndOpensOtherLinksOutside() {
        ServerPreferences.setSelectedServerUrl("https://intranet.example.org", RuntimeEnvironment.getApplication());
        MainActivity activity = start(new Intent());
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(webView, "https://intranet.example.org/news"));
        // This page stays inside through ServerPreferences.isExternalAuthUrl, although its host
        // differs from the server's.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://accounts.google.com/signin"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.example.com/"));

        // Only the foreign link started an activity, so this is that link's intent.
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.com/", outside.getDataString());
    }

    @Test
    public void theSettingsActionOpensTheServerList() {
        MainActivity activity = start(new Intent().putExtra("base_url", "https://intranet.example.org"));

        // clickMenuItem passes on the handler's result, which is true only when the item was
        // handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
