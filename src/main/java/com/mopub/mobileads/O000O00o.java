package com.mopub.mobileads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.util.XmlUtils;

import org.w3c.dom.Node;

class O000O00o {
    @NonNull
    private final Node O000000o;

    /**
     * A null node is rejected here, so the getters below never read from null.
     */
    O000O00o(@NonNull final Node mediaNode) {
        Preconditions.checkNotNull(mediaNode, "mediaNode cannot be null");

        O000000o = mediaNode;
    }

    /**
     * Every getter reads the node again on each call, and nothing is cached.
     */
    @Nullable
    Integer O000000o() {
        return XmlUtils.getAttributeValueAsInt(O000000o, "width");
    }

    @Nullable
    Integer O00000Oo() {
        return XmlUtils.getAttributeValueAsInt(O000000o, "height");
    }

    @Nullable
    String O00000o() {
        return XmlUtils.getNodeValue(O000000o);
    }

    @Nullable
    String O00000o0() {
        return XmlUtils.getAttributeValue(O000000o, "type");
    }
}
