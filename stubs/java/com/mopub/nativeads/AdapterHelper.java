// Stands in for the MoPub SDK's AdapterHelper (an outside ad service): no ad view is ever filled.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    public AdapterHelper(Context context, int start, int interval) {
    }

    /**
     * Always null, unlike the MoPub SDK, which returns an ad view.
     */
    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return null;
    }
}
