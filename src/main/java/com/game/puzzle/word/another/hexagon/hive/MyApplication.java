/*
 * Sets up the process: crash reporting, analytics, and the background sync service, then registers
 * itself on the default EventBus. Its onEventMainThread handlers turn push, config, user and
 * keyword events into notifications, analytics events and UnitySendMessage calls. The static
 * instance, set in onCreate, is read by createHttpClient, getPlayerPrefs callers and the handlers,
 * so they depend on onCreate having run.
 */
package com.game.puzzle.word.another.hexagon.hive;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;
import com.game.puzzle.word.another.hexagon.hive.adbridge.LevelBridge;
import com.game.puzzle.word.another.hexagon.hive.analytics.AnalyticsHelper;
import com.game.puzzle.word.another.hexagon.hive.analytics.FirebaseAnalyticsHelper;
import com.game.puzzle.word.another.hexagon.hive.network.interceptor.CacheBuilder;
import com.game.puzzle.word.another.hexagon.hive.network.interceptor.DeviceInfoInterceptor;
import com.game.puzzle.word.another.hexagon.hive.notification.UserNotificationManager;
import com.game.puzzle.word.another.hexagon.hive.service.SyncService;
import com.game.puzzle.word.another.hexagon.hive.service.SyncServiceJbS;
import com.game.puzzle.word.another.hexagon.hive.util.AnalyticsInitializer;
import com.unity3d.player.UnityPlayer;
import com.yz.base.event.UserInfoEvent;
import com.yz.base.util.ReferrerHelper;
import com.yz.base.util.TimeUtils;
import com.yz.remote.event.ConfigLoadedEvent;
import com.yz.remote.event.KeywordEvent;
import com.yz.remote.event.PushTaskEvent;
import com.yz.remote.event.ReUpdateEvent;
import com.yz.remote.model.PushTask;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate. Static helpers such as createHttpClient dereference it, so they need
     * onCreate to have run first.
     */
    public static MyApplication instance;

    private static final Interceptor timingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long t1 = System.nanoTime();
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            return response;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;
        this.initializeAnalytics();
        this.startSyncService();
        AnalyticsHelper.getInstance(this);
        // Needed for the onEventMainThread methods to be called. EventBus finds them by that name
        // and runs them on the main thread.
        EventBus.getDefault().register(this);
        UserNotificationManager.Init();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in the secondary dex files can be loaded
        // before onCreate runs.
        MultiDex.install(this);
    }

    private void initializeAnalytics() {
        new AnalyticsInitializer(this).initialize();
    }

    private void startSyncService() {
        // From Android O (API 26) on, sync is scheduled through SyncServiceJbS instead of started
        // as a service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SyncServiceJbS.schedule(this);
        } else {
            this.startService(new Intent(this, SyncService.class));
        }

    }

    /**
     * Outcomes for a task: outside its hour window it is skipped. If notifications are off, it is
     * left unmarked. If the show rule, interval and limit reject it, it is skipped. Otherwise one
     * notification of the chosen type is shown, logged to both analytics services and the task is
     * marked shown.
     */
    public void onEventMainThread(PushTaskEvent event) {
        if(event != null && event.task != null) {
            if(!this.isInActiveWindow(event.task)) {
                event.task.markSkipped();
            } else {
                UserNotificationManager.Init();
                if(UserNotificationManager.isNotificationOn()) {
                    if(UserNotificationManager.shouldShowNotification(this, event.task.getShowRule(), event.task.getShowInterval(), event.task.getShowLimit())) {
                        int catType = UserNotificationManager.getNtfType(this.getApplicationContext());
                        UserNotificationManager.showNtfOfType(this.getApplicationContext(), catType);
                        AnalyticsHelper.sendRealTimeEvents("ws_ntf", String.valueOf(catType), "show");
                        FirebaseAnalyticsHelper.getInstance(this.getApplicationContext()).sendEvent("Notify_show_" + UserNotificationManager.getNotifyCatName(catType), "");
                        event.task.markShown();
                    } else {
                        event.task.markSkipped();
                    }
                }
            }
        }
    }

    // True when the current hour lies in the task's [start, end) hour range, or the task sets no such range.
    private boolean isInActiveWindow(PushTask task) {
        int curHour = TimeUtils.getHourOfDay(System.currentTimeMillis());
        int startHour = task.getStartHour();
        int endHour = task.getEndHour();
        // Example: start 9, end 21 is active from 9:00 up to 20:59, and inactive at hour 21. A
        // range with start at or past end, e.g. 22 to 6, is active at every hour.
        return startHour >= endHour || (curHour >= startHour && curHour < endHour);
    }

    public SharedPreferences getPlayerPrefs() {
        // The file name is the package name plus ".v2.playerprefs", opened in private mode.
        return this.getSharedPreferences(this.getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
    }

    public void onEventMainThread(ReUpdateEvent event) {
        if(event != null) {
            UnityPlayer.UnitySendMessage("AdBridge", "OnReUpdate", "");
        }
    }

    /**
     * Any user-info event re-queries the user tag and the level config.
     */
    public void onEventMainThread(UserInfoEvent event) {
        if(event != null) {
            UnityPlayerActivity.queryUserTag(true);
            LevelBridge.reqLevelCf();
        }
    }

    public void onEventMainThread(ConfigLoadedEvent event) {
        // Level config is re-requested only when the event has refresh set. The referrer check
        // below runs on every call, even when the event is null.
        if(event != null && event.refresh) {
            LevelBridge.reqLevelCf();
        }
        SharedPreferences prefs = instance.getPlayerPrefs();
        boolean recorded = prefs.getBoolean("key_ss_rf_recorded", false);
        if(!recorded) {
            String referrer = ReferrerHelper.getInstance(this.getApplicationContext()).getReferrer();
            if(!TextUtils.isEmpty(referrer)) {
                Bundle bundle = new Bundle();
                bundle.putString("rf", referrer);
                FirebaseAnalyticsHelper.getInstance(this.getApplicationContext()).sendEvent("ss_rf", bundle);
                // The flag is written only after a non-empty referrer was sent, so an empty
                // referrer is tried again at the next config load.
                prefs.edit().putBoolean("key_ss_rf_recorded", true).apply();
            }
        }

    }

    /**
     * Builds a new client on each call. CacheBuilder applies a 30-minute max age and the network
     * check. After that come a 10 MiB disk cache in cacheDir/.cache, a 10 s read timeout, a 5 s
     * connect timeout and the DeviceInfoInterceptor.
     */
    public static OkHttpClient createHttpClient() {
        CacheBuilder.NetworkChecker checker = new CacheBuilder.NetworkChecker() {
            @Override
            public boolean isNetworkAvailable() {
                ConnectivityManager connectivityManager = (ConnectivityManager) instance.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // A missing active network counts as unavailable.
                return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
            }
        };
        OkHttpClient.Builder builder = CacheBuilder.create(new OkHttpClient.Builder()).maxAge(30L, TimeUnit.MINUTES).networkChecker(checker).build();
        File cacheDir = new File(instance.getCacheDir(), ".cache");
        // 10 * 1024 * 1024 = 10485760 bytes.
        Cache cache = new Cache(cacheDir, 10 * 1024 * 1024);
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS).connectTimeout(5000L, TimeUnit.MILLISECONDS).addInterceptor(new DeviceInfoInterceptor(instance.getApplicationContext()));
        builder.cache(cache);
        return builder.build();
    }

    /**
     * An empty keyword is ignored. Otherwise each event overwrites the stored keyword and forwards
     * it to Firebase, the analytics helper and the Unity AdBridge object.
     */
    public void onEventMainThread(KeywordEvent event) {
        if(event != null && !TextUtils.isEmpty(event.keyword)) {
            SharedPreferences prefs = instance.getPlayerPrefs();
            String keyword = event.keyword;
            prefs.edit().putString("SP_FIRST_LAUNCHER_KEYWORD", keyword).apply();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            FirebaseAnalyticsHelper.getInstance(this.getApplicationContext()).sendEvent("UserKeyword", bundle, "keyword", keyword);
            AnalyticsHelper.sendEvents("UserKeyword", keyword, "");
            UnityPlayer.UnitySendMessage("AdBridge", "OnKeywordCallback", keyword);
        }

    }
}
