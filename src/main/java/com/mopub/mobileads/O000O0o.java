package com.mopub.mobileads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.util.XmlUtils;

import org.w3c.dom.Node;

class O000O0o extends O0000Oo0_2 {
    O000O0o(@NonNull final Node node) {
        super(node);
        // The check can only come after super(node), because Java requires the super call to be
        // the first statement.
        Preconditions.checkNotNull(node);
    }

    /**
     * Reads the text of the first VASTAdTagURI child of O000000o.
     */
    @Nullable
    String O00000oo() {
        return XmlUtils.getNodeValue(XmlUtils.getFirstMatchingChildNode(O000000o, "VASTAdTagURI"));
    }
}
