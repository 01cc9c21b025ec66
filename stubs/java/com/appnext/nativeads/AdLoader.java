// Stands in for the Appnext SDK's native AdLoader (an outside ad service): every load fails with no
// ads.
package com.appnext.nativeads;

import android.content.Context;

import com.appnext.core.AppnextError;

public class AdLoader {
    public static void load(Context context, String placementId, NativeAdRequest request,
                            NativeAdListener listener, int count) {
        listener.onError(null, new AppnextError(AppnextError.NO_ADS));
    }
}
