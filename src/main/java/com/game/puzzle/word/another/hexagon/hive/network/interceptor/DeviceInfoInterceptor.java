/*
 * Adds one header to each request carrying device and install details. buildDeviceInfo collects
 * SDK level, model, ids, channel, version code, network type, install and update times, locale and
 * referrer into JSON. It then passes the JSON through IdHelper.encode, TextCipher.encrypt and
 * Base64 in that order. Any failure leaves the header value as the text null.
 */
package com.game.puzzle.word.another.hexagon.hive.network.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yz.core.channel.ChannelUtil;
import com.yz.core.codec.Base64Util;
import com.yz.core.codec.TextCipher;
import com.yz.core.referrer.ReferrerStore;
import com.yz.core.util.AppInstallInfo;
import com.yz.core.util.DeviceUtil;
import com.yz.core.util.IdHelper;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class DeviceInfoInterceptor implements Interceptor {
    Context context;

    public DeviceInfoInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Get the URL object from the request.
        HttpUrl.Builder url = originalRequest.url().newBuilder();
        // addHeader appends instead of replacing, so an existing header with the same name is
        // kept; the value is rebuilt for every request.
        Request request = originalRequest.newBuilder()
                .addHeader(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), buildDeviceInfo(context))
                .url(url.build())
                .build();
        return chain.proceed(request);
    }

    public static String buildDeviceInfo(Context context) {
        String infoString = "null";
        try {
            String[] ids = IdHelper.getIds(context);
            // An empty first id switches both gd and ss to fallbacks, the Android id and
            // getDeviceIdentifier. Otherwise ids[0] and ids[1] are used, so a missing second entry
            // throws and leaves the value as null.
            boolean useAndroidId = TextUtils.isEmpty(ids[0]);
            JSONObject jsonObject = new JSONObject();
            String uid = DeviceUtil.getUid(context);
            jsonObject.put("sv", Build.VERSION.SDK_INT);
            jsonObject.put("de", Build.MODEL);
            jsonObject.put("ud", uid);
            jsonObject.put("cn", ChannelUtil.getChannel(context));
            jsonObject.put("cv", DeviceUtil.getVersionCode(context));
            jsonObject.put("ad", "");
            jsonObject.put("gd", useAndroidId ? DeviceUtil.getAndroidId(context) : ids[0]);
            jsonObject.put("nt", DeviceUtil.getNetworkType(context));
            jsonObject.put("it", getInstallTime(context));
            jsonObject.put("li", getUpdateTime(context));
            jsonObject.put("hf", IdHelper.isHfEnabled(context) ? 1 : 0);
            jsonObject.put("iv", AppInstallInfo.getInstance(context).getInstallVersion());
            jsonObject.put("hl", Locale.getDefault().toString());
            String referrer = ReferrerStore.getReferrer(context);
            // rs and ss are always written, as empty strings when there is no value, so the JSON
            // always carries the same keys.
            if (!TextUtils.isEmpty(referrer)) {
                jsonObject.put("rs", referrer);
            } else {
                jsonObject.put("rs", "");
            }
            String deviceId;
            if (useAndroidId)
                deviceId = getDeviceIdentifier(context);
            else
                deviceId = ids[1];
            if (!TextUtils.isEmpty(deviceId))
                jsonObject.put("ss", deviceId);
            else
                jsonObject.put("ss", "");
            String p = IdHelper.encode(jsonObject.toString());
            String text = TextCipher.encrypt(p, 15);
            // getBytes without a charset uses the platform default before the Base64 step.
            infoString = Base64Util.encode(text.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoString;
    }

    public static long getInstallTime(Context ctx) {
        // These helpers delegate to the AppInstallInfo singleton.
        return AppInstallInfo.getInstance(ctx).getInstallTime();
    }

    public static long getUpdateTime(Context ctx) {
        return AppInstallInfo.getInstance(ctx).getUpdateTime();
    }

    public static String getDeviceIdentifier(Context context) {
        return AppInstallInfo.getInstance(context).getDeviceIdentifier();
    }
}
