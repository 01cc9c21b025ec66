// Stands in for the Appnext SDK's NativeAd (an outside ad service): no native ad is ever loaded, so
// no instance exists and its members are only declared.
package com.appnext.nativeads;

import android.view.View;

import java.util.List;

public abstract class NativeAd {
    public abstract String getIconURL();

    public abstract String getAdTitle();

    public abstract String getAdDescription();

    public abstract String getStoreRating();

    public abstract String getCTAText();

    public abstract void registerClickableViews(List<View> views);

    public abstract void setNativeAdView(NativeAdView nativeAdView);

    public abstract void setMediaView(MediaView mediaView);

    public abstract void setPrivacyPolicyPosition(int position);

    public abstract void setPrivacyPolicyColor(int color);
}
