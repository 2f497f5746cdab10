// Stand-in for the maker's SDK (lib.common.json): a JSON error, wrapping org.json's.
package lib.common.json;

public class JsonException extends Exception {

    public JsonException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
