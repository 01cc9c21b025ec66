// Stands in for the Appnext SDK's NativeAdRequest (an outside ad service).
package com.appnext.nativeads;

public class NativeAdRequest {
}
