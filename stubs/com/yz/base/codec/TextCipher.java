// Stand-in for the maker's SDK (com.yz.base.codec): same cipher as com.yz.core.codec.TextCipher.
package com.yz.base.codec;

public class TextCipher {

    public static String encrypt(String text, int key) {
        return com.yz.core.codec.TextCipher.encrypt(text, key);
    }
}
