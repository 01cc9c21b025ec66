// Stands in for Facebook Audience Network's InterstitialAd (an outside ad service): never loaded, so
// it never shows.
package com.facebook.ads;

public class InterstitialAd {
    public boolean show() {
        return false;
    }
}
