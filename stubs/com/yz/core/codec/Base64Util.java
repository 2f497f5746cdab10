// Stand-in for the maker's SDK (com.yz.core.codec): Base64 encoder; decode hands its input back.
package com.yz.core.codec;

import com.yz.base.codec.TextCodec;

public class Base64Util {

    public static String decode(String text, String charset) {
        return text;
    }

    public static String encode(byte[] data) {
        return TextCodec.encode(data);
    }
}
