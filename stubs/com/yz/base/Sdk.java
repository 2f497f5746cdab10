// Stand-in for the maker's SDK (com.yz.base): keeps the SDK config and reports its start.
package com.yz.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yz.core.listener.EventListener;

public class Sdk {
    private static SdkConfig config = new SdkConfig();

    private Sdk() {
    }

    public static Sdk with(Context context) {
        return new Sdk();
    }

    public static SdkConfig getConfig() {
        return config;
    }

    public void init(final SdkConfig sdkConfig) {
        config = sdkConfig;
        final EventListener listener = sdkConfig.getEventListener();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent("sdk_init", sdkConfig.getAppId(), sdkConfig.getChannelId());
                }
            });
        }
    }
}
