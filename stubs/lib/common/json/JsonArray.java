// Stand-in for the maker's SDK (lib.common.json): JSON array, handed on to org.json.
package lib.common.json;

import org.json.JSONArray;

public class JsonArray {
    final JSONArray json = new JSONArray();

    public JsonArray put(Object value) {
        json.put(JsonObject.unwrap(value));
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
