// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): fetches bring nothing new.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;
    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
    private int defaultsResId;
    private boolean fetchedNotActive;

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        configSettings = settings;
    }

    /**
     * Only keeps the id; Firebase loads that XML resource as defaults.
     */
    public void setDefaults(int resourceId) {
        defaultsResId = resourceId;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(configSettings);
    }

    /**
     * Never contacts a server; Firebase fetches unless cached values are younger than
     * cacheExpirationSeconds.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        Log.i(TAG, "fetch " + cacheExpirationSeconds);
        final FetchTask task = new FetchTask();
        // The fetch succeeds with nothing new, so fetchedNotActive stays as it is.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                task.complete();
            }
        });
        return task;
    }

    /**
     * Always false, as nothing sets fetchedNotActive; Firebase returns true after activating newly
     * fetched values.
     */
    public boolean activateFetched() {
        boolean result = fetchedNotActive;
        fetchedNotActive = false;
        Log.i(TAG, "activateFetched " + result);
        return result;
    }

    private static class FetchTask extends Task<Void> {
        private boolean complete;
        private final List<OnCompleteListener<Void>> listeners = new ArrayList<>();

        @Override
        public boolean isSuccessful() {
            return complete;
        }

        @Override
        public Task<Void> addOnCompleteListener(final OnCompleteListener<Void> listener) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(FetchTask.this);
                }
            });
            return this;
        }

        void complete() {
            complete = true;
            for (OnCompleteListener<Void> listener : listeners) {
                listener.onComplete(this);
            }
            listeners.clear();
        }
    }
}
