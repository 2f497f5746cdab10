/*
 * Checks local notifications from three sources: push tasks arriving as PushTaskEvent on the
 * EventBus, the status Unity reports through UserNotificationManager.recordCurrentStatus, and the
 * dismissal receiver. For each task, MyApplication decides whether to show a notification, skip it
 * or leave it alone. Results are read from ShadowNotificationManager, from the analytics logs, and
 * from the player prefs that hold the last play time and the show probability. The game must not
 * count as being in front, so each test first clears UnityPlayerActivity.mIsRunning.
 */
package com.game.puzzle.word.another.hexagon.hive;

import static com.game.puzzle.word.another.hexagon.hive.TestSupport.logs;
import static com.game.puzzle.word.another.hexagon.hive.TestSupport.post;
import static com.game.puzzle.word.another.hexagon.hive.notification.UserNotificationManager.NTF_CATEGORY_ANSWER;
import static com.game.puzzle.word.another.hexagon.hive.notification.UserNotificationManager.NTF_CATEGORY_WAKEUP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.game.puzzle.word.another.hexagon.hive.notification.NotificationBroadcastReceiver;
import com.game.puzzle.word.another.hexagon.hive.notification.UserNotificationManager;
import com.yz.base.util.TimeUtils;
import com.yz.remote.event.PushTaskEvent;
import com.yz.remote.model.PushTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Before
    public void gameNotInFront() {
        // Left over from other tests' activities in this process.
        UnityPlayerActivity.mIsRunning = false;
    }

    /**
     * Posts a task built from the five values and returns it, so the test can read whether it was
     * shown or skipped.
     */
    private PushTask push(int startHour, int endHour, int levelLimit, int hoursBelow, int hoursFrom) {
        PushTask task = new PushTask(startHour, endHour, levelLimit, hoursBelow, hoursFrom);
        post(new PushTaskEvent(task));
        return task;
    }

    private String shownTitle() {
        // Notifications are posted under id 211, and the title comes from the EXTRA_TITLE extra.
        return notifications.getNotification(211).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void dueTaskShowsWakeupNotification() {
        PushTask task = push(0, 0, 0, 0, 0);
        assertTrue(task.isShown());
        assertEquals(1, notifications.size());
        assertEquals(app.getString(R.string.notify_wakeup_title1), shownTitle());
        // A shown wakeup task reports ws_ntf with value 3 as a realtime show event and logs
        // Notify_show_wakeup to Firebase.
        assertTrue(logs("SelfAnalytics").get(0).startsWith("event name=ws_ntf value=3 groups=show realtime=true"));
        assertTrue(logs("FirebaseAnalytics").contains("logEvent Notify_show_wakeup null"));
    }

    @Test
    public void taskOutsideItsActiveWindowOrBeforeThePlayThresholdIsSkipped() {
        int hour = TimeUtils.getHourOfDay(System.currentTimeMillis());
        // A window that starts next hour excludes now, so the task is skipped, while a window of 0
        // to 24 covers the whole day.
        assertTrue(push(hour + 1, hour + 2, 0, 0, 0).isSkipped());
        assertTrue(push(0, 24, 0, 0, 0).isShown());
        // An event with no task must not throw.
        MyApplication.instance.onEventMainThread(new PushTaskEvent(null));
        UserNotificationManager.recordCurrentStatus(0, 0, 0, 0, 5, "", "");
        // With the last play three hours ago and a status value of 5, task (10, 4, 1) is skipped
        // but (10, 2, 24) is shown. Raising the status value to 12 shows (10, 4, 1) as well.
        MyApplication.instance.getPlayerPrefs().edit().putLong("last_play_time", System.currentTimeMillis() - 3 * 3600000L).apply();
        assertTrue(push(0, 0, 10, 4, 1).isSkipped());
        assertTrue(push(0, 0, 10, 2, 24).isShown());
        UserNotificationManager.recordCurrentStatus(0, 0, 0, 0, 12, "", "");
        assertTrue(push(0, 0, 10, 4, 1).isShown());
        // Play just now makes even a task with no limits skip.
        MyApplication.instance.getPlayerPrefs().edit().putLong("last_play_time", System.currentTimeMillis()).apply();
        assertTrue(push(0, 0, 0, 0, 0).isSkipped());
    }

    @Test
    public void switchedOffTaskIsLeftAlone() {
        // Value 2 switches notifications off, so the task is neither shown nor skipped; value 1
        // switches them back on.
        UserNotificationManager.setIsNotificationOn(2);
        PushTask task = push(0, 0, 0, 0, 0);
        assertFalse(task.isShown() || task.isSkipped());
        UserNotificationManager.setIsNotificationOn(1);
        assertTrue(UserNotificationManager.isNotificationOn());
    }

    @Test
    public void statusFromUnityChoosesTheAnswerNotificationOncePerDay() {
        // With the second value at 0, getNtfType stays wakeup. Setting it to 1 and calling Init
        // makes it pick the answer type, whose title includes the word PEARL.
        UserNotificationManager.recordCurrentStatus(3, 0, 0, 100, 4, "PEARL", "TEAPRSL");
        assertEquals(NTF_CATEGORY_WAKEUP, UserNotificationManager.getNtfType(app));
        UserNotificationManager.recordCurrentStatus(3, 1, 0, 100, 4, "PEARL", "TEAPRSL");
        UserNotificationManager.Init();
        assertEquals(NTF_CATEGORY_ANSWER, UserNotificationManager.getNtfType(app));
        UserNotificationManager.showNtfOfType(app, NTF_CATEGORY_ANSWER);
        assertEquals(app.getString(R.string.answer_notify_title1, "PEARL"), shownTitle());
        // Once the answer notification has been shown, the answer type is not chosen again, so the
        // type falls back to wakeup.
        assertEquals(NTF_CATEGORY_WAKEUP, UserNotificationManager.getNtfType(app));
    }

    @Test
    public void dismissalLowersTheChanceAndPlayFromNotificationRestoresIt() {
        // A dismissal with notification_id lowers the chance to 0.7, while an intent without the
        // id changes nothing.
        Intent dismissed = new Intent("notification_cancelled").putExtra("notification_id", 3);
        new NotificationBroadcastReceiver().onReceive(app, dismissed);
        assertEquals(0.7f, chance(), 1e-6);
        new NotificationBroadcastReceiver().onReceive(app, new Intent("notification_cancelled"));
        assertEquals(0.7f, chance(), 1e-6);
        // Eight dismissals in all bring the chance down to 0.1.
        for (int i = 0; i < 7; i++) {
            new NotificationBroadcastReceiver().onReceive(app, dismissed);
        }
        assertEquals(0.1f, chance(), 1e-6);

        // Recording an operation restores the chance to 1 only after a launch from a notification
        // has been recorded.
        UserNotificationManager.recordFirstOperationFromNtf();
        assertEquals(0.1f, chance(), 1e-6);
        UserNotificationManager.launchFromNotification(NTF_CATEGORY_WAKEUP);
        UserNotificationManager.recordFirstOperationFromNtf();
        assertEquals(1f, chance(), 1e-6);
    }

    private float chance() {
        // The -1 default shows up if the probability has never been stored.
        return MyApplication.instance.getPlayerPrefs().getFloat("notif_probability", -1);
    }
}
