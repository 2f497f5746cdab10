// Stand-in for the maker's SDK (com.yz.net): a request whose outcome goes to handleResponse or handleFailure.
package com.yz.net;

import android.content.Context;

import lib.common.error.RequestError;
import lib.common.net.http.HttpResponse;

public abstract class BaseRequest<T> {
    protected Context context;
    private final String url;

    public BaseRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    protected abstract HttpResponse performRequest(String url, String urlString, String... params);

    protected abstract T handleResponse(HttpResponse response, String url, String... params);

    protected abstract T handleFailure(RequestError error, String urlString, String... params);

    // A RequestError or a non-2xx status goes to handleFailure.
    public T execute(String... params) {
        HttpResponse response;
        try {
            response = performRequest(url, url, params);
        } catch (RequestError e) {
            return handleFailure(e, url, params);
        }
        int status = response.getStatusCode();
        if (status < 200 || status >= 300) {
            return handleFailure(new RequestError("HTTP " + status, null), url, params);
        }
        return handleResponse(response, url, params);
    }
}
