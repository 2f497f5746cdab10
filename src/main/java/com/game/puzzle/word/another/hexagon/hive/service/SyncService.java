package com.game.puzzle.word.another.hexagon.hive.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.game.puzzle.word.another.hexagon.hive.analytics.StatsReporter;
import com.yz.base.util.ReferrerHelper;

/**
 * Before API 26: started once by MyApplication to send the sync stats, then stops.
 */
public class SyncService extends Service {

    /**
     * The sync both services run: the primary stat and the install referrer.
     */
    static void sync(Context context) {
        StatsReporter.reportPrimaryStat(context);
        StatsReporter.reportReferrer(context, ReferrerHelper.getInstance(context).getReferrer());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sync(getApplicationContext());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
