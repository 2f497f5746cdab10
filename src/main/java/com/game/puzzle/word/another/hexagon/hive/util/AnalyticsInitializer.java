/*
 * Builds the SdkConfig for the com.yz SDK from ConfigConstants values and fixed settings. It
 * attaches listeners that route SDK events into the app's analytics helpers, registers a
 * ContextModule and then starts the SDK with that config. The only state kept is the context given
 * to the constructor, which initialize uses in each of these steps.
 */
package com.game.puzzle.word.another.hexagon.hive.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.puzzle.word.another.hexagon.hive.analytics.AnalyticsHelper;
import com.game.puzzle.word.another.hexagon.hive.analytics.FirebaseAnalyticsHelper;
import com.yz.base.ModuleManager;
import com.yz.base.Sdk;
import com.yz.base.SdkConfig;
import com.yz.core.listener.EventListener;
import com.yz.core.listener.SdkListener;
import com.yz.module.ContextModule;

public class AnalyticsInitializer {


    private Context context;

    public AnalyticsInitializer(Context context) {
        this.context = context;
    }

    public void initialize() {
        // Cache size is 50 * 1024 * 1024 = 52,428,800 bytes; the same ConfigConstants.configKey2
        // and configKey12 pair is added both as a header and as a query entry.
        SdkConfig builder = new SdkConfig()
                .setAppId(ConfigConstants.configKey1).setProductId(ConfigConstants.configKey2).setChannelId(ConfigConstants.configKey3)
                .setCacheSize(50 * 1024 * 1024)
                .setServerHost(ConfigConstants.configKey9)
                .setPublisherId(ConfigConstants.configKey5).setPlacementId(ConfigConstants.configKey6).setZoneId(ConfigConstants.configKey7).setUnitId(ConfigConstants.configKey4)
                .putParam(ConfigConstants.configKey10, "176").putHeader(ConfigConstants.configKey2, ConfigConstants.configKey12).putQuery(ConfigConstants.configKey2, ConfigConstants.configKey12).setAppKey("YOUR_APP_KEY");

        builder.setSdkListener(new SdkListener() {

        });

        // Forwards SDK events to the app's analytics
        builder.setEventListener(new EventListener() {

            @Override
            public void onEvent(String eventName, String key, String value) {
                AnalyticsHelper.sendEvents(eventName, key, value);
            }

            @Override
            public void onBundleEvent(String eventName, Bundle params) {
                // Events without a name are dropped; getInstance is called with the captured
                // context before the static sendEvent.
                if (!TextUtils.isEmpty(eventName)) {
                    FirebaseAnalyticsHelper.getInstance(context);
                    FirebaseAnalyticsHelper.sendEvent(eventName, params);
                }
            }
        });


        // Runs before Sdk.init, so the module is already registered when the SDK starts with this
        // config.
        ModuleManager.getInstance().register(new ContextModule(context, 8));

        Sdk.with(context).init(builder);
    }

}
