// Stands in for the Appnext SDK's MediaView (an outside ad service): the media of a native ad, which
// stays empty, so there is no sound to mute.
package com.appnext.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMute(boolean mute) {
    }
}
