package com.game.puzzle.word.another.hexagon.hive.util;

public class FacebookLogHelper {

    public static void logEvent(com.facebook.appevents.AppEventsLogger fbLogger, String eventName) {
        if (fbLogger != null && eventName != null) {
            fbLogger.logEvent(eventName);
        }
    }

}
