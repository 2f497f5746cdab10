/*
 * Arranges a single instant wake-up notification for players on their install day.
 * scheduleInstantWakeup sets an alarm through AlarmScheduler. When it fires, InstantWakeupReceiver
 * calls showInstantWakeup, which posts the notification, sends a real-time "show" event and sets a
 * preference flag. Once that flag is set, scheduleInstantWakeup schedules nothing more.
 */
package com.game.puzzle.word.another.hexagon.hive.notification;

import android.content.Context;

import com.game.puzzle.word.another.hexagon.hive.MyApplication;
import com.game.puzzle.word.another.hexagon.hive.analytics.AnalyticsHelper;
import com.game.puzzle.word.another.hexagon.hive.util.PreferenceHelper;

import java.util.Random;

public class InstantWakeupManager {
    /**
     * 1000*60*10 = 600000 ms, passed to AlarmScheduler.scheduleAlarm as the delay.
     */
    public static long wakeupInterval = 1000*60*10; //10分钟后唤醒
    public static String instantWakeShownKey = "instant_wake_notify_show";

    public static void showInstantWakeup(Context context)
    {
        Random random = new Random();
        // nextInt(3) yields 0 to 2, which matches the three content variants in
        // getInstantWakeupContent.
        int index = random.nextInt(3);
        NotificationHelper.showNotification(context,UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP,
                NotificationHelper.getAppName(context),
                NotificationHelper.getInstantWakeupContent(context,index));
        AnalyticsHelper.sendRealTimeEvents("ws_ntf",String.valueOf(UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP),"show");
        // The flag is set after posting, and it is what makes later scheduleInstantWakeup calls
        // return early.
        markInstantWakeupShown(context);
    }

    //设置唤醒
    public static void scheduleInstantWakeup(Context context)
    {
        if(!hasShownInstantWakeup(context))
        {
            long firstInstallTime = MyApplication.instance.getPlayerPrefs().getLong("install_time",0);
            long currentTime = System.currentTimeMillis();

            // Schedules only while the install time and now fall on the same day by isSameDay. An
            // install time of 0, meaning none was recorded, skips this check and still schedules.
            if(firstInstallTime > 0 && !AnalyticsHelper.isSameDay(firstInstallTime,currentTime))
            {
                return;
            }

            // Cancelling first clears any pending alarm, so a repeated call restarts the
            // ten-minute delay instead of keeping the older time.
            AlarmScheduler.cancelAlarm(context);
            AlarmScheduler.scheduleAlarm(context,wakeupInterval);
        }
    }

    public static void cancelInstantWakeup(Context context)
    {
        AlarmScheduler.cancelAlarm(context);
    }

    public static boolean hasShownInstantWakeup(Context context) {
        return PreferenceHelper.getBoolean(context,instantWakeShownKey,false);
    }

    public static void markInstantWakeupShown(Context context) {
        PreferenceHelper.setBoolean(context,instantWakeShownKey,true);
    }
}
