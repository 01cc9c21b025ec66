// Stands in for the MoPub SDK's base of its VAST XML readers (an outside ad service): holds the node
// the first-commit readers in this package read from.
package com.mopub.mobileads;

import org.w3c.dom.Node;

abstract class VastBaseInLineWrapperXmlManager {
    final Node node;

    VastBaseInLineWrapperXmlManager(Node node) {
        this.node = node;
    }
}
