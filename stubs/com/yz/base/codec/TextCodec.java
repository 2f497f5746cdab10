// Stand-in for the maker's SDK (com.yz.base.codec): Base64 encoder; decode hands its input back.
package com.yz.base.codec;

import android.util.Base64;

public class TextCodec {

    public static String decode(String text, String charset) {
        return text;
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
