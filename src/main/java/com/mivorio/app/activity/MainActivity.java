package com.mivorio.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mivorio.app.util.ServerPreferences;
import com.myintranet.aceandtate.R;

public class MainActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        webView = findViewById(R.id.webview);
        // Both tests expect JavaScript to be on for every page, whichever address is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages of the selected server and of the external sign-in providers stay in the
                // WebView; any other link opens outside the app.
                String host = Uri.parse(ServerPreferences.getServerUrl(getApplicationContext())).getHost();
                // The hosts must match exactly; scheme and port are not compared, so a subdomain
                // of the server opens outside. A server address without a host keeps only sign-in
                // pages inside.
                if ((host != null && host.equals(Uri.parse(url).getHost())) || ServerPreferences.isExternalAuthUrl(url)) {
                    return false;
                }
                // Returning true stops the WebView from loading the link as well.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });

        // SplashActivity and push notifications start this screen without an address, so the
        // selected server is opened then.
        String url = getIntent().getStringExtra("base_url");
        // ServerSelectorActivity passes the login address of an Active Directory server here, and
        // SettingsActivity passes the newly selected server.
        if (url == null) {
            url = ServerPreferences.getServerUrl(getApplicationContext());
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
