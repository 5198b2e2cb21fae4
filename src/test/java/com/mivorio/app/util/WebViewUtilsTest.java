/*
 * Checks how runJavascript hands a script to a WebView on different API levels. The default SDK
 * should use evaluateJavascript, and SDK 18 should load a javascript: URL, and Robolectric's
 * WebView shadow records both.
 */
package com.mivorio.app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebViewUtilsTest {

    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());

    @Test
    public void runsScriptsThroughEvaluateJavascript() {
        WebViewUtils.runJavascript(webView, "refresh()");
        assertEquals("refresh()", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void beforeApi19RunsScriptsThroughAJavascriptUrl() {
        // Sets Build.VERSION.SDK_INT to 18 by reflection so runJavascript takes its pre-19 path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        WebViewUtils.runJavascript(webView, "refresh()");
        assertEquals("javascript:refresh()", shadowOf(webView).getLastLoadedUrl());
    }
}
