// Stands in for the Vungle SDK's VungleNativeAd (an outside ad service): only the type; no native ad
// is ever loaded, so none exists.
package com.vungle.warren;

import android.view.View;

public interface VungleNativeAd {
    View renderNativeView();

    void finishDisplayingAd();
}
