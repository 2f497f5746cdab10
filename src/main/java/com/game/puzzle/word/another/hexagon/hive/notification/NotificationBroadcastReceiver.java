/*
 * Tracks notifications the user swipes away. getCancelPendingIntent builds the delete intent
 * attached to each posted notification. onReceive, on that action with an id present, calls
 * UserNotificationManager.ignoreNotification, which lowers the stored notification chance.
 */
package com.game.puzzle.word.another.hexagon.hive.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        String actionCancelled = "notification_cancelled";
        if (action.equals(actionCancelled)) {
            // -1 is the default when the extra is missing. Categories passed in by callers are 1
            // to 4, so any intent built by getCancelPendingIntent counts.
            int id = intent.getIntExtra("notification_id", -1);
            if (id != -1) {
                UserNotificationManager.ignoreNotification();
            }
        }

    }

    public static PendingIntent getCancelPendingIntent(Context context, int id) {
        String actionCancelled = "notification_cancelled";
        Intent intent = new Intent(context,NotificationBroadcastReceiver.class);
        intent.setAction(actionCancelled);
        intent.putExtra("notification_id", id);
        // FLAG_CANCEL_CURRENT discards the earlier PendingIntent for this intent, so the new one
        // carries the latest id extra.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

}
