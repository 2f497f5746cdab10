// Stand-in for the maker's SDK (com.yz.core.codec): XORs each char with the key (applying it twice restores the text).
package com.yz.core.codec;

public class TextCipher {

    public static String encrypt(String text, int key) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
