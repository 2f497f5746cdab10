// Stand-in for the maker's SDK (com.yz.net): keeps the response body as text.
package com.yz.net;

public class StatRequestHandler implements RequestHandler {

    @Override
    public Object parse(String body) {
        return body;
    }
}
