// Stands in for the MoPub SDK's PositioningRequest (an outside ad service): never sent, so neither
// listener is ever called.
package com.mopub.nativeads;

import android.content.Context;

import com.mopub.volley.Request;
import com.mopub.volley.Response;

class PositioningRequest extends Request<MoPubNativeAdPositioning.MoPubClientPositioning> {
    PositioningRequest(Context context, String url,
                       Response.Listener<MoPubNativeAdPositioning.MoPubClientPositioning> listener,
                       Response.ErrorListener errorListener) {
    }
}
