/*
 * Handles the wake-up alarm and posts the instant wake-up notification only when the game activity
 * is absent or not running. When the activity is running in the foreground, the alarm is dropped
 * and no notification is posted.
 */
package com.game.puzzle.word.another.hexagon.hive.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.game.puzzle.word.another.hexagon.hive.UnityPlayerActivity;

public class InstantWakeupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (UnityPlayerActivity.sPlayerActivity == null || !UnityPlayerActivity.mIsRunning) {
            InstantWakeupManager.showInstantWakeup(context);
            // activity exists but is in the background: flag the wake-up
            if(UnityPlayerActivity.sPlayerActivity != null && !UnityPlayerActivity.mIsRunning)
            {
                UnityPlayerActivity.mWakeUpBackground = true;
            }
        }
    }

}
