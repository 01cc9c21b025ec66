// Stands in for the Vungle SDK's AdConfig (an outside ad service): nothing in it is used, as no ad
// is ever played.
package com.vungle.warren;

public class AdConfig {
    public void setMuted(boolean muted) {
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
    }
}
