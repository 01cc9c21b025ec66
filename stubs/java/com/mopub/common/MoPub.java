// Stands in for the MoPub SDK's entry point (an outside ad service): initialization contacts no
// server and finishes at once.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     SdkInitializationListener listener) {
        // The listener runs inside this call, before initializeSdk returns, unlike the MoPub SDK,
        // which reports initialization later.
        listener.onInitializationFinished();
    }
}
