// Stands in for the MoPub SDK's MoPubLog (an outside ad service): writes to logcat.
package com.mopub.common.logging;

import android.util.Log;

import java.util.Arrays;

public class MoPubLog {
    public enum LogLevel {
        DEBUG, INFO
    }

    public enum SdkLogEvent {
        CUSTOM, ERROR
    }

    public static void log(SdkLogEvent event, Object... args) {
        Log.i("MoPub", event + " " + Arrays.toString(args));
    }
}
