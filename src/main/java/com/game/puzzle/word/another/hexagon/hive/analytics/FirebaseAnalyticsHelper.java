/*
 * Forwards events to Firebase Analytics through static methods that share one FirebaseAnalytics
 * handle. The handle is set only when getInstance first builds the instance, so every send method
 * silently does nothing before that call. JSON payloads are flattened into a Bundle of strings,
 * and ad click placements are mapped to fixed event names.
 */
package com.game.puzzle.word.another.hexagon.hive.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import lib.common.json.JsonException;
import lib.common.json.JsonObject;

import java.util.Iterator;

public class FirebaseAnalyticsHelper {
    private static FirebaseAnalyticsHelper sInstance;
    /**
     * Static so the send methods can use it without an instance; assigned in the constructor.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    private Context mContext;

    /**
     * Only the context from the first call is used.
     */
    public static FirebaseAnalyticsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsHelper(context);
            sInstance.mContext = context.getApplicationContext();
        }

        return sInstance;
    }

    private FirebaseAnalyticsHelper(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }

    public static void sendEvent(String eventname, String json) {

        // An empty event name is skipped here but not in the Bundle overloads.
        if (mFirebaseAnalytics != null && !TextUtils.isEmpty(eventname)) {
            mFirebaseAnalytics.logEvent(eventname, formatBundle(json));
        }
    }

    public static void sendEvent(String eventname, Bundle bundle) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(eventname, bundle);
        }
    }
    /**
     * The user property is set before the event is logged, so the event carries it.
     */
    public static void sendEvent(String eventname, Bundle bundle,String paramKey,String paramValue) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty(paramKey,paramValue);
            mFirebaseAnalytics.logEvent(eventname, bundle);
        }
    }

    public static void sendAdClickEvent(int placement) {
        if (mFirebaseAnalytics != null) {
            String eventName = "";
            // Placements 1 and 3 share one event name; any placement outside 1, 2, 3, 4 and 6 logs
            // nothing.
            if (placement == 3 || placement == 1) {
                eventName = "Finish_double_ad_click";
            } else if (placement == 4) {
                eventName = "Play_freecoins_ad_click";
            } else if (placement == 6) {
                eventName = "Store_200_ad_click";
            } else if (placement == 2) {
                eventName = "Finish_interstitial_ad_click";
            }

            if (!TextUtils.isEmpty(eventName)) {
                mFirebaseAnalytics.logEvent(eventName, null);
            }
        }
    }

    /**
     * Every value becomes a string through toString(): {"level":5,"win":true} gives level "5" and
     * win "true". Empty input or a parse error yields null, and the event is then logged without
     * parameters.
     */
    private static Bundle formatBundle(String json) {

        if (!TextUtils.isEmpty(json)) {
            try {
                JsonObject jsonObject = new JsonObject(json);
                Iterator<String> keys = jsonObject.keys();
                Bundle mbundle = new Bundle();
                while (keys.hasNext()) {
                    String key = keys.next();
                    mbundle.putString(key, jsonObject.get(key).toString());
                }
                return mbundle;
            } catch (JsonException e) {
                e.printStackTrace();
            } catch (Exception ignored) {

            }

        }
        return null;
    }
}
