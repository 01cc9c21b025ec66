// Stands in for the MoPub SDK's MoPubNative (an outside ad service): every request fails with no
// fill.
package com.mopub.nativeads;

import android.content.Context;

public class MoPubNative {
    private final MoPubNativeNetworkListener listener;

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    /**
     * Fails inside the call, unlike the MoPub SDK, which reports asynchronously.
     */
    public void makeRequest(RequestParameters requestParameters) {
        listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
    }

    public void destroy() {
    }
}
