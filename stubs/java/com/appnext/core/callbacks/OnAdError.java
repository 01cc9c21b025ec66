// Stands in for the Appnext SDK's OnAdError callback (an outside ad service).
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
