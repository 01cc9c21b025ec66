/*
 * Shows the playback queue in a bottom sheet and lets the user reorder it by dragging from the
 * more button. The list is the caller's own, not a copy: a drag moves the song within it, then
 * hands it to MusicManager as the new playlist with shuffle off. Each row marks the song whose id
 * matches MusicManager's now-playing id, and the last row hides its divider. Tapping a row plays
 * that song. Stable ids come from the song id, so the drag library can follow rows as they move.
 */
package com.fendatia.musicgo.adapter;

import android.support.annotation.NonNull;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.manager.MusicManager;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.utils.DebugLogger;
import com.fendatia.musicgo.utils.ViewStateUtils;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import java.util.List;

public class PlaylistBottomSheetAdapter extends RecyclerView.Adapter
        implements com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter {

    /**
     * Shared with the caller; onMoveItem reorders it in place.
     */
    private List<SongInfo> songs;

    public PlaylistBottomSheetAdapter(List<SongInfo> songs) {
        this.songs = songs;
        setHasStableIds(true);
    }

    private void onSongClick(SongInfo song, @NonNull View view) {

        MusicManager.getInstance().playMusicByInfo(song);
        // Rebinds all rows, and each bind reads the now-playing id again to place the indicator.
        notifyDataSetChanged();
    }

    private boolean isNotLastItem(int position) {
        // Compares with the last index, size - 1, so only the final row hides its divider.
        return position != songs.size() - 1;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows only here; the other methods read the list directly.
        return songs != null ? songs.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the song, so a row keeps its id when it is moved.
        return String.valueOf(songs.get(position).getSongId()).hashCode();
    }

    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // Any drop target is accepted.
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return getSwipeFlags((PlaylistViewHolder) holder, position);
    }

    public ItemDraggableRange getSwipeFlags(PlaylistViewHolder holder, int position) {
        // Returns no range, so no limit on where a row may be dragged is set here.
        return null;
    }

    @NonNull
    public PlaylistViewHolder createPlaylistViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.playlist_view_holder_music, parent, false);
        return new PlaylistViewHolder(v);
    }


    public void bindSongView(@NonNull PlaylistViewHolder holder, int position) {

        SongInfo song = songs.get(position);

        DebugLogger.log("PlayListBottomSheetAdapter", " onBindViewHolder getPlayingPosition: " +
                MusicManager.getInstance().getNowPlayingSongId() + " position: " + position);

        // INVISIBLE rather than GONE keeps the indicator's space, so playing and other rows share
        // one layout.
        holder.playingIndicator.setVisibility(song.getSongId().equals(MusicManager.getInstance().getNowPlayingSongId())
                ? View.VISIBLE : View.INVISIBLE);

        holder.artistView.setText(song.getArtist());
        holder.titleView.setText(song.getSongName());
        // Loads through the application object, so the request is not bound to an activity's
        // lifecycle.
        Glide.with(MusicApplication.instance)
                .load(song.getSongCover())
                .apply(RequestOptions.placeholderOf(R.drawable.default_cover))
                .into(holder.coverImage);
        // Depends on position, which is why drag start and finish rebind every row.
        holder.dividerView.setVisibility(isNotLastItem(position) ? View.VISIBLE : View.GONE);

        // Set on each bind, so a recycled row plays the song it now shows.
        holder.container.setOnClickListener((v) -> onSongClick(song, v));
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        // A drag starts only where canDropAt accepts the touch point, which it tests against the
        // more button.
        return canDropAt((PlaylistViewHolder) holder, position, x, y);
    }

    public boolean canDropAt(PlaylistViewHolder holder, int position, int x, int y) {

        // Touch point is made relative to the container, including its translation
        final View container = holder.container;
        // Adding 0.5 before the int cast rounds a positive translation to the nearest pixel: a
        // left of 10 and a translation of 3.6 give an offset of 14, so a touch at x 50 becomes 36.
        final int offsetX = container.getLeft() + (int) (container.getTranslationX()
                + 0.5f);
        final int offsetY = container.getTop() + (int) (container.getTranslationY()
                + 0.5f);

        // The point is passed in the container's frame, together with the more button.
        return ViewStateUtils.canStartDrag(holder.moreButton, x - offsetX, y - offsetY);
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {

        // Nothing moves, so the player's playlist and shuffle mode stay as they are.
        if (fromPosition == toPosition) {
            return;
        }

        // Remove then insert shifts the songs in between: moving 0 to 2 in A, B, C, D gives B, C,
        // A, D.
        SongInfo removeSong = songs.remove(fromPosition);
        songs.add(toPosition, removeSong);
        // Passes the reordered list back, then turns shuffle off, on the object from
        // MusicManager.getInstance().
        MusicManager.getInstance().updatePlayList(songs);
        MusicManager.getInstance().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);

    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds every row so that position-based views such as dividers match the order after
        // the drag.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragStarted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSongView((PlaylistViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPlaylistViewHolder(parent, viewType);
    }


    class PlaylistViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder {

        private ImageView moreButton;
        private View container;
        private ImageView coverImage;
        private View playingIndicator;
        private TextView titleView;
        private TextView artistView;
        private View dividerView;

        public PlaylistViewHolder(View v) {
            super(v);
            this.moreButton = v.findViewById(R.id.iv_more);
            // The container id comes from the design support library's R, not the app's.
            this.container = v.findViewById(android.support.design.R.id.container);
            this.coverImage = v.findViewById(R.id.iv_cover);
            this.playingIndicator = v.findViewById(R.id.v_playing);
            titleView = v.findViewById(R.id.tv_title);
            artistView = v.findViewById(R.id.tv_artist);
            this.dividerView = v.findViewById(R.id.v_divider);
        }
    }
}
