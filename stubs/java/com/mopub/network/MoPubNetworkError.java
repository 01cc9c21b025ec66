// Stands in for the MoPub SDK's MoPubNetworkError (an outside ad service).
package com.mopub.network;

import com.mopub.volley.VolleyError;

public class MoPubNetworkError extends VolleyError {
    public enum Reason {
        WARMING_UP
    }

    private final Reason reason;

    public MoPubNetworkError(Reason reason) {
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
