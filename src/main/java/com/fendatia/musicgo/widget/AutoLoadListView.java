/*
 * Extends ListView to ask a listener for more rows when the user scrolls down near the end of the
 * list. onScroll starts a load, which shows a footer and sets loading. The caller then calls
 * onLoadComplete to remove the footer and allow the next load, and setEnable turns the check off.
 */
package com.fendatia.musicgo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "AutoLoadListView";

    public interface OnLoadListener {
        void onLoad();
    }

    private View footerView;
    private int lastFirstVisibleItem = 0;
    private OnLoadListener loadListener;

    private boolean loadEnabled = true;
    private boolean loading = false;

    public AutoLoadListView(Context context) {
        super(context);
        init();
    }

    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoLoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.auto_load_list_view_footer, null);
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
        // This clears loading and removes the footer that was just added, so the list starts with
        // no footer shown.
        onLoadComplete();
    }

    private void startLoad() {
        Log.d(TAG, "onLoad");
        this.loading = true;
        addFooterView(footerView, null, false);

        if (loadListener != null) {
            loadListener.onLoad();
        }
    }

    public void onLoadComplete() {
        Log.d(TAG, "onLoadComplete");
        loading = false;
        removeFooterView(footerView);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean scrollDown = firstVisibleItem > lastFirstVisibleItem;
        // A load needs the first visible row to have moved down since the last callback. With 20
        // items, first row 12 and 7 visible, 19 >= 19 starts a load. The loading flag then blocks
        // another load until onLoadComplete.
        if (loadEnabled && !loading && scrollDown && firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            startLoad();
        }
        lastFirstVisibleItem = firstVisibleItem;
    }

    public void setEnable(boolean enable) {
        this.loadEnabled = enable;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }
}
