// Stands in for the MoPub SDK's PositioningSource (an outside ad service): where ads go in a list.
package com.mopub.nativeads;

interface PositioningSource {
    interface PositioningListener {
        void onLoad(MoPubNativeAdPositioning.MoPubClientPositioning positioning);

        void onFailed();
    }

    void loadPositions(String adUnitId, PositioningListener listener);
}
