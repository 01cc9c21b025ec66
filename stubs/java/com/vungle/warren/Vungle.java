// Stands in for the Vungle SDK's entry point (an outside ad service): initialization succeeds
// without a server, every load fails with no ad to serve, and no ad can be played.
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

public class Vungle {
    private static boolean initialized;

    /**
     * Calls onSuccess before returning and ignores appId, unlike the Vungle SDK, which initializes
     * asynchronously.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        initialized = true;
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static VungleNativeAd getNativeAd(String placementId, PlayAdCallback callback) {
        return null;
    }

    public static void playAd(String placementId, AdConfig settings, PlayAdCallback callback) {
        callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
    }
}
