/*
 * Wraps one media file element of a VAST document and keeps only the DOM node. Each value is
 * looked up through XmlUtils when asked for and may be null. Width, height and type come from
 * attributes, and the URL comes from the node's own text content.
 */
package com.mopub.mobileads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.util.XmlUtils;

import org.w3c.dom.Node;

class VastMediaXmlManager {
    @NonNull
    private final Node mediaNode;

    /**
     * A null node is rejected here, so the getters below never read from null.
     */
    VastMediaXmlManager(@NonNull final Node mediaNode) {
        Preconditions.checkNotNull(mediaNode, "mediaNode cannot be null");

        this.mediaNode = mediaNode;
    }

    /**
     * Every getter reads the node again on each call, and nothing is cached.
     */
    @Nullable
    Integer getWidth() {
        // Returned as a nullable Integer, so an absent value is told apart from zero.
        return XmlUtils.getAttributeValueAsInt(mediaNode, "width");
    }

    @Nullable
    Integer getHeight() {
        return XmlUtils.getAttributeValueAsInt(mediaNode, "height");
    }

    @Nullable
    String getMediaUrl() {
        // The media URL is the element's text value, not an attribute.
        return XmlUtils.getNodeValue(mediaNode);
    }

    @Nullable
    String getType() {
        return XmlUtils.getAttributeValue(mediaNode, "type");
    }
}
