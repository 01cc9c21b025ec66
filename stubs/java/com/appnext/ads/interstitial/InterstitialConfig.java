// Stands in for the Appnext SDK's InterstitialConfig (an outside ad service): nothing in it is used,
// as no interstitial is ever shown.
package com.appnext.ads.interstitial;

public class InterstitialConfig {
    public boolean mute;
    public boolean backButtonCanClose;
}
