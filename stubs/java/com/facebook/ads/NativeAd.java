// Stands in for Facebook Audience Network's NativeAd (an outside ad service): only the type; no
// native ad is ever loaded, so none exists.
package com.facebook.ads;

public class NativeAd {
}
