/*
 * Schedules and cancels the one wake-up alarm that broadcasts to InstantWakeupReceiver. Both
 * methods build the same explicit intent with request code 0. So the PendingIntent made in
 * cancelAlarm matches the one registered by scheduleAlarm, and cancel can remove it.
 */
package com.game.puzzle.word.another.hexagon.hive.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmScheduler{
    public static void scheduleAlarm(Context context, long delay) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, InstantWakeupReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        // RTC_WAKEUP takes an absolute wall-clock time, so the delay is added to now. A delay of
        // 600000 fires ten minutes later.
        long time = System.currentTimeMillis() + delay;
        // Chooses the call by API level: plain set below KitKat, setExact from KitKat up to
        // Marshmallow, and setExactAndAllowWhileIdle from Marshmallow on, so the alarm can still
        // fire while the device is idle in Doze.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, InstantWakeupReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        alarmManager.cancel(pendingIntent);
    }
}
