/*
 * Logs a named event through a Facebook AppEventsLogger, doing nothing when either the logger or
 * the event name is null.
 */
package com.game.puzzle.word.another.hexagon.hive.util;

import com.facebook.appevents.AppEventsLogger;

public class FacebookLogHelper {

    public static void logEvent(AppEventsLogger fbLogger, String eventName) {
        if (fbLogger != null && eventName != null) {
            fbLogger.logEvent(eventName);
        }
    }

}
