// Stands in for the MoPub SDK's SdkInitializationListener (an outside ad service).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
