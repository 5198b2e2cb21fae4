package com.mivorio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorio.app.BadgeIntentService;
import com.mivorio.app.pojo.Server;
import com.mivorio.app.util.ServerPreferences;
import com.myintranet.aceandtate.R;
import com.onesignal.OneSignal;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CookieManager cookieManager = CookieManager.getInstance();
    /** The requests that reach the local server: method, host, path, Cookie header and body. */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private HttpServer httpServer;
    /** Two saved servers on the local HTTP server; the newer one is selected. */
    private String older;
    private String newer;
    private SettingsActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port, and a backlog of 0 takes the system default.
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpServer.createContext("/", exchange -> {
            // Each record reads like "POST localhost:5000/api/onesignal/unregister
            // PHPSESSID=session1 {...}". A missing Cookie header shows as "null".
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
                    + exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Cookie")
                    + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            // Only /api/ paths answer 200. Favicon requests get a 404 but are still recorded.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/api/") ? 200 : 404, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        httpServer.start();
        // Both addresses reach the same server and differ only by host, so the Host header tells
        // them apart. They count as two servers because equality is by URL.
        older = "http://127.0.0.1:" + httpServer.getAddress().getPort();
        newer = "http://localhost:" + httpServer.getAddress().getPort();
        ServerPreferences.saveServer(new Server(444L, older, new Timestamp(1000L), "noimage", false), context);
        // The same id is reused on purpose. The 2000 timestamp makes this one the newer, so it is
        // listed first.
        ServerPreferences.saveServer(new Server(444L, newer, new Timestamp(2000L), "noimage", false), context);
        ServerPreferences.setSelectedServerUrl(newer, context);

        activity = Robolectric.setupActivity(SettingsActivity.class);
        list = activity.findViewById(R.id.activity_settings_rv);
        // Lets the list bind its rows before any test reads them.
        idle();
    }

    @After
    public void tearDown() {
        httpServer.stop(0);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers arrive from other threads. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 100 times at 50 ms each, which is about 5 seconds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private String awaitRequest(String start) throws InterruptedException {
        // Requests that do not match are dropped. After 5 seconds without a request it fails.
        for (String request = requests.poll(5, TimeUnit.SECONDS); request != null; request = requests.poll(5, TimeUnit.SECONDS)) {
            if (request.startsWith(start)) {
                return request;
            }
        }
        throw new AssertionError("no request " + start);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertRow(int position, String url, int check) {
        assertEquals(url, ((TextView) row(position).findViewById(R.id.item_server_url)).getText().toString());
        assertEquals(check, row(position).findViewById(R.id.item_server_check).getVisibility());
    }

    /**
     * Clearing the badge means starting the service with 0 and having no notification left.
     */
    private void assertBadgeCleared() {
        Intent badge = shadowOf(activity).getNextStartedService();
        assertEquals(BadgeIntentService.class.getName(), badge.getComponent().getClassName());
        assertEquals(0, badge.getIntExtra("ARGS_BADGE_COUNT", -1));
        assertTrue(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }

    /**
     * Channel "unread" and id 1 match NotificationHelper, so clearing the badge removes this
     * notification.
     */
    private void postNotification() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(1, new Notification.Builder(context, "unread").setSmallIcon(R.drawable.ic_notification).build());
    }

    @Test
    public void listsTheSavedServersNewestFirstWithFaviconAndTheCheckOnTheSelected() throws Exception {
        assertEquals(2, list.getAdapter().getItemCount());
        assertRow(0, newer, View.VISIBLE);
        assertRow(1, older, View.GONE);
        awaitRequest("GET " + newer.substring(7) + "/appdata/theme/_default/favicon-150.png");
    }

    @Test
    public void tappingAnotherServerSelectsItAndUnregistersThePreviousOne() throws Exception {
        cookieManager.setCookie(newer, "PHPSESSID=session1");
        // The stored user id must go back to 0 when the server changes.
        ServerPreferences.setUserId(context, 7);
        postNotification();

        row(1).performClick();
        idle();

        assertEquals(older, ServerPreferences.getServerUrl(context));
        assertRow(0, newer, View.GONE);
        assertRow(1, older, View.VISIBLE);
        assertEquals(0, ServerPreferences.getUserId(context));
        assertBadgeCleared();
        String playerId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
        // The unregister call goes to the previous server, carries its session cookie, and sends
        // this device's OneSignal id.
        assertEquals("POST " + newer.substring(7) + "/api/onesignal/unregister PHPSESSID=session1 {\"player-id\":\"" + playerId + "\"}",
                awaitRequest("POST"));
    }

    @Test
    public void aSessionCookieWithAnEmptyValueLetsTheSwitchGoOn() {
        // A session cookie with an empty value must not hold up the switch.
        cookieManager.setCookie(newer, "PHPSESSID=");

        row(1).performClick();
        idle();

        assertEquals(older, ServerPreferences.getServerUrl(context));
        assertRow(1, older, View.VISIBLE);
    }

    @Test
    public void swipingDeletesTheServerAndUndoPutsItBack() throws Exception {
        cookieManager.setCookie(newer, "PHPSESSID=session1");
        cookieManager.setCookie(older, "PHPSESSID=session2");
        cookieManager.setCookie("https://removed.example.org", "PHPSESSID=session3");
        postNotification();

        // Reads ItemTouchHelper's private callback, which assumes the touch helper is the list's
        // first decoration.
        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        // Swiping row 0 deletes the selected server, so the selection moves to the remaining one.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        idle();

        List<Server> saved = ServerPreferences.getServers(context);
        assertEquals(1, saved.size());
        assertEquals(older, saved.get(0).getUrl());
        assertEquals(older, ServerPreferences.getServerUrl(context));
        assertRow(0, older, View.VISIBLE);
        assertBadgeCleared();

        // Once the deleted server confirms, only the cookies of the servers still saved remain.
        awaitRequest("POST " + newer.substring(7) + "/api/onesignal/unregister PHPSESSID=session1");
        // The cookie cleanup runs once the answer arrives on another thread, so this polls instead
        // of checking once.
        await(() -> cookieManager.getCookie("https://removed.example.org") == null);
        assertNull(cookieManager.getCookie(newer));
        assertEquals("PHPSESSID=session2", cookieManager.getCookie(older));

        // Undo is the Material snackbar's action button.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, ServerPreferences.getServers(context).size());
    }

    @Test
    public void theAddButtonOpensTheServerSelector() {
        activity.findViewById(R.id.fab).performClick();
        idle();

        Intent selector = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerSelectorActivity.class.getName(), selector.getComponent().getClassName());
        assertTrue(selector.getBooleanExtra("KEY_CAME_FROM_SETTINGS", false));
    }

    @Test
    public void backFollowsTheSelection() {
        // With the selection unchanged, back only finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        SettingsActivity changed = Robolectric.setupActivity(SettingsActivity.class);
        // The selection changes after setup, so back must open the main screen on the new server.
        ServerPreferences.setSelectedServerUrl(older, context);
        changed.onBackPressed();
        Intent main = shadowOf(changed).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(older, main.getStringExtra("base_url"));
        assertTrue(changed.isFinishing());

        SettingsActivity none = Robolectric.setupActivity(SettingsActivity.class);
        // With no selection, the selector opens as a fresh task that replaces the old one, with
        // exactly these two flags.
        ServerPreferences.setSelectedServerUrl("", context);
        none.onBackPressed();
        Intent selector = shadowOf(none).getNextStartedActivity();
        assertEquals(ServerSelectorActivity.class.getName(), selector.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, selector.getFlags());
    }
}
