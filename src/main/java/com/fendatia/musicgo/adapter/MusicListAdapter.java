/*
 * Shows a list of songs as rows with a title, an artist and a cover loaded by Glide. Tapping a row
 * opens a download dialog fragment with the whole list and the tapped song. A row's more button
 * opens an alert dialog whose first item shares the song. The adapter owns its list and fills it
 * through replace or append, which leave notifying the RecyclerView to the caller.
 */
package com.fendatia.musicgo.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzx.starrysky.model.SongInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fendatia.musicgo.utils.AppUtils;
import com.fendatia.musicgo.widget.DownloadDialogFragment;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    /**
     * Never reassigned; replaceSongs and appendSongs change its contents in place.
     */
    private ArrayList<SongInfo> songs;

    public MusicListAdapter(@NonNull Activity activity) {
        this.activity = activity;
        this.songs = new ArrayList<>();
    }

    @NonNull
    public MusicViewHolder createMusicViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.view_holder_music, parent, false);
        return new MusicViewHolder(itemView, viewType);
    }

    public void bindMusicViewHolder(@NonNull MusicViewHolder holder, int position) {
        final SongInfo song = songs.get(position);
        holder.titleView.setText(song.getSongName());
        holder.artistView.setText(song.getArtist());
        // Glide is tied to the cover view, shows the default cover while loading and center-crops
        // the result to fill the view.
        Glide.with(holder.coverImage)
                .load(song.getSongCover())
                .apply(RequestOptions.placeholderOf(R.drawable.default_cover))
                .apply(RequestOptions.centerCropTransform()).into(holder.coverImage);

        // Listeners are set again on each bind, so a recycled row acts on the song now shown in
        // it, captured as the final song.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Passes the adapter's live list, not a copy. The cast needs a
                    // FragmentActivity; any throwable, including a failed cast, is printed and the
                    // tap does nothing.
                    DownloadDialogFragment.newInstance(songs, song, 1)
                            .showDialog(((FragmentActivity) activity).getSupportFragmentManager());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            private void handleDialogItem(final SongInfo song, DialogInterface dialog,
                                          int index) {
                // Only the first entry of the array resource does anything; other choices are
                // ignored here.
                if (index == 0) {
                    AppUtils.shareSong(activity, song);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(activity);
                    builder.setTitle(song.getSongName());
                    builder.setItems(R.array.search_music_dialog_no_download, (di, which) ->
                            handleDialogItem(song, di, which));
                    builder.show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Copies the given songs into the adapter's own list, so later changes to the argument don't
     * show up here; no notification is sent.
     */
    public void replaceSongs(@NonNull List<SongInfo> songs) {
        this.songs.clear();
        this.songs.addAll(songs);
    }

    /**
     * Adds to the end without notifying.
     */
    public void appendSongs(List<SongInfo> songs) {
        this.songs.addAll(songs);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MusicViewHolder.
        bindMusicViewHolder((MusicViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMusicViewHolder(parent, viewType);
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleView;
        public TextView artistView;
        public View moreButton;

        public MusicViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            itemView.setOnLongClickListener(null);
            this.coverImage = itemView.findViewById(R.id.iv_cover);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.artistView = itemView.findViewById(R.id.tv_artist);
            this.moreButton = itemView.findViewById(R.id.iv_more);
        }
    }
}
