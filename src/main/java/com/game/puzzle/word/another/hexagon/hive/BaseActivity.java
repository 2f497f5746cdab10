/*
 * Sends the login statistics once per process, from the first created subclass activity that is
 * its task's root. The flag is static, so every later activity skips the report.
 */
package com.game.puzzle.word.another.hexagon.hive;

import android.app.Activity;
import android.os.Bundle;

import com.game.puzzle.word.another.hexagon.hive.analytics.AnalyticsHelper;
import com.game.puzzle.word.another.hexagon.hive.analytics.StatsReporter;

public abstract class BaseActivity extends Activity {
    private static boolean isSentLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sendLoginLog();
    }

    private void sendLoginLog() {
        // Non-root activities never report and never set the flag, so a later root activity can
        // still send the report.
        if(!this.isTaskRoot()) {
            return;
        } else {
            if(!isSentLogin) {
                isSentLogin = true;
                StatsReporter.reportSecondaryStat(this);
                AnalyticsHelper.getInstance(this).sendLoginAnalytics();
            }

        }
    }
}
