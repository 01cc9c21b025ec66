/*
 * Image view that spins while visible: setVisibility starts a rotation animator on VISIBLE and
 * cancels it for any other value, or when the view leaves the window.
 */
package com.fendatia.musicgo.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

public class LoadingProgressBar extends AppCompatImageView {

    private ObjectAnimator rotateAnimator;

    public LoadingProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the endless animator from running on a view that is no longer
        // in a window.
        super.onDetachedFromWindow();
        if(rotateAnimator!=null){
            rotateAnimator.cancel();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility==VISIBLE){
            // Each VISIBLE call cancels the earlier animator and builds a new one starting at 0. It
            // makes one turn every 800 ms forever, slowing toward the end of each turn.
            if(rotateAnimator!=null){
                rotateAnimator.cancel();
            }
            // The property name resolves to the view's setRotation, and since 0 and 360 degrees
            // look the same, RESTART gives a seamless turn.
            rotateAnimator = ObjectAnimator.ofFloat(this, "Rotation", 0, 360);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setDuration(800);
            rotateAnimator.setInterpolator(new DecelerateInterpolator());
            rotateAnimator.start();
        }else if(rotateAnimator!=null){
            rotateAnimator.cancel();
        }
    }
}
