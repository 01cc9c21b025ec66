// Stands in for the app's ad facade over Facebook Audience Network (an outside ad service) and the
// "ad removed" purchase: the purchase answers unpaid and no Facebook ad is ever loaded.
package com.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

public class AdBannerFactory {
    /**
     * Whether the user bought the removal of ads: never, here.
     */
    public static boolean isAdRemoved() {
        return false;
    }

    /**
     * A loaded interstitial, or null: always null, none is loaded.
     */
    public static InterstitialAd getInterstitialAd() {
        return null;
    }

    /**
     * A loaded native ad, or null: always null, none is loaded.
     */
    public static NativeAd getNativeAd() {
        return null;
    }

    public static boolean isNativeAdLoaded() {
        return false;
    }

    /**
     * The view of a loaded native ad; with no ad ever loaded there is no view.
     */
    public static View createNativeAdView(Context context, NativeAd nativeAd) {
        return null;
    }
}
