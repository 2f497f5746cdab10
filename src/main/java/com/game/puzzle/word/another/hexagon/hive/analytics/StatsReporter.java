/*
 * Sends three kinds of stat requests to the default API host, each on its own thread, with paths
 * decoded once at class load. Every request carries an enciphered device block built by
 * addDeviceParams. A referrer report keeps the install referrer in default shared preferences
 * until a send succeeds. Success removes it and failure writes it back, so a later call with an
 * empty referrer retries the stored one.
 */
package com.game.puzzle.word.another.hexagon.hive.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.game.puzzle.word.another.hexagon.hive.util.Utility;
import com.yz.base.codec.TextCipher;
import com.yz.base.codec.TextCodec;
import com.yz.net.ApiConfig;
import com.yz.net.HttpRequest;
import com.yz.net.StatRequestHandler;

import lib.common.json.JsonException;
import lib.common.json.JsonObject;
import lib.common.net.http.HttpResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsReporter {

    public static final String PRIMARY_STAT_PATH = TextCodec.decode("c3RhdC9hY3RpdmU=", "utf8");
    public static final String SECONDARY_STAT_PATH = TextCodec.decode("c3RhdC9sb2dpbg==", "utf8");
    public static final String REFERRER_STAT_PATH = TextCodec.decode("c3RhdC9yZWZlcg==", "utf8");
    /**
     * Sends no extra parameters and no callback, so the outcome is not reported to the caller.
     */
    public static void reportPrimaryStat(Context context) {
        sendStat(context, PRIMARY_STAT_PATH, null, null);
    }

    public static void reportSecondaryStat(Context context) {
        sendStat(context, SECONDARY_STAT_PATH, null, null);
    }

    /**
     * A non-empty argument takes priority over the stored value; with neither, nothing is sent.
     */
    public static void reportReferrer(Context context, final String referrer) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String ref = referrer;
        if (TextUtils.isEmpty(ref)) {
            ref = prefs.getString("INSTALL_REFERRER", null);
        }

        if (!TextUtils.isEmpty(ref)) {
            Map<String, String> params = new HashMap<>();
            params.put("refer", ref);
            // Copied into a final local so the failure callback stores exactly the value that was
            // sent.
            final String value = ref;
            sendStat(context, REFERRER_STAT_PATH, params, new Callback() {
                @Override
                public void onSuccess() {
                    prefs.edit().remove("INSTALL_REFERRER").apply();
                }

                @Override
                public void onFailure() {
                    prefs.edit().putString("INSTALL_REFERRER", value).apply();
                }
            });
        }
    }

    /**
     * Callbacks run on the worker thread, not on the caller's thread.
     */
    private static void sendStat(final Context context, final String path, final Map<String, String> params, final Callback listener) {
        new Thread() {
            public void run() {
                try {
                    HttpRequest httpRequest = HttpRequest.create(context, ApiConfig.getDefaultHost());
                    httpRequest.setContentType("application/x-www-form-urlencoded");
                    StatRequestHandler handler = new StatRequestHandler();
                    httpRequest.setHandler(handler);
                    httpRequest.setPath(path);
                    if (params != null && params.size() > 0) {
                        for (String key : params.keySet()) {
                            httpRequest.addParam(key, params.get(key));
                        }
                    }
                    addDeviceParams(context, httpRequest);
                    HttpResponse resp = httpRequest.execute();
                    // Only 2xx status codes count as success; a null response throws, is caught
                    // below and ends in onFailure.
                    if (resp.getStatusCode() >= 200 && resp.getStatusCode() < 300) {
                        if (listener != null) {
                            listener.onSuccess();
                        }

                    } else {
                        if (listener != null) {
                            listener.onFailure();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            }
        }.start();
    }

    // Device flags go in random order into a JSON object, which is enciphered and encoded as the "agf" parameter.
    private static void addDeviceParams(Context context, HttpRequest httpRequest) {
        Pair gpParam = new Pair<>("gp", Utility.isGooglePlayExist(context) ? 1 : 0);
        Pair fbParam = new Pair<>("fb", Utility.isFacebookExist(context) ? 1 : 0);
        Pair versionParam = new Pair<>("v", "1.1.0");
        // Unix time in seconds: 1234567890123 ms becomes 1234567890.
        Pair timeParam = new Pair<>("t", System.currentTimeMillis() / 1000);

        List<Pair> list = new ArrayList<>();
        list.add(gpParam);
        list.add(fbParam);
        list.add(versionParam);
        list.add(timeParam);
        Collections.shuffle(list);

        JsonObject jsonObject = new JsonObject();
        for (Pair param : list) {
            try {
                jsonObject.put((String) param.first, param.second);
            } catch (JsonException e) {
                e.printStackTrace();
            }
        }

        httpRequest.addParam("agf", TextCodec.encode(TextCipher.encrypt(jsonObject.toString(), 7).getBytes()));
    }

    /**
     * Reports a stat send's result: onSuccess for a 2xx status, onFailure for any other status or
     * for any exception thrown in the worker.
     */
    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}
