// Stands in for the MoPub SDK's copy of Volley's RequestQueue (an outside ad service): nothing is
// sent anywhere, so an added request never finishes.
package com.mopub.volley;

public class RequestQueue {
    public <T> Request<T> add(Request<T> request) {
        return request;
    }
}
