/*
 * Checks the app's analytics helpers by reading back, through TestSupport.logs, the lines their
 * calls write under the SelfAnalytics, FirebaseAnalytics and FirebaseRemoteConfig tags. A/B test
 * groups live in the static AnalyticsHelper.GROUP_MAP, so the group test clears the map before and
 * after its run. It calls updateUserGroup to rebuild the cached JSON that every event carries.
 * Other tests cover the timing of login and reach events through the static
 * send_reach_analytics_lasttime, Firebase events built from JSON strings, ad-click event names,
 * and the remote config fetch that runs when the game activity starts.
 */
package com.game.puzzle.word.another.hexagon.hive;

import static com.game.puzzle.word.another.hexagon.hive.TestSupport.idleUntil;
import static com.game.puzzle.word.another.hexagon.hive.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.game.puzzle.word.another.hexagon.hive.analytics.AnalyticsHelper;
import com.game.puzzle.word.another.hexagon.hive.analytics.FirebaseAnalyticsHelper;
import com.game.puzzle.word.another.hexagon.hive.analytics.GroupInfo;
import com.game.puzzle.word.another.hexagon.hive.util.RemoteConfigManager;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eventsCarryUserGroupsAndTheRealtimeFlag() {
        // With no groups, updateUserGroup yields null, and null is also what events report as
        // userGroups until groups are loaded.
        AnalyticsHelper.GROUP_MAP.clear();
        assertNull(AnalyticsHelper.updateUserGroup());
        GroupInfo info = new GroupInfo();
        info.group = "B";
        info.realtime = 1;
        AnalyticsHelper.GROUP_MAP.put("t1", info);
        // A null GroupInfo is dropped when the JSON is built, so only t1 appears in the expected
        // array.
        AnalyticsHelper.GROUP_MAP.put("t2", null);
        try {
            assertEquals("[{\"testid\":\"t1\",\"group\":\"B\",\"realtime\":1}]", AnalyticsHelper.updateUserGroup().toString());
            // Realtime reporting and test groups need an A/B test list holding 110, which is empty here.
            assertFalse(AnalyticsHelper.checkRealTime());
            assertNull(AnalyticsHelper.getTestUserGroup("t1"));
            // sendEvents reports realtime=false and sendRealTimeEvents reports realtime=true; both
            // attach the group JSON cached by the earlier updateUserGroup call.
            AnalyticsHelper.sendEvents("hint", "{}", "g");
            AnalyticsHelper.sendRealTimeEvents("pay", "coins_100", "consume");
            assertEquals(Arrays.asList(
                    "event name=hint value={} groups=g realtime=false userGroups=[{\"testid\":\"t1\",\"group\":\"B\",\"realtime\":1}]",
                    "event name=pay value=coins_100 groups=consume realtime=true userGroups=[{\"testid\":\"t1\",\"group\":\"B\",\"realtime\":1}]"),
                    logs("SelfAnalytics"));
        } finally {
            // Clearing the map and rebuilding resets the shared cache to null, so later tests in
            // this process start without groups.
            AnalyticsHelper.GROUP_MAP.clear();
            AnalyticsHelper.updateUserGroup();
        }
    }

    @Test
    public void reachGoesBeforeLoginAfterTenMinutesOrOnAnotherDay() {
        AnalyticsHelper helper = AnalyticsHelper.getInstance(app);
        // A last reach 5 minutes ago is inside the ten-minute window, so only a login line is
        // written; at 11 minutes a reach line goes out before the login line.
        AnalyticsHelper.send_reach_analytics_lasttime = System.currentTimeMillis() - 5 * 60000L;
        helper.sendLoginAnalytics();
        AnalyticsHelper.send_reach_analytics_lasttime = System.currentTimeMillis() - 11 * 60000L;
        helper.sendLoginAnalytics();
        assertEquals(Arrays.asList("basic login", "basic reach", "basic login"), logs("SelfAnalytics"));

        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // One millisecond before midnight and midnight itself fall on different days, while
        // midnight and one hour later share a day.
        assertFalse(AnalyticsHelper.isSameDay(midnight.getTimeInMillis() - 1, midnight.getTimeInMillis()));
        assertTrue(AnalyticsHelper.isSameDay(midnight.getTimeInMillis(), midnight.getTimeInMillis() + 3600000L));
    }

    @Test
    public void firebaseEventsFromJsonAndAdClickNames() {
        FirebaseAnalyticsHelper.getInstance(app);
        // A JSON value becomes the Bundle. Text that fails to parse still logs the event, with a
        // null Bundle, and an empty name logs nothing.
        FirebaseAnalyticsHelper.sendEvent("level_start", "{\"level\":3}");
        FirebaseAnalyticsHelper.sendEvent("broken", "not json");
        FirebaseAnalyticsHelper.sendEvent("", "{\"level\":3}");
        // Six placements give five events: one placement maps to no event, and two placements
        // share Finish_double_ad_click.
        for (int placement = 1; placement <= 6; placement++) {
            FirebaseAnalyticsHelper.sendAdClickEvent(placement);
        }
        assertEquals(Arrays.asList("logEvent level_start Bundle[{level=3}]", "logEvent broken null",
                "logEvent Finish_double_ad_click null", "logEvent Finish_interstitial_ad_click null",
                "logEvent Finish_double_ad_click null", "logEvent Play_freecoins_ad_click null",
                "logEvent Store_200_ad_click null"), logs("FirebaseAnalytics"));
    }

    @Test
    public void gameStartFetchesRemoteConfigThenActivates() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Starting the activity fetches remote config with a 3600-second cache window and then
        // activates. The wait ends on the activate line because both steps finish after setup
        // returns.
        idleUntil(() -> logs("FirebaseRemoteConfig").contains("activateFetched false"));
        assertEquals("fetch 3600", logs("FirebaseRemoteConfig").get(0));
        assertFalse(RemoteConfigManager.getInstance().activate());
    }
}
