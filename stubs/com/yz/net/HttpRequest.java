// Stand-in for the maker's SDK (com.yz.net): one POST to the SDK's server, sent with OkHttp.
package com.yz.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.common.error.RequestError;
import lib.common.json.JsonException;
import lib.common.json.JsonObject;
import lib.common.net.http.HttpResponse;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {
    private static final String FORM = "application/x-www-form-urlencoded";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private final String host;
    private String contentType = "application/json";
    private RequestHandler handler = new StatRequestHandler();
    private String path = "";
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();

    private HttpRequest(String host) {
        this.host = TextUtils.isEmpty(host) ? ApiConfig.getDefaultHost() : host;
    }

    public static HttpRequest create(Context context, String host) {
        return new HttpRequest(host);
    }

    public static HttpRequest create(Context context, String host, ApiConfig.HostType type) {
        return new HttpRequest(host);
    }

    public HttpRequest setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public HttpRequest setHandler(RequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public HttpRequest setPath(String path) {
        this.path = path;
        return this;
    }

    public HttpRequest addQueryParam(String name, String value) {
        query.put(name, value);
        return this;
    }

    public HttpRequest addParam(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public HttpRequest addHeader(String name, Object[] values) {
        for (Object value : values) {
            headers.add(name, String.valueOf(value));
        }
        return this;
    }

    // POSTs the params (form or JSON) to host + path; a failure to reach the server throws RequestError.
    public HttpResponse execute() {
        try {
            HttpUrl.Builder url = HttpUrl.get(host).resolve(path).newBuilder();
            for (Map.Entry<String, String> entry : query.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
            Request request = new Request.Builder().url(url.build()).headers(headers.build()).post(body()).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                return new HttpResponse(response.code(), handler.parse(response.body().string()));
            }
        } catch (IOException | JsonException | IllegalArgumentException e) {
            throw new RequestError("request to " + host + path + " failed", e);
        }
    }

    private RequestBody body() throws JsonException {
        if (FORM.equals(contentType)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return form.build();
        }
        JsonObject json = new JsonObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), json.toString());
    }
}
