/*
 * Horizontal, centred row of ImageView dots, where setCurrent shows the child at position as
 * selected and every other child as unselected.
 */
package com.fendatia.musicgo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

public class IndicatorLayout extends LinearLayout {

    public IndicatorLayout(Context context) {
        this(context, null);
    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setCurrent(int position) {
        int count = getChildCount();
        ImageView img;
        // Every child is cast to ImageView, so a child of any other type throws. With 3 dots and
        // position 1, only the middle dot is selected, and a position out of range leaves all of
        // them unselected.
        for (int i = 0; i < count; i++) {
            img = (ImageView) getChildAt(i);
            img.setImageResource(i == position
                    ? R.drawable.ic_play_page_indicator_selected
                    : R.drawable.ic_play_page_indicator_unselected);
        }
    }
}
