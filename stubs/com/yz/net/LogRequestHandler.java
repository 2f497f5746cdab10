// Stand-in for the maker's SDK (com.yz.net): parses the response body as a JsonObject (null when not JSON).
package com.yz.net;

import lib.common.json.JsonException;
import lib.common.json.JsonObject;

public class LogRequestHandler implements RequestHandler {

    @Override
    public Object parse(String body) {
        try {
            return new JsonObject(body);
        } catch (JsonException e) {
            return null;
        }
    }
}
