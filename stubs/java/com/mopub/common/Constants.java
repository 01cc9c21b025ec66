// Stands in for the MoPub SDK's Constants (an outside ad service): the ad server's host name.
package com.mopub.common;

public class Constants {
    public static final String HOST = "ads.mopub.com";
}
