// Stands in for the MoPub SDK's PositioningUrlGenerator (an outside ad service): the address the
// first-commit positioning source asks for an ad unit's positions.
package com.mopub.nativeads;

import android.content.Context;
import android.net.Uri;

class O0000Oo0_2 {
    private String adUnitId;

    O0000Oo0_2(Context context) {
    }

    O0000Oo0_2 withAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    String generateUrlString(String host) {
        return "https://" + host + "/m/pos?id=" + Uri.encode(adUnitId);
    }
}
