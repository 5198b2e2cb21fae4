/*
 * Runs a script in a WebView using the call its API level offers.
 */
package com.mivorio.app.util;

import android.os.Build;
import android.webkit.WebView;

public class WebViewUtils {
	public static void runJavascript(WebView webView, String javascript) {
		// evaluateJavascript exists only from KITKAT on.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			webView.loadUrl("javascript:" + javascript);
		} else {
			webView.evaluateJavascript(javascript, null);
		}
	}
}
