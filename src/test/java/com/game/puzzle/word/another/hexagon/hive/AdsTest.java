/*
 * Drives the ad bridge the way Unity would, under Robolectric, and checks the Unity messages that
 * TestSupport.unity() returns, in order. Loads, shows and clicks finish on later looper turns, so
 * tests wait with idleUntil before asserting. Ad state lives in singletons such as AdCacheManager
 * and VideoAdPool, which outlast a single test. For that reason, each test uses its own placement
 * ids and empties the shared slot when it needs it empty. The last two tests cover the wakeup
 * alarm and notification, which depend on install_time and on whether the activity is paused.
 */
package com.game.puzzle.word.another.hexagon.hive;

import static com.game.puzzle.word.another.hexagon.hive.TestSupport.idle;
import static com.game.puzzle.word.another.hexagon.hive.TestSupport.idleUntil;
import static com.game.puzzle.word.another.hexagon.hive.TestSupport.logs;
import static com.game.puzzle.word.another.hexagon.hive.TestSupport.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.game.puzzle.word.another.hexagon.hive.adbridge.UnityAdBridge;
import com.game.puzzle.word.another.hexagon.hive.notification.InstantWakeupManager;
import com.game.puzzle.word.another.hexagon.hive.notification.InstantWakeupReceiver;
import com.yz.ad.core.AdCacheManager;
import com.yz.ad.video.VideoAdPool;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** Ads as Unity drives them through UnityAdBridge; each test keeps to its own placements. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Robolectric's application, used here to reach system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<UnityPlayerActivity> startGame() {
        // setup runs create, start and resume, so sPlayerActivity is set and mIsRunning is true.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    @Test
    public void loadShowAndQueryAPlacement() {
        startGame();
        UnityAdBridge.loadAd(7);
        // Loading completes asynchronously, so the test idles until Unity has been told.
        idleUntil(() -> unity().contains("AdBridge.OnAdLoaded(7)"));
        assertTrue(UnityAdBridge.isAdLoaded(7));
        assertTrue(UnityAdBridge.isAdLoadedWhenShow(7));
        UnityAdBridge.showAd(7);
        idleUntil(() -> unity().contains("AdBridge.OnAdClosed(7)"));
        // A shown rewarded placement reports loaded, rewarded and closed in that order, with
        // nothing else.
        assertEquals(Arrays.asList("AdBridge.OnAdLoaded(7)", "AdBridge.OnAdRewarded(7)", "AdBridge.OnAdClosed(7)"), unity());
        // A shown ad is used up until the placement is loaded again.
        assertFalse(UnityAdBridge.isAdLoaded(7));
        // Loading again refills the used-up placement.
        UnityAdBridge.loadAd(7);
        idleUntil(() -> UnityAdBridge.isAdLoaded(7));
    }

    @Test
    public void sharedRewardedSlotServesEveryValidType() {
        startGame();
        // Another test may have filled the shared slot already.
        AdCacheManager.getInstance().consume(15, null);
        UnityAdBridge.loadAd(5);
        UnityAdBridge.loadAd(6);
        // Two load calls yield five messages. Placements 1, 4 and 3 are reported before 5 and 6,
        // though this test never loads them itself.
        idleUntil(() -> unity().size() >= 5);
        assertEquals(Arrays.asList("AdBridge.OnAdLoaded(1)", "AdBridge.OnAdLoaded(4)", "AdBridge.OnAdLoaded(3)",
                "AdBridge.OnAdLoaded(5)", "AdBridge.OnAdLoaded(6)"), unity());
        // Placement 3 has no ad of its own: the shared slot is shown under its id, then consumed.
        assertFalse(UnityAdBridge.isAdLoaded(3));
        // The two checks differ for placement 3: isAdLoaded is false while isAdLoadedWhenShow is
        // true, because the latter also counts the shared slot.
        assertTrue(UnityAdBridge.isAdLoadedWhenShow(3));
        UnityAdBridge.showAd(3);
        idleUntil(() -> unity().contains("AdBridge.OnAdClosed(3)"));
        assertTrue(unity().contains("AdBridge.OnAdRewarded(3)"));
        // After the show, nothing is left cached under id 3.
        assertNull(AdCacheManager.getInstance().getAd(3));
    }

    @Test
    public void reloadOnCloseSkipsPlacementsOneAndThree() {
        // No activity is started, because these answers depend only on the placement id.
        assertFalse(UnityAdBridge.isLoadAdOnVideoClose(1));
        assertFalse(UnityAdBridge.isLoadAdOnVideoClose(3));
        assertTrue(UnityAdBridge.isLoadAdOnVideoClose(2));
    }

    @Test
    public void offlineLoadsFailAndNothingCountsAsLoaded() {
        startGame();
        UnityAdBridge.loadAd(8);
        idleUntil(() -> unity().contains("AdBridge.OnAdLoaded(8)"));
        UnityAdBridge.loadAd(9);
        // Removing the active network while load 9 is pending makes it fail. Placement 8 then
        // counts as not loaded, even though it loaded before.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        idleUntil(() -> unity().contains("AdBridge.OnAdFailure(9)"));
        assertFalse(UnityAdBridge.isAdLoaded(8));
        assertFalse(UnityAdBridge.isAdLoadedWhenShow(8));
        // While offline, showing 8 and loading 10 send Unity nothing, which the final list
        // confirms after idle.
        UnityAdBridge.showAd(8);
        UnityAdBridge.loadAd(10);
        idle();
        assertEquals(Arrays.asList("AdBridge.OnAdLoaded(8)", "AdBridge.OnAdFailure(9)"), unity());
    }

    @Test
    public void videoClickSetsWakeupAlarmOnInstallDayOnly() {
        startGame();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        UnityAdBridge.loadAd(4);
        // The click is simulated on the pooled video ad once the load has placed it there.
        idleUntil(() -> VideoAdPool.get(4) != null);
        VideoAdPool.get(4).click();
        idleUntil(() -> unity().contains("AdBridge.OnAdClicked(4)"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(InstantWakeupReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The alarm must be more than 9 × 60 × 1000 = 540000 ms ahead.
        assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() > 9 * 60 * 1000);
        // The click is also logged to analytics, checked through the FirebaseAnalytics log tag.
        assertTrue(logs("FirebaseAnalytics").contains("logEvent Play_freecoins_ad_click null"));

        // Backdating install_time by 2 × 86400000 ms puts the player past install day, so a new
        // schedule call sets no alarm.
        MyApplication.instance.getPlayerPrefs().edit().putLong("install_time", System.currentTimeMillis() - 2 * 86400000L).apply();
        InstantWakeupManager.scheduleInstantWakeup(app);
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void wakeupNotificationOnlyWhileGameIsNotInFront() {
        ActivityController<UnityPlayerActivity> game = startGame();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // While the game is resumed, the receiver posts no notification.
        new InstantWakeupReceiver().onReceive(app, new Intent());
        assertEquals(0, shadowOf(notifications).size());

        // After pausing, which clears mIsRunning, the same broadcast posts one notification and
        // sets mWakeUpBackground.
        game.pause();
        new InstantWakeupReceiver().onReceive(app, new Intent());
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(UnityPlayerActivity.mWakeUpBackground);
        // Shown once: no later alarm is set.
        InstantWakeupManager.scheduleInstantWakeup(app);
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
