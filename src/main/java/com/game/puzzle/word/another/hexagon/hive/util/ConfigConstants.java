/*
 * Holds twelve string keys, each produced once when the class is first loaded by running a literal
 * through StringDecoder with the utf8 charset name; AnalyticsInitializer reads them as plain
 * strings.
 */
package com.game.puzzle.word.another.hexagon.hive.util;

import com.yz.common.codec.StringDecoder;

public class ConfigConstants {

    public static final String configKey1 = decode("");
    public static final String configKey2 = decode("");
    public static final String configKey3 = decode("");
    public static final String configKey4 = decode("");
    public static final String configKey5 = decode("");
    public static final String configKey6 = decode("");
    public static final String configKey7 = decode("");
    public static final String configKey8 = decode("");
    public static final String configKey9 = decode("");
    public static final String configKey10 = decode("");
    public static final String configKey11 = decode("");
    public static final String configKey12 = decode("");

    /**
     * Delegates to StringDecoder with a fixed "utf8" charset name; being public, the same decoding
     * can be applied outside these constants.
     */
    public static String decode(String str) {
        return StringDecoder.decode(str, "utf8");
    }

}
