package com.mopub.mobileads;

import android.support.annotation.NonNull;

import org.w3c.dom.Node;

/**
 * Adds nothing to O0000Oo0_2 and only passes the node up to its constructor.
 */
class O0000o0 extends O0000Oo0_2 {
    O0000o0(@NonNull final Node node) {
        super(node);
    }
}
