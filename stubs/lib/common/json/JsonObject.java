// Stand-in for the maker's SDK (lib.common.json): JSON object, handed on to org.json.
package lib.common.json;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {
    final JSONObject json;

    public JsonObject() {
        json = new JSONObject();
    }

    public JsonObject(String text) throws JsonException {
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    static Object unwrap(Object value) {
        if (value instanceof JsonObject) {
            return ((JsonObject) value).json;
        }
        return value instanceof JsonArray ? ((JsonArray) value).json : value;
    }

    public JsonObject put(String name, Object value) throws JsonException {
        try {
            json.put(name, unwrap(value));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
        return this;
    }

    public Object opt(String name) {
        return json.opt(name);
    }

    public Object get(String name) throws JsonException {
        try {
            return json.get(name);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
