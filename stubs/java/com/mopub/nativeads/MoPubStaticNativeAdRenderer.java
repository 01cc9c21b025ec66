// Stands in for the MoPub SDK's MoPubStaticNativeAdRenderer (an outside ad service): no ad is ever
// rendered.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
