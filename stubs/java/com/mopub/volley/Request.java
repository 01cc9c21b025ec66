// Stands in for the MoPub SDK's copy of Volley's Request (an outside ad service): requests are never
// sent, so cancelling has nothing to stop.
package com.mopub.volley;

public abstract class Request<T> {
    public void cancel() {
    }
}
