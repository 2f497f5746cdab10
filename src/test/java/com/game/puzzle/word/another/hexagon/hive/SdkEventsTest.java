/*
 * Posts EventBus events through TestSupport.post and checks how MyApplication reacts through
 * messages to Unity, player prefs, Firebase user properties and events, and SelfAnalytics lines.
 * ReUpdateEvent and KeywordEvent reach Unity, and ConfigLoadedEvent records the install referrer
 * once it is known. UserInfoEvent loads A/B test groups from a local GameServer into
 * AnalyticsHelper's static maps, which the test clears afterwards.
 */
package com.game.puzzle.word.another.hexagon.hive;

import static com.game.puzzle.word.another.hexagon.hive.TestSupport.idleUntil;
import static com.game.puzzle.word.another.hexagon.hive.TestSupport.logs;
import static com.game.puzzle.word.another.hexagon.hive.TestSupport.post;
import static com.game.puzzle.word.another.hexagon.hive.TestSupport.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.puzzle.word.another.hexagon.hive.analytics.AnalyticsHelper;
import com.yz.base.event.UserInfoEvent;
import com.yz.core.referrer.ReferrerStore;
import com.yz.remote.event.ConfigLoadedEvent;
import com.yz.remote.event.KeywordEvent;
import com.yz.remote.event.ReUpdateEvent;

import gameserver.GameServer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Events the maker's SDK posts on the EventBus, handled by MyApplication. */
@RunWith(RobolectricTestRunner.class)
public class SdkEventsTest {

    @Test
    public void reUpdateAndKeywordReachUnity() {
        post(new ReUpdateEvent());
        post(new KeywordEvent("beehive"));
        // An empty keyword is dropped, so Unity gets only the two messages checked below.
        post(new KeywordEvent(""));
        assertEquals(Arrays.asList("AdBridge.OnReUpdate()", "AdBridge.OnKeywordCallback(beehive)"), unity());
        // The keyword is stored under SP_FIRST_LAUNCHER_KEYWORD, set as a Firebase user property
        // and reported as UserKeyword.
        assertEquals("beehive", MyApplication.instance.getPlayerPrefs().getString("SP_FIRST_LAUNCHER_KEYWORD", null));
        assertTrue(logs("FirebaseAnalytics").contains("setUserProperty keyword=beehive"));
        assertTrue(logs("SelfAnalytics").get(0).startsWith("event name=UserKeyword value=beehive"));
    }

    @Test
    public void referrerIsRecordedOnceKnown() {
        // Before a referrer is stored, the config event records nothing.
        post(new ConfigLoadedEvent(false));
        assertFalse(MyApplication.instance.getPlayerPrefs().getBoolean("key_ss_rf_recorded", false));
        ReferrerStore.setReferrer(RuntimeEnvironment.getApplication(), "utm_source=search");
        post(new ConfigLoadedEvent(false));
        // The key_ss_rf_recorded flag stops the second event from logging ss_rf again.
        post(new ConfigLoadedEvent(false));
        assertEquals(1, Collections.frequency(logs("FirebaseAnalytics"), "logEvent ss_rf Bundle[{rf=utm_source=search}]"));
    }

    @Test
    public void userInfoLoadsUserTagGroups() throws Exception {
        GameServer server = GameServer.start(0);
        System.setProperty("server.host", server.getHost());
        AnalyticsHelper.GROUP_MAP.clear();
        try {
            post(new UserInfoEvent());
            // mUserGroupJson is set once the groups arrive, so it serves as the signal that
            // loading has finished.
            idleUntil(() -> AnalyticsHelper.mUserGroupJson != null);
            assertEquals("A", AnalyticsHelper.GROUP_MAP.get("110").group);
            assertEquals(Integer.valueOf(1), AnalyticsHelper.REAL_TIME_MAP.get("110"));
            // This server returns two groups, among them test 110 in group A with realtime 1.
            assertEquals(2, AnalyticsHelper.mUserGroupJson.length());
            AnalyticsHelper.sendEvents("level_end", "3", "");
            // Events sent afterwards carry the loaded groups.
            assertTrue(logs("SelfAnalytics").stream().anyMatch(l -> l.startsWith("event name=level_end") && l.contains("userGroups=[{\"testid\"")));
        } finally {
            server.stop();
            AnalyticsHelper.GROUP_MAP.clear();
            AnalyticsHelper.updateUserGroup();
        }
    }
}
