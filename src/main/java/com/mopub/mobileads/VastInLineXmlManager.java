/*
 * Gives the inline VAST element a type of its own, while all node reading stays in the base class.
 */
package com.mopub.mobileads;

import android.support.annotation.NonNull;

import org.w3c.dom.Node;

/**
 * Adds nothing to VastBaseInLineWrapperXmlManager and only passes the node up to its constructor.
 */
class VastInLineXmlManager extends VastBaseInLineWrapperXmlManager {
    VastInLineXmlManager(@NonNull final Node node) {
        super(node);
    }
}
