// Stands in for the Appnext SDK's OnAdClosed callback (an outside ad service).
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
