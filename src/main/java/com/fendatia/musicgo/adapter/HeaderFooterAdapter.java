/*
 * Wraps another RecyclerView adapter and mixes fixed views, such as headers or footers, into its
 * rows at set outer positions. Each fixed view sits in a sparse array under a key, keeps its own
 * outer position, and gets the base plus that key as its view type. Any other outer position maps
 * to an inner one by subtracting the fixed views placed before it, and toOuterPosition goes the
 * other way. Changes the inner adapter reports are passed on at outer positions by an observer
 * that stays attached only while this adapter has observers of its own.
 */
package com.fendatia.musicgo.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Fixed views take this plus their key as view type, apart from the inner adapter's types. */
    public static final int FIXED_VIEW_TYPE_BASE = 100000;

    /**
     * Must be non-null for every method except getItemCount, which is the only one that checks it.
     */
    private RecyclerView.Adapter innerAdapter;

    /**
     * Keyed by the key passed to addFixedView. Lookups by position compare against the position
     * stored in each value, and the key, not the position, becomes the view type.
     */
    private SparseArrayCompat<FixedViewInfo> fixedViews = new SparseArrayCompat<>();

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    /**
     * Returns the key, which gives the view type, of the fixed view at this adapter position,
     * or -1 if there is none. A key of -1 therefore looks the same as no match.
     */
    private int findFixedViewKey(int position) {
        for (int i = 0; i < fixedViews.size(); i++) {
            FixedViewInfo info = fixedViews.valueAt(i);
            if (info != null && info.position == position) {
                return fixedViews.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * Counts fixed views strictly before the given outer position. Subtracting this count from an
     * inner row's outer position gives its inner position: with fixed views at 0 and 3, outer 4
     * has two before it and maps to inner 2.
     */
    public int countFixedViewsBefore(int position) {
        int count = 0;
        for (int i = 0; i < fixedViews.size(); i++) {
            FixedViewInfo info = fixedViews.valueAt(i);
            if (info != null && info.position < position) {
                count++;
            }
        }
        return count;
    }

    /** The outer position of the inner adapter's position: the first row past as many fixed views. */
    private int toOuterPosition(int innerPosition) {
        int position = innerPosition;
        // Starts at the inner position, since the outer one can only be equal or larger, and steps
        // forward until enough inner rows lie before it and the row is not itself fixed. With
        // fixed views at 0 and 3, inner 2 moves from 2 (only one inner row before) to 3 (fixed) to
        // 4.
        while (position - countFixedViewsBefore(position) < innerPosition || findFixedViewKey(position) != -1) {
            position++;
        }
        return position;
    }


    /**
     * Sends no notification; the caller must refresh the list after changing fixed views.
     */
    public void clearFixedViews() {
        fixedViews.clear();
    }

    /**
     * An entry with the same key is replaced. The key may differ from fixedViewInfo.position,
     * because position lookups read the stored position.
     */
    public void addFixedView(int position, FixedViewInfo fixedViewInfo) {
        fixedViews.put(position, fixedViewInfo);
    }

    @Override
    public int getItemCount() {
        if (innerAdapter != null) {
            // Each fixed view adds one row; a fixed view stored at a position past the last row is
            // never reached.
            return innerAdapter.getItemCount() + fixedViews.size();
        } else {
            return fixedViews.size();
        }
    }

    @Override
    public long getItemId(int position) {
        int fixedViewKey = findFixedViewKey(position);
        if (fixedViewKey != -1) {
            // Fixed views have no stable id.
            return RecyclerView.NO_ID;
        }
        return innerAdapter.getItemId(position - countFixedViewsBefore(position));
    }


    @Override
    public int getItemViewType(int position) {
        int fixedViewKey = findFixedViewKey(position);
        if (fixedViewKey != -1) {
            // onCreateViewHolder subtracts the base again to find the view by its key. A key of -1
            // never gets here, because it reads as no match.
            return FIXED_VIEW_TYPE_BASE + fixedViewKey;
        } else {
            int fixedViewsPreCount = countFixedViewsBefore(position);
            try {
                return innerAdapter.getItemViewType(position - fixedViewsPreCount);
            } catch (Exception e) {
                e.printStackTrace();
                // If the inner adapter throws, the trace is printed and type 0 is used.
                return 0;
            }

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed views need no binding, because their holder already wraps the finished view.
        if (findFixedViewKey(position) == -1) {
            int fixedViewsPreCount = countFixedViewsBefore(position);
            try {
                innerAdapter.onBindViewHolder(holder, position - fixedViewsPreCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //check if it is header/footer
        if (fixedViews.get(viewType - FIXED_VIEW_TYPE_BASE) != null) {
            // Wraps the stored view instance itself. Any viewType that gives a stored key after
            // the base is subtracted is treated as fixed.
            return ViewHolder.createViewHolder(parent.getContext(), fixedViews.get(viewType - FIXED_VIEW_TYPE_BASE).view);
        }

        return innerAdapter.onCreateViewHolder(parent, viewType);
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Forwarded for every holder, fixed-view holders included, as is onViewRecycled.
        innerAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    /**
     * Passes the inner adapter's changes on at outer positions. Fixed views keep their positions,
     * so an insert, removal or move with a fixed view at or after it refreshes the whole list.
     */
    private final RecyclerView.AdapterDataObserver innerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            int start = toOuterPosition(positionStart);
            // The count runs from the first to the last changed row in outer terms, so any fixed
            // views in between are refreshed too: with fixed views at 0 and 3, inner rows 1 to 2
            // become outer 2 to 4, a count of 3.
            notifyItemRangeChanged(start, toOuterPosition(positionStart + itemCount - 1) - start + 1, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int start = toOuterPosition(positionStart);
            // True when some fixed view sits at or after start. With fixed views at 0 and 3, an
            // insert at inner 1 (outer 2) refreshes everything, while an append at inner 3 (outer
            // 5) is sent as a plain insert.
            if (countFixedViewsBefore(start) < fixedViews.size()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(start, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int start = toOuterPosition(positionStart);
            if (countFixedViewsBefore(start) < fixedViews.size()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeRemoved(start, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int from = toOuterPosition(fromPosition);
            int to = toOuterPosition(toPosition);
            // Tests from the lower end, so a fixed view past either end forces the full refresh;
            // otherwise a single move is sent.
            if (countFixedViewsBefore(Math.min(from, to)) < fixedViews.size()) {
                notifyDataSetChanged();
            } else {
                notifyItemMoved(from, to);
            }
        }
    };

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // The inner adapter's changes reach the RecyclerView through innerObserver, shifted past
        // the fixed views.
        if (!hasObservers()) {
            // Checked before super registers, so innerObserver is added once, when the first outer
            // observer arrives.
            innerAdapter.registerAdapterDataObserver(innerObserver);
        }
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        // Checked after super removes, so innerObserver is dropped only once the last outer
        // observer is gone.
        if (!hasObservers()) {
            innerAdapter.unregisterAdapterDataObserver(innerObserver);
        }
    }

    /**
     * position is the outer row that shows view. Both fields are public and read on every lookup,
     * so changing them moves the view at the next refresh.
     */
    public static class FixedViewInfo {
        public View view;
        public int position;

        public FixedViewInfo(View view, int position) {
            this.view = view;
            this.position = position;
        }
    }


}
