/*
 * Builds one ad log record from an AdLogInfo and hands it to AdLogRequest on a new thread.
 * onImpression fills only placement, slot type and style, and uses the application instance as
 * context. sendImpressionLog takes a separate path through AdTracker instead of the log request.
 */
package com.game.puzzle.word.another.hexagon.hive.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.game.puzzle.word.another.hexagon.hive.MyApplication;
import com.yz.ad.tracking.AdTracker;
import com.yz.adlog.model.AdLogInfo;
import com.yz.base.config.AppSettings;

import lib.common.json.JsonArray;
import lib.common.json.JsonException;
import lib.common.json.JsonObject;

public class AdLogUtils {

    /**
     * Each call starts its own thread, so calls are neither ordered nor batched, and the settings
     * lookup also runs off the calling thread.
     */
    public static void sendLog(final Context context, final AdLogInfo data) {

        new Thread() {
            @Override
            public void run() {
                String source = AppSettings.getInstance(context).getSource();
                JsonArray logArray = new JsonArray();
                try {
                    JsonObject obj = new JsonObject();
                    obj.put("logType", 1);
                    obj.put("placement", data.placement);
                    obj.put("source", source);
                    obj.put("adType", data.adType);
                    obj.put("count", 1);
                    obj.put("callToAction", data.callToAction);

                    // cache_usage is added only when non-empty, so the key is absent rather than
                    // blank.
                    if (!TextUtils.isEmpty(data.cacheUsage)) {
                        obj.put("cache_usage", data.cacheUsage);
                    }

                    // Type and style are joined with dashes, and the index is added only when it
                    // is zero or more: type 2, style 3, index 0 gives "2-3-0", while index -1
                    // gives "2-3".
                    String slotId = data.slotType + "-" + data.slotStyle;
                    if (data.slotIndex >= 0) {
                        slotId = slotId + "-" + data.slotIndex;
                    }
                    obj.put("slotId", slotId);

                    logArray.put(obj);
                } catch (JsonException e) {
                    e.printStackTrace();
                }

                new AdLogRequest(context, logArray).execute();

            }
        }.start();
    }

    public static void onImpression(String placement, int adType, int style) {
        AdLogInfo data = new AdLogInfo();
        data.placement = placement;
        data.slotType = adType;
        data.slotStyle = style;
        sendLog(MyApplication.instance, data);

    }

    /**
     * Logs the three values at debug level, then reports an "imp" event to AdTracker with an empty
     * final argument.
     */
    public static void sendImpressionLog(String adPlacement, String adId, int adTypeToSDKRule) {

        Log.d("imp",adPlacement + "," + adId + "," + adTypeToSDKRule);
        AdTracker.track(MyApplication.instance,adPlacement,"imp",adId,adTypeToSDKRule,"");
    }
}
