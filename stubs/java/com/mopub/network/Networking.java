// Stands in for the MoPub SDK's Networking (an outside ad service): its request queue sends nothing.
package com.mopub.network;

import android.content.Context;

import com.mopub.volley.RequestQueue;

public class Networking {
    private static final RequestQueue requestQueue = new RequestQueue();

    public static RequestQueue getRequestQueue(Context context) {
        return requestQueue;
    }
}
