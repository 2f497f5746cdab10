/*
 * Schedules and runs the sync as a job. schedule registers the job under a fixed id with any
 * network required. onStartJob runs the sync on the main thread and returns false, so the job
 * counts as finished once the method returns.
 */
package com.game.puzzle.word.another.hexagon.hive.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * From API 26: the same sync as SyncService, run as a job once a network is there.
 */
public class SyncServiceJbS extends JobService {
    /**
     * With a fixed id, scheduling again replaces a pending job rather than adding a second one.
     */
    private static final int JOB_ID = 1001;

    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, SyncServiceJbS.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        SyncService.sync(getApplicationContext());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
