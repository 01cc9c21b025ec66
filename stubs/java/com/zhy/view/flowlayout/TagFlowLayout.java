// Stands in for flowlayout's TagFlowLayout (com.zhy.view.flowlayout); the library is not served by
// Maven Central. A flow layout of tags made by its adapter; a tap on a tag goes to the listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends O000000o_2 {

    // Tag click listener.
    public interface O00000Oo_2 {
        boolean O000000o(View view, int position, O000000o_2 parent);
    }

    private O00000Oo_2 onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(O00000o0_2<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.datas.size(); i++) {
            final int position = i;
            View tagView = adapter.O000000o(this, i, adapter.datas.get(i));
            tagView.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.O000000o(v, position, this);
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(O00000Oo_2 listener) {
        onTagClickListener = listener;
    }
}
