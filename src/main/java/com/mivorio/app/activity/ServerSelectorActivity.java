package com.mivorio.app.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorio.app.pojo.Server;
import com.mivorio.app.util.ServerPreferences;
import com.myintranet.aceandtate.R;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ServerSelectorActivity extends AppCompatActivity {

    @BindView(R.id.button_continue)
    Button btnContinue;

    @BindView(R.id.edittext)
    EditText editText;

    @BindView(R.id.checkbox)
    CheckBox checkBox;

    private boolean cameFromSettings = false;

    /**
     * The snapshot must be taken before removal. On API 21+ removeAllCookies completes
     * asynchronously, so the restore runs in its callback. Older releases remove synchronously and
     * restore right after.
     */
    private void resetCookies() {
        CookieSyncManager.createInstance(this);
        final CookieManager cookieManager = CookieManager.getInstance();
        final Map<String, String> cookies = new HashMap<>();
        for (Server server : ServerPreferences.getServers(getApplicationContext())) {
            String serverUrl = server.getUrl();
            cookies.put(serverUrl, cookieManager.getCookie(serverUrl));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean b) {
                    restoreCookies(cookieManager, cookies);
                }
            });
        } else {
            cookieManager.removeAllCookie();
            restoreCookies(cookieManager, cookies);
        }
    }

    private void restoreCookies(CookieManager cookieManager, Map<String, String> cookies) {
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            cookieManager.setCookie(cookie.getKey(), cookie.getValue());
        }
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.button_continue)
    public void onContinue() {

        String urlString = "https://" + editText.getText().toString().trim().toLowerCase();

        if (Patterns.WEB_URL.matcher(urlString).matches()) {

            // Only one trailing slash is dropped. This lets other code append paths such as the
            // favicon path or "/api/onesignal/unregister" without doubling the slash.
            if (urlString.charAt(urlString.length() - 1) == '/') {
                urlString = urlString.substring(0, urlString.length() - 1);
            }

            Server server = new Server(444L, urlString, new Timestamp(Calendar.getInstance().getTimeInMillis()),
                    "noimage", checkBox.isChecked());
            ServerPreferences.saveServer(server, getApplicationContext());
            ServerPreferences.setSelectedServerUrl(urlString, getApplicationContext());

            Intent intent = new Intent(ServerSelectorActivity.this, MainActivity.class);
            intent.putExtra("base_url", server.getAdjustedUrl());

            startActivity(intent);

            // Closes this activity and those below it in the task, so going back from MainActivity
            // does not return to this screen or to settings.
            finishAffinity();
        } else {
            Toast.makeText(this, "Invalid URL", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_selector);
        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            cameFromSettings = getIntent().getExtras().getBoolean("KEY_CAME_FROM_SETTINGS", false);
        }

        resetCookies();
    }
}
