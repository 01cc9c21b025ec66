package com.fendatia.musicgo.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter innerAdapter;

    private SparseArrayCompat<FixedViewInfo> fixedViews = new SparseArrayCompat<>();

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    /**
     * Returns the key, which is used as the view type, of the fixed view at this adapter position,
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
     * This count shifts an outer position to the inner adapter's position. Example: with fixed
     * views at 0 and 3, position 5 maps to inner position 3.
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


    public void clearFixedViews() {
        fixedViews.clear();
    }

    public void addFixedView(int position, FixedViewInfo fixedViewInfo) {
        fixedViews.put(position, fixedViewInfo);
    }

    @Override
    public int getItemCount() {
        if (innerAdapter != null) {
            // Fixed views add to the inner count; with no inner adapter, only they are shown.
            return innerAdapter.getItemCount() + fixedViews.size();
        } else {
            return fixedViews.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return innerAdapter.getItemId(position);
    }


    @Override
    public int getItemViewType(int position) {
        int fixedViewKey = findFixedViewKey(position);
        if (fixedViewKey != -1) {
            return fixedViewKey;
        } else {
            int fixedViewsPreCount = countFixedViewsBefore(position);
            try {
                // If the inner adapter throws, view type 0 is returned instead.
                return innerAdapter.getItemViewType(position - fixedViewsPreCount);
            } catch (Exception e) {
                e.printStackTrace();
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
        // Fixed views are never bound, because their holder already wraps the given view.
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
        if (fixedViews.get(viewType) != null) {
            return com.zhy.adapter.recyclerview.base.ViewHolder.createViewHolder(parent.getContext(), fixedViews.get(viewType).view);
        }

        return innerAdapter.onCreateViewHolder(parent, viewType);
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registered on both adapters so that changes in the inner adapter also reach the
        // RecyclerView.
        super.registerAdapterDataObserver(observer);
        innerAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        innerAdapter.unregisterAdapterDataObserver(observer);
    }

    public static class FixedViewInfo {
        public View view;
        public int position;

        public FixedViewInfo(View view, int position) {
            this.view = view;
            this.position = position;
        }
    }


}
