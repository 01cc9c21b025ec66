// Stands in for the MoPub SDK's Preconditions (an outside ad service): the null checks its XML
// readers use.
package com.mopub.common;

public class Preconditions {
    public static void checkNotNull(Object reference) {
        checkNotNull(reference, "Object can not be null.");
    }

    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }
}
