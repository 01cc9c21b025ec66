/*
 * Wraps one XML node of a VAST wrapper: the constructor hands the node to the shared base class
 * and rejects null, and getVastAdTagURI reads one child element's text from that same node.
 */
package com.mopub.mobileads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.util.XmlUtils;

import org.w3c.dom.Node;

class VastWrapperXmlManager extends VastBaseInLineWrapperXmlManager {
    VastWrapperXmlManager(@NonNull final Node node) {
        super(node);
        // The check can only come after super(node), because Java requires the super call to be
        // the first statement.
        Preconditions.checkNotNull(node);
    }

    /**
     * Reads the text of the first VASTAdTagURI child of node.
     */
    @Nullable
    String getVastAdTagURI() {
        return XmlUtils.getNodeValue(XmlUtils.getFirstMatchingChildNode(node, "VASTAdTagURI"));
    }
}
