/*
 * Checks HeaderFooterAdapter with small inner adapters. In the first test each inner view type is
 * 100 plus the position and every bind is recorded. A fixed view added at an outer position gets
 * the type FIXED_VIEW_TYPE_BASE plus that position, and inner positions after it move by one, both
 * for view types and for binds. The second test checks that a header at 0 does not take over the
 * inner rows' holders, and that item ids and change events are mapped to outer positions.
 */
package com.fendatia.musicgo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fendatia.musicgo.AppRun;
import com.fendatia.musicgo.application.MusicApplication;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** HeaderFooterAdapter: fixed views sit at their positions and shift the inner adapter's positions. */
public class HeaderFooterAdapterTest extends AppRun {

    @Test
    public void fixedViewsShiftInnerPositions() {
        List<Integer> bound = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { return new RecyclerView.ViewHolder(new View(parent.getContext())) { }; }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { bound.add(position); }
            public int getItemCount() { return 5; }
            public int getItemViewType(int position) { return 100 + position; }
        };
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(inner);
        View ad = new View(MusicApplication.appContext);
        // Five inner rows plus one fixed view at 2 make six outer rows: inner 0 and 1, the fixed
        // view, then inner 2 to 4.
        adapter.addFixedView(2, new HeaderFooterAdapter.FixedViewInfo(ad, 2));
        assertEquals(6, adapter.getItemCount());
        for (int i = 0; i < 6; i++) assertEquals(new int[]{100, 101, HeaderFooterAdapter.FIXED_VIEW_TYPE_BASE + 2, 102, 103, 104}[i], adapter.getItemViewType(i));
        FrameLayout parent = new FrameLayout(MusicApplication.appContext);
        // The fixed view's own View comes back as the item view; no new view is made.
        assertSame(ad, adapter.onCreateViewHolder(parent, HeaderFooterAdapter.FIXED_VIEW_TYPE_BASE + 2).itemView);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 100);
        // Outer 1 maps to inner 1, outer 2 is the fixed view and binds nothing, outer 3 maps to
        // inner 2 and outer 5 to inner 4, giving [1, 2, 4].
        for (int position : new int[]{1, 2, 3, 5}) adapter.onBindViewHolder(holder, position);
        assertEquals(Arrays.asList(1, 2, 4), bound);
        // A second fixed view at 0 moves the last inner row from outer 5 to outer 6.
        adapter.addFixedView(0, new HeaderFooterAdapter.FixedViewInfo(ad, 0));
        assertEquals(104, adapter.getItemViewType(6));
    }

    @Test
    public void headerAtZeroKeepsInnerRowsIdsAndChanges() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { return new RecyclerView.ViewHolder(new View(parent.getContext())) { }; }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 3; }
            public long getItemId(int position) { return 1000 + position; }
        };
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(inner);
        View header = new View(MusicApplication.appContext);
        adapter.addFixedView(0, new HeaderFooterAdapter.FixedViewInfo(header, 0));
        // Inner rows use the default view type 0; the holder made for that type must not carry the
        // header's view.
        assertNotSame(header, adapter.onCreateViewHolder(new FrameLayout(MusicApplication.appContext), adapter.getItemViewType(1)).itemView);
        // Outer 1 is inner 0, whose id is 1000.
        assertEquals(1000, adapter.getItemId(1));
        List<String> seen = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeChanged(int start, int count) { seen.add("changed " + start); }
            public void onItemRangeInserted(int start, int count) { seen.add("inserted " + start); }
        });
        // The inner change at 0 arrives as outer 1 and the insert at 3 as outer 4, each moved by
        // the header.
        inner.notifyItemChanged(0);
        inner.notifyItemInserted(3);
        assertEquals(Arrays.asList("changed 1", "inserted 4"), seen);
    }
}
