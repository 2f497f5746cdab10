/*
 * Checks level data as Unity gets it through LevelBridge and as LevelService fetches and caches
 * it. The server is a local GameServer started on a free port for each test, and its address goes
 * into the server.host system property the app reads. requestLevelData fetches in the background,
 * and getLevelData returns an empty string until the level is stored. Cached levels are served
 * when ShadowConnectivityManager reports no network. The remaining tests cover the level version
 * stored when remote config loads and the level_replace rule read from the activity's config
 * string.
 */
package com.game.puzzle.word.another.hexagon.hive;

import static com.game.puzzle.word.another.hexagon.hive.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.game.puzzle.word.another.hexagon.hive.adbridge.LevelBridge;
import com.game.puzzle.word.another.hexagon.hive.service.LevelService;
import com.game.puzzle.word.another.hexagon.hive.util.PreferenceHelper;
import com.yz.remote.event.ConfigLoadedEvent;

import gameserver.GameServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port. The host is republished on every start, so
        // the restarts in the cache test point the app to the new port.
        server = GameServer.start(0);
        System.setProperty("server.host", server.getHost());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void requestedLevelIsFetchedAndReadBack() {
        // A level that has not been fetched reads as an empty string, not null.
        assertEquals("", LevelBridge.getLevelData(2));
        LevelBridge.requestLevelData(2);
        idleUntil(() -> !LevelBridge.getLevelData(2).isEmpty());
        assertTrue(LevelBridge.getLevelData(2).startsWith("{\"level\":2,"));
    }

    @Test
    public void levelsFetchedTogetherAreServedFromCacheOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        LevelService service = new LevelService(app);
        // Each round asks a new server, so every level is a new cache entry written alongside the others.
        for (int round = 0; round < 5; round++) {
            server.stop();
            startServer();
            // Restores the saved online state before fetching, since the previous round ended
            // offline.
            network.setActiveNetworkInfo(online);
            for (int level = 1; level <= 3; level++) {
                // Deleting the stored level file makes requestLevelData fetch from the server
                // instead of reading the file back.
                new File(app.getFilesDir(), "levels/" + level + ".pb").delete();
                LevelBridge.requestLevelData(level);
            }
            idleUntil(() -> !LevelBridge.getLevelData(1).isEmpty() && !LevelBridge.getLevelData(2).isEmpty() && !LevelBridge.getLevelData(3).isEmpty());
            // With no active network, fetchLevel must answer from the cache filled by this round's
            // fetches.
            network.setActiveNetworkInfo(null);
            for (int level = 1; level <= 3; level++) {
                assertNotNull(service.fetchLevel(String.valueOf(level)));
            }
        }
    }

    @Test
    public void missingLevelOrServerStoresNothing() throws Exception {
        LevelService service = new LevelService(RuntimeEnvironment.getApplication());
        // Level 99 does not exist on the server, and once the server stops level 1 cannot be
        // fetched; neither failure leaves a local copy.
        assertNull(service.fetchLevel("99"));
        server.stop();
        assertNull(service.fetchLevel("1"));
        assertNull(service.getLocalLevel("99"));
        assertNull(service.getLocalLevel("1"));
    }

    @Test
    public void configEventStoresLevelVersionForTheTestLevelRule() {
        // The config event makes the app fetch the level version, v3 from this server, and store
        // it as lvl_version_id.
        TestSupport.post(new ConfigLoadedEvent(true));
        idleUntil(() -> !PreferenceHelper.getString(RuntimeEnvironment.getApplication(), "lvl_version_id").isEmpty());
        assertEquals("v3", PreferenceHelper.getString(RuntimeEnvironment.getApplication(), "lvl_version_id"));
        assertFalse(LevelBridge.isTestLevel());
        PreferenceHelper.setString(RuntimeEnvironment.getApplication(), "lvl_version_id", "v4T");
        // A version id such as v4T counts as a test level, while v3 does not.
        assertTrue(LevelBridge.isTestLevel());
    }

    @Test
    public void replaceLevelFollowsTheConfig() {
        // LevelBridge reads level_replace from the mConfigString of the activity built here, and
        // the default config replaces no level.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertFalse(LevelBridge.isReplaceLevel(10));
        // With start 10 and interval 5, levels 10 and 15 are replaced. Level 16 is not, and level
        // 5 lies below the start.
        game.mConfigString = "{\"level_replace\":{\"enable\":1,\"start_level\":10,\"interval\":5,\"remainder\":0}}";
        assertTrue(LevelBridge.isReplaceLevel(10));
        assertTrue(LevelBridge.isReplaceLevel(15));
        assertFalse(LevelBridge.isReplaceLevel(16));
        assertFalse(LevelBridge.isReplaceLevel(5));
        // An interval of 0, enable 0, or config that is not JSON each turn replacement off.
        game.mConfigString = "{\"level_replace\":{\"enable\":1,\"start_level\":10,\"interval\":0}}";
        assertFalse(LevelBridge.isReplaceLevel(10));
        game.mConfigString = "{\"level_replace\":{\"enable\":0,\"start_level\":10,\"interval\":5}}";
        assertFalse(LevelBridge.isReplaceLevel(10));
        game.mConfigString = "not json";
        assertFalse(LevelBridge.isReplaceLevel(10));
    }
}
