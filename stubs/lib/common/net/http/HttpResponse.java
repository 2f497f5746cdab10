// Stand-in for the maker's SDK (lib.common.net.http): status and handler-made body of a response.
package lib.common.net.http;

public class HttpResponse {
    private final int statusCode;
    private final Object body;

    public HttpResponse(int statusCode, Object body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Object getBody() {
        return body;
    }
}
