// Stands in for the MoPub SDK's NativeErrorCode (an outside ad service).
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
