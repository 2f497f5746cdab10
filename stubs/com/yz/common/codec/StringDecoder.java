// Stand-in for the maker's SDK (com.yz.common.codec): hidden-string decoder; hands its input back.
package com.yz.common.codec;

public class StringDecoder {

    public static String decode(String text, String charset) {
        return text;
    }
}
