/*
 * Static helpers that forward a tag and a message to android.util.Log at info or debug level.
 */
package com.fendatia.musicgo.ads;

import android.util.Log;

/**
 * Log helpers for the ad managers.
 */
public class AdLog {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
