/*
 * Packs a song list and the chosen song's index into fragment arguments. initViews restores them
 * from the arguments, so the sheet survives being recreated. play and download then both act on
 * the song at that index. Download first checks storage permission, and the sheet closes after
 * either action succeeds.
 */
package com.fendatia.musicgo.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.fendatia.musicgo.utils.AppUtils;
import com.fendatia.musicgo.utils.DownloadHelper;
import com.fendatia.musicgo.utils.ToastUtils;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.manager.MusicManager;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheet for one song of a list: play starts the whole list at that song, download saves it.
 */
public class DownloadDialogFragment extends BaseBottomSheetDialog {

    /**
     * Both fields are filled in initViews from the arguments, not by newInstance.
     */
    private ArrayList<SongInfo> songs;
    private int position;

    /**
     * The list is copied into an ArrayList because a Bundle stores parcelables as an ArrayList.
     * The song must be in the list: indexOf gives -1 otherwise, and songs.get(-1) would throw in
     * initViews. With duplicates, the first equal song is used.
     */
    public static DownloadDialogFragment newInstance(List<SongInfo> songs, SongInfo song) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("songs", new ArrayList<>(songs));
        args.putInt("position", songs.indexOf(song));
        DownloadDialogFragment fragment = new DownloadDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The form search result lists call (MusicListAdapter passes 1); the sheet does the same for
     * every source.
     */
    public static DownloadDialogFragment newInstance(List<SongInfo> songs, SongInfo song, int from) {
        return newInstance(songs, song);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_download;
    }

    @Override
    public void initViews() {
        // Reading from the arguments rather than from constructor fields keeps the list and
        // position after the system recreates the fragment.
        songs = getArguments().getParcelableArrayList("songs");
        position = getArguments().getInt("position");
        SongInfo song = songs.get(position);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(song.getSongName());
        ((TextView) contentView.findViewById(R.id.tv_artist)).setText(song.getArtist());
        contentView.findViewById(R.id.tv_play).setOnClickListener(v -> play());
        contentView.findViewById(R.id.tv_download).setOnClickListener(v -> download());
    }

    private void play() {
        // Passes the whole list with the position, so playback continues through the rest of the
        // list after this song.
        MusicManager.getInstance().playMusic(songs, position);
        dismiss();
    }

    private void download() {
        // Without storage permission, a toast is shown and nothing is downloaded.
        if (!AppUtils.requestStoragePermission(getActivity())) {
            ToastUtils.showToastRes(R.string.permission_text_tips);
            return;
        }
        DownloadHelper.download(songs.get(position));
        dismiss();
    }

    /**
     * Shows the sheet under a fixed tag, which can be used to find it in the FragmentManager.
     */
    public void showDialog(FragmentManager manager) {
        show(manager, "DownloadDialogFragment");
    }
}
