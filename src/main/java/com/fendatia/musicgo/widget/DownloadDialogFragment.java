package com.fendatia.musicgo.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.fendatia.musicgo.utils.AppUtils;
import com.fendatia.musicgo.utils.DownloadHelper;
import com.fendatia.musicgo.utils.FbEventLogger;
import com.fendatia.musicgo.utils.ToastUtils;
import com.lzx.starrysky.model.SongInfo;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheet for one song of a list: play starts the whole list at that song, download saves it.
 */
public class DownloadDialogFragment extends BaseBottomSheetDialog {

    /**
     * The source passed by search result lists; plays started from there are logged.
     */
    private static final int FROM_SEARCH = 1;

    private ArrayList<SongInfo> songs;
    private int position;
    private int from;

    public static DownloadDialogFragment newInstance(List<SongInfo> songs, SongInfo song) {
        return newInstance(songs, song, 0);
    }

    public static DownloadDialogFragment newInstance(List<SongInfo> songs, SongInfo song, int from) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("songs", new ArrayList<>(songs));
        args.putInt("position", songs.indexOf(song));
        args.putInt("from", from);
        DownloadDialogFragment fragment = new DownloadDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_download;
    }

    @Override
    public void initViews() {
        songs = getArguments().getParcelableArrayList("songs");
        position = getArguments().getInt("position");
        from = getArguments().getInt("from");
        SongInfo song = songs.get(position);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(song.getSongName());
        ((TextView) contentView.findViewById(R.id.tv_artist)).setText(song.getArtist());
        contentView.findViewById(R.id.tv_play).setOnClickListener(v -> play());
        contentView.findViewById(R.id.tv_download).setOnClickListener(v -> download());
    }

    private void play() {
        com.lzx.starrysky.O000000o.O00000Oo_2.O000000o().O000000o(songs, position);
        if (from == FROM_SEARCH) {
            FbEventLogger.logPlay(songs.get(position).getSongName());
        }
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

    public void showDialog(FragmentManager manager) {
        show(manager, "DownloadDialogFragment");
    }
}
