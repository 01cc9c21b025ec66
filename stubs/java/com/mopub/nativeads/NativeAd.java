// Stands in for the MoPub SDK's NativeAd (an outside ad service): only the type; no native ad is
// ever loaded, so none exists.
package com.mopub.nativeads;

public class NativeAd {
}
