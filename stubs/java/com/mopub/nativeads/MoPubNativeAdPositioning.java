// Stands in for the MoPub SDK's MoPubNativeAdPositioning (an outside ad service): only the type of
// an answer that never arrives.
package com.mopub.nativeads;

public class MoPubNativeAdPositioning {
    public static class MoPubClientPositioning {
    }
}
