// Stand-in for the maker's SDK (com.yz.net): turns a response's text into HttpResponse's body.
package com.yz.net;

public interface RequestHandler {

    Object parse(String body);
}
