// Stands in for the Appnext SDK's OnAdLoaded callback (an outside ad service).
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String bannerId);
}
