// Stand-in for the maker's SDK (lib.common.error): a failed request.
package lib.common.error;

public class RequestError extends RuntimeException {

    public RequestError(String message, Throwable cause) {
        super(message, cause);
    }
}
