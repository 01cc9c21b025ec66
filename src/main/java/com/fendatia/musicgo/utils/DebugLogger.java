/*
 * Both logging methods have empty bodies, so calling either one does nothing.
 */
package com.fendatia.musicgo.utils;

public class DebugLogger {

    public static void log(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }
}
