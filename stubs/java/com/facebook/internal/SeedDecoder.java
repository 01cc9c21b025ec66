// Stands in for the decoder that turns a hidden seed into the fourth search engine's address. No
// decoder is written: it decodes nothing and gives no address.
package com.facebook.internal;

import android.content.Context;

public class SeedDecoder {
    public static String decode(Context context, String seed) {
        return null;
    }
}
