// Stands in for the MoPub SDK's base of its VAST XML readers (an outside ad service): holds the node
// the first-commit readers in this package read from.
package com.mopub.mobileads;

import org.w3c.dom.Node;

abstract class O0000Oo0_2 {
    final Node O000000o;

    O0000Oo0_2(Node node) {
        O000000o = node;
    }
}
