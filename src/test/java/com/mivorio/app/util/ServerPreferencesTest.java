/*
 * Tests ServerPreferences' saved server list, user id and URL checks, with every call going
 * through the static methods and Robolectric's application context. Each test writes through the
 * setters and reads the result back through the matching getter.
 */
package com.mivorio.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivorio.app.pojo.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.Timestamp;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fixes the id at 444 and the image at "noimage", so calls differ only by URL, timestamp and
     * active-directory flag.
     */
    private static Server server(String url, long time, boolean activeDirectory) {
        return new Server(444L, url, new Timestamp(time), "noimage", activeDirectory);
    }

    @Test
    public void serversComeBackNewestFirstAndAKnownUrlIsUpdatedNotAdded() {
        ServerPreferences.saveServer(server("https://new.example.org", 2000L, false), context);
        ServerPreferences.saveServer(server("https://old.example.org", 1000L, false), context);
        // Saves the same URL again with time 3000 and the flag set, so this call hits an entry
        // that already exists.
        ServerPreferences.saveServer(server("https://old.example.org", 3000L, true), context);

        List<Server> servers = ServerPreferences.getServers(context);
        // The repeated URL must not add a third entry.
        assertEquals(2, servers.size());
        assertEquals("https://new.example.org", servers.get(0).getUrl());
        assertEquals("https://old.example.org", servers.get(1).getUrl());
        // The entry for the repeated URL keeps the flag from the later save, not the first one.
        assertTrue(servers.get(1).isUsingActiveDirectory());
    }

    @Test
    public void removeServerDropsTheServerWithThatUrl() {
        ServerPreferences.saveServer(server("https://a.example.org", 1000L, false), context);
        ServerPreferences.saveServer(server("https://b.example.org", 2000L, false), context);

        // The server passed here differs in time and flag, so removal must match on URL alone.
        ServerPreferences.removeServer(server("https://a.example.org", 5000L, true), context);

        List<Server> servers = ServerPreferences.getServers(context);
        assertEquals(1, servers.size());
        assertEquals("https://b.example.org", servers.get(0).getUrl());
    }

    @Test
    public void theUserIdIsSetAndCleared() {
        ServerPreferences.setUserId(context, 42);
        assertEquals(42, ServerPreferences.getUserId(context));
        ServerPreferences.clearUserId(context);
        // After clearing, the getter is expected to return 0 rather than the old 42.
        assertEquals(0, ServerPreferences.getUserId(context));
    }

    @Test
    public void urlRules() {
        assertFalse(ServerPreferences.isValidUrl(""));
        assertFalse(ServerPreferences.isValidUrl("   "));
        // The literal text "null" is rejected like blank input.
        assertFalse(ServerPreferences.isValidUrl("null"));
        assertTrue(ServerPreferences.isValidUrl("https://intranet.example.org"));

        // An OAuth authorize page on a public login host counts as external, but a login path on
        // the intranet host does not.
        assertTrue(ServerPreferences.isExternalAuthUrl("https://login.live.com/oauth20_authorize.srf"));
        assertFalse(ServerPreferences.isExternalAuthUrl("https://intranet.example.org/login"));
    }

    @Test
    public void withAnEmptyAppUrlTheStoredSelectionIsTheServerUrl() {
        assertEquals("", ServerPreferences.getServerUrl(context));
        ServerPreferences.setSelectedServerUrl("https://intranet.example.org", context);
        assertEquals("https://intranet.example.org", ServerPreferences.getServerUrl(context));
    }
}
