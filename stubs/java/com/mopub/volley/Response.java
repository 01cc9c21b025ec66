// Stands in for the MoPub SDK's copy of Volley's Response (an outside ad service): its listeners.
package com.mopub.volley;

public class Response<T> {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
