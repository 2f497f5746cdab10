package com.game.puzzle.word.another.hexagon.hive.util;

public class FacebookLogHelper {

    public static void logEvent(com.facebook.appevents.g fbLogger, String eventName) {
        if (fbLogger != null && eventName != null) {
            fbLogger.a(eventName);
        }
    }

}
