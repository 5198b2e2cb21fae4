/*
 * Settings screen that lists saved servers and acts as the adapter's listener for select, delete
 * and undo-restore actions. When the selected server changes or is deleted, it clears the stored
 * user id, cancels all notifications, zeroes the badge through BadgeIntentService, and unregisters
 * from the old server. Unregistering is a OneSignal POST authenticated by that server's PHPSESSID
 * cookie from the WebView store. Back navigation goes to the server selector when no server
 * remains. It restarts MainActivity when the selection differs from the one read in onCreate, and
 * otherwise behaves normally.
 */
package com.mivorio.app.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mivorio.app.BadgeIntentService;
import com.mivorio.app.ServersAdapter;
import com.mivorio.app.pojo.Server;
import com.mivorio.app.util.GlideUtil;
import com.mivorio.app.util.ServerPreferences;
import com.mivorio.app.util.SwipeToDeleteCallback;
import com.myintranet.aceandtate.R;
import com.onesignal.OneSignal;

import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity implements
        ServersAdapter.ServerActionListener {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @BindView(R.id.activity_settings_rv)
    RecyclerView recyclerView;

    private ServersAdapter adapter;
    /**
     * The same list instance is handed to the adapter. It is refilled in place with clear and
     * addAll and never reassigned, so both sides always see the same contents.
     */
    private List<Server> servers = new ArrayList<>();
    /**
     * Selection captured in onCreate. onBackPressed compares the stored selection against it to
     * decide whether MainActivity must be restarted.
     */
    private String currentUrl = "";
    /**
     * Static, so one Volley queue is created lazily on first use and shared by all instances of
     * this screen.
     */
    private static RequestQueue queue;

    /**
     * Cookie acceptance is switched on before reading. The request is sent only when the URL has
     * cookies and a non-empty PHPSESSID value; otherwise nothing happens, and shouldClearOthers
     * has no effect.
     */
    private void unregisterServer(String url, boolean shouldClearOthers) {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();

        String cookies = cookieManager.getCookie(url);
        if (cookies != null) {
            String phpSessId = getCookieValue(url, "PHPSESSID");
            if (phpSessId != null && phpSessId.length() > 0) {
                sendUnregisterRequest(url, phpSessId, shouldClearOthers);
            }
        }
    }

    /**
     * Keeps cookies only for saved servers whose URL is not a substring of excludeUrl and drops
     * all others. A saved URL U is also dropped when excludeUrl is U + "/sub". During a delete,
     * the deleted server has already been removed from preferences, so its cookies are not kept
     * either way.
     */
    private void clearOtherCookies(String excludeUrl) {
        CookieSyncManager.createInstance(this);

        final CookieManager cookieManager = CookieManager.getInstance();
        final Map<String, String> cookies = new HashMap<>();
        for (Server server : ServerPreferences.getServers(getApplicationContext())) {
            String serverUrl = server.getUrl();
            if (!excludeUrl.contains(serverUrl)) {
                cookies.put(serverUrl, cookieManager.getCookie(serverUrl));
            }
        }

        // Same async-versus-sync split as in ServerSelectorActivity: on API 21+ the snapshot is
        // written back only after removal has finished.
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

    private void sendUnregisterRequest(final String url, final String phpSessId, final boolean shouldClearOthers) {
        String playerId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();

        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        // Each call installs a new process-wide java.net cookie handler that accepts all cookies.
        java.net.CookieManager manager = new java.net.CookieManager(null, CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(manager);

        String unregisterUrl = url + "/api/onesignal/unregister";

        // The body is {"player-id": <OneSignal user id>}. A JSONException is only printed, and the
        // request is still sent.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("player-id", playerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a successful response triggers clearOtherCookies, and only when called from
        // onServerDeleted. Errors are ignored.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, unregisterUrl, requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (shouldClearOthers) {
                    clearOtherCookies(url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // The session is sent by hand because it comes from the WebView CookieManager, not
            // from the java.net handler set above.
            @Override
            public Map<String,String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Cookie", "PHPSESSID=" + phpSessId);
                return headers;
            }
        };

        queue.add(request);
    }

    /**
     * Splits the cookie string on ";" and, for the last segment containing cName anywhere, returns
     * the text after its first "=". For example, "a=1; PHPSESSID=xyz" gives "xyz". A value holding
     * "=" is cut there ("k=a=b" gives "a"). Returns null when there are no cookies or no segment
     * matches.
     */
    public String getCookieValue(String strUrl, String cName) {
        String cookieValue = null;
        String cookies = CookieManager.getInstance().getCookie(strUrl);
        if (cookies != null) {
            for (String cookieStr : cookies.split(";")) {
                if (cookieStr.contains(cName)){
                    cookieValue = cookieStr.split("=", -1)[1];
                }
            }
        }
        return cookieValue;
    }

    /**
     * Tapping the already selected server does nothing. Otherwise the selection and check mark
     * move, user state is reset, and the previously selected URL is unregistered while other
     * cookies are left in place.
     */
    @Override
    public void onServerSelected(Server server) {
        String url = ServerPreferences.getServerUrl(getApplicationContext());

        if (!server.getUrl().equals(url)) {
            ServerPreferences.setSelectedServerUrl(server.getUrl(), getApplicationContext());
            adapter.setCurrentUrl(server.getUrl());
            adapter.notifyDataSetChanged();

            ServerPreferences.clearUserId(getApplicationContext());

            NotificationManager nMgr = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancelAll();

            startService(new Intent(SettingsActivity.this, BadgeIntentService.class)
                    .putExtra("ARGS_BADGE_COUNT", 0));

            // url was read before setSelectedServerUrl, so this is the old server, not the one
            // just chosen.
            unregisterServer(url, false);
        }
    }

    /**
     * The server is saved back. If it is now the only saved server, it becomes the selection,
     * since deleting the last server had set the selection to "".
     */
    @Override
    public void onServerRestored(Server server) {
        ServerPreferences.saveServer(server, getApplicationContext());
        if (ServerPreferences.getServers(getApplicationContext()).size() == 1) {
            ServerPreferences.setSelectedServerUrl(server.getUrl(), getApplicationContext());
            adapter.setCurrentUrl(server.getUrl());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onServerDeleted(Server server) {
        // User state is reset only when the deleted server was the selected one.
        if (server.getUrl().equals(ServerPreferences.getServerUrl(getApplicationContext()))) {
            ServerPreferences.clearUserId(getApplicationContext());

            NotificationManager nMgr = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancelAll();

            startService(new Intent(SettingsActivity.this, BadgeIntentService.class)
                    .putExtra("ARGS_BADGE_COUNT", 0));
        }

        ServerPreferences.removeServer(server, getApplicationContext());
        servers.remove(server);
        // After any deletion, the selection moves to the first remaining server, even if a
        // different server was deleted. With none left it becomes "".
        if (servers != null && servers.size() > 0) {
            ServerPreferences.setSelectedServerUrl(servers.get(0).getUrl(), getApplicationContext());
            adapter.setCurrentUrl(servers.get(0).getUrl());
        } else {
            ServerPreferences.setSelectedServerUrl("", getApplicationContext());
            adapter.setCurrentUrl("");
        }
        adapter.notifyDataSetChanged();

        // Passing true makes a successful unregister also wipe cookies of servers that are no
        // longer saved.
        unregisterServer(server.getUrl(), true);
    }

    @OnClick(R.id.fab)
    public void onFabClicked() {
        Intent intent = new Intent(SettingsActivity.this, ServerSelectorActivity.class);
        intent.putExtra("KEY_CAME_FROM_SETTINGS", true);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        String url = ServerPreferences.getServerUrl(getApplicationContext());

        // With no selected server left, the server selector starts in a cleared new task, so no
        // screen remains behind it.
        if (url == null || url.equals("")) {
            Intent intent = new Intent(SettingsActivity.this, ServerSelectorActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (!currentUrl.equals(url)) {
            Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
            intent.putExtra("base_url", ServerPreferences.getServerUrl(getApplicationContext()));
            startActivity(intent);
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.onBackPressed();
            }
        });

        // Read before the adapter is built so its check mark starts on the stored selection.
        currentUrl = ServerPreferences.getServerUrl(getApplicationContext());
        adapter = new ServersAdapter(
                getApplicationContext(), this, servers, currentUrl, GlideUtil.getGlideRequests(this));
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // Swipe gestures on the list are handled by SwipeToDeleteCallback, which is bound to this
        // adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToDeleteCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Filled after the adapter is attached, using the shared list instance, and followed by a
        // full refresh.
        servers.clear();
        servers.addAll(ServerPreferences.getServers(getApplicationContext()));
        adapter.notifyDataSetChanged();

        // Ensures a CookieSyncManager instance exists before the getInstance().sync() calls in the
        // cookie methods.
        CookieSyncManager.createInstance(this);

    }
}
