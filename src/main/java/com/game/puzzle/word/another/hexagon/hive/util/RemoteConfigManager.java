/*
 * Wraps Firebase Remote Config in a lazily created singleton. The first getInstance call creates
 * the object and applies the settings and XML defaults. After that, fetchConfig downloads values,
 * and activate or the fetch callback makes them live.
 */
package com.game.puzzle.word.another.hexagon.hive.util;

import com.game.puzzle.word.another.hexagon.hive.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {

    private static RemoteConfigManager instance;
    private FirebaseRemoteConfig remoteConfig;

    /**
     * initConfig runs only on the call that creates the instance, so settings and defaults are
     * applied once.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
            instance.initConfig();
        }
        return instance;
    }

    private RemoteConfigManager() {

    }

    private void initConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
    }


    /**
     * Returns the result of activateFetched: true when fetched values were made active, false when
     * there was nothing new to activate.
     */
    public boolean activate() {
        return remoteConfig.activateFetched();
    }

    public void fetchConfig(final boolean activateOnSuccess) {
        // Values are cached for 3600 seconds; with the settings from initConfig developer mode is
        // off, so the expiration stays at 3600 seconds, one hour.
        long mCacheExpiration = 3600;

        // No caching in developer mode
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            mCacheExpiration = 0;
        }
        remoteConfig.fetch(mCacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // A failed fetch is ignored and the previously active values stay in use;
                        // on success, activation happens only when the caller asked for it.
                        if (task.isSuccessful()) {
                            if (activateOnSuccess) {
                                remoteConfig.activateFetched();
                            }
                        }
                    }
                });
    }

}
