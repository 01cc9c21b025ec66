/*
 * Builds a drag-and-drop RecyclerView over the player's queue when the sheet's views are created.
 * It releases the drag manager when the fragment is destroyed. The adapter owns the song list and
 * handles reordering and taps.
 */
package com.fendatia.musicgo.widget;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fendatia.musicgo.adapter.PlaylistBottomSheetAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.manager.MusicManager;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import java.util.List;

/**
 * The sheet listing the player's current queue. A row is dragged by its more button to reorder
 * the queue; tapping a row plays it.
 */
public class PlaylistBottomFragment extends BaseBottomSheetDialog {

    /**
     * Kept as a field so that onDestroy can release the instance created in initViews.
     */
    private RecyclerViewDragDropManager dragDropManager;

    public static PlaylistBottomFragment newInstance() {
        return new PlaylistBottomFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_playlist;
    }

    @Override
    public void initViews() {
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_playlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The player hands out a copy, which the adapter reorders and gives back to the player.
        List<SongInfo> songs = MusicManager.getInstance().getPlayList();
        dragDropManager = new RecyclerViewDragDropManager();
        // The adapter is wrapped by the drag manager before it is set, and the manager is attached
        // afterwards. The drag manager must see both the wrapped adapter and the RecyclerView.
        recyclerView.setAdapter(dragDropManager.createWrappedAdapter(new PlaylistBottomSheetAdapter(songs)));
        dragDropManager.attachRecyclerView(recyclerView);
    }

    @Override
    public void onDestroy() {
        // Released before the base class tears the fragment down. onDestroy assumes initViews has
        // already run, since dragDropManager is set there.
        dragDropManager.release();
        super.onDestroy();
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "PlaylistBottomFragment");
    }
}
