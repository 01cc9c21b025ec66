// Stands in for the MoPub SDK's MoPubErrorCode (an outside ad service).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL, NO_CONNECTION
}
