// Stands in for the MoPub SDK's copy of Volley's VolleyError (an outside ad service): no server
// answers, so there is never a network response.
package com.mopub.volley;

public class VolleyError extends Exception {
    public final Object networkResponse = null;
}
