/*
 * Checks what happens when the process and the game activity start. Creating MyApplication
 * publishes it as MyApplication.instance and as ContextHolder's context, schedules SyncServiceJbS
 * with JobScheduler and registers it for EventBus events. Once the main looper idles, it reports
 * sdk_init. Building UnityPlayerActivity puts a UnityPlayer view in the content frame and sends
 * reach and login analytics, plus one login stat to the host in the server.host system property,
 * at most once per process. An activity started from a notification intent marks the launch as
 * coming from a notification.
 */
package com.game.puzzle.word.another.hexagon.hive;

import static com.game.puzzle.word.another.hexagon.hive.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.game.puzzle.word.another.hexagon.hive.analytics.AnalyticsHelper;
import com.game.puzzle.word.another.hexagon.hive.notification.NotificationHelper;
import com.game.puzzle.word.another.hexagon.hive.notification.UserNotificationManager;
import com.game.puzzle.word.another.hexagon.hive.service.SyncServiceJbS;
import com.unity3d.player.UnityPlayer;
import com.yz.base.ContextHolder;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartInitialisesSdkSchedulesSyncAndListens() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.instance);
        assertSame(app, ContextHolder.getContext());
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The sync job must be the first pending job with JobScheduler after the application
        // starts.
        assertEquals(SyncServiceJbS.class.getName(), scheduler.getAllPendingJobs().get(0).getService().getClassName());
        assertTrue(EventBus.getDefault().isRegistered(app));
        TestSupport.idle();
        // sdk_init goes out with userGroups=null because no groups are loaded at start.
        assertTrue(logs("SelfAnalytics").contains("event name=sdk_init value= groups= realtime=false userGroups=null"));
    }

    @Test
    public void activityShowsUnityAndSendsLoginOncePerProcess() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        System.setProperty("server.host", server.url("/").toString());
        // isSentLogin is a private static flag that survives between tests in one process, so it
        // is reset through reflection. Zeroing the last reach time makes a reach event due.
        Field sent = BaseActivity.class.getDeclaredField("isSentLogin");
        sent.setAccessible(true);
        sent.set(null, false);
        AnalyticsHelper.send_reach_analytics_lasttime = 0;

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // A second activity in the same process must not send reach, login or the login stat
        // again, which the counts of one below confirm.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();

        assertTrue(activity.findViewById(android.R.id.content) != null);
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals(1, Collections.frequency(logs("SelfAnalytics"), "basic reach"));
        assertEquals(1, Collections.frequency(logs("SelfAnalytics"), "basic login"));
        assertTrue(MyApplication.instance.getPlayerPrefs().getLong("install_time", 0) > 0);
        // The login stat, under its path as the app keeps it (encoded).
        assertEquals("/c3RhdC9sb2dpbg==", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Exactly one request shows that the second activity made no HTTP call.
        assertEquals(1, server.getRequestCount());
        server.shutdown();
        assertNotNull(NotificationHelper.getAppName(activity));
    }

    @Test
    public void launchFromNotificationIsRecorded() {
        Context context = RuntimeEnvironment.getApplication();
        // createIntentFromNtf builds the launch intent with the wakeup category, and the activity
        // records the notification type from it during setup.
        Robolectric.buildActivity(UnityPlayerActivity.class,
                UnityPlayerActivity.createIntentFromNtf(context, UserNotificationManager.NTF_CATEGORY_WAKEUP, -1)).setup();
        assertTrue(UserNotificationManager.isFromNotification());
        assertEquals(UserNotificationManager.NTF_CATEGORY_WAKEUP, UserNotificationManager.mNotifyType);
    }
}
