/*
 * Sends a batch of ad log records to the logging endpoint and ignores what comes back. The
 * constructor wraps the caller's array under a "data" key. performRequest then posts that object
 * to BASE_URL with a log handler, a device-info header and an "appid" query parameter, using the
 * path it receives as urlString. Both the failure and response handlers return null, so callers
 * get no result either way.
 */
package com.game.puzzle.word.another.hexagon.hive.ads;

import android.content.Context;

import com.game.puzzle.word.another.hexagon.hive.network.interceptor.DeviceInfoInterceptor;
import com.game.puzzle.word.another.hexagon.hive.util.ConfigConstants;
import com.yz.base.codec.TextCodec;
import com.yz.net.ApiConfig;
import com.yz.net.BaseRequest;
import com.yz.net.HttpRequest;
import com.yz.net.LogRequestHandler;

import lib.common.error.RequestError;
import lib.common.json.JsonArray;
import lib.common.json.JsonException;
import lib.common.json.JsonObject;
import lib.common.net.http.HttpResponse;

public class AdLogRequest extends BaseRequest {

    /**
     * Host for every log request, read from ConfigConstants at class load.
     */
    public static final String BASE_URL = ConfigConstants.configKey10;

    /**
     * Built once in the constructor and sent as is, even if the put below failed and left it null.
     */
    private JsonObject jsonObject;

    public AdLogRequest(Context context, JsonArray array) {
        super(context, "log/foobar");
        // If put throws, the exception is only printed and the request object is still usable.
        try {
            jsonObject = new JsonObject();
            jsonObject.put("data", array);
        } catch (JsonException e) {
            e.printStackTrace();
        }

    }

    /**
     * Failures are dropped here, with no retry and no rethrow.
     */
    @Override
    protected Void handleFailure(RequestError exception, String urlString, String... params) {
        return null;
    }

    @Override
    protected HttpResponse performRequest(String url, String urlString, String... params) {
        HttpRequest httpRequest = HttpRequest.create(context, BASE_URL, ApiConfig.HostType.BASE_IF);
        httpRequest.setHandler(new LogRequestHandler());
        // The header name is decoded at run time, and its value comes from DeviceInfoInterceptor.
        httpRequest.addHeader(TextCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), new Object[]{DeviceInfoInterceptor.buildDeviceInfo(context)});
        return httpRequest.setPath(urlString).addQueryParam("appid", "YOUR_APP_ID").addParam("data", jsonObject).execute();
    }

    @Override
    protected Void handleResponse(HttpResponse httpResponse, String url, String... params) {
        // Any exception, including a ClassCastException when the body is not a JsonObject, is
        // swallowed.
        try {
            if (httpResponse != null && httpResponse.getBody() != null) {
                JsonObject responseJson = (JsonObject) httpResponse.getBody();
                if (responseJson != null) {
                    // The returned data is read but not used.
                    responseJson.opt("data");
                }
            }
        } catch (Exception e) {
        }

        return null;
    }
}
