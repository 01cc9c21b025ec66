// Stands in for the MoPub SDK's PositioningUrlGenerator (an outside ad service): the address the
// first-commit positioning source asks for an ad unit's positions.
package com.mopub.nativeads;

import android.content.Context;
import android.net.Uri;

class PositioningUrlGenerator {
    private String adUnitId;

    PositioningUrlGenerator(Context context) {
    }

    PositioningUrlGenerator withAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    String generateUrlString(String host) {
        return "https://" + host + "/m/pos?id=" + Uri.encode(adUnitId);
    }
}
