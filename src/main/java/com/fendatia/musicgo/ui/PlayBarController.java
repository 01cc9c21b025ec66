package com.fendatia.musicgo.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.lzx.starrysky.O000000o.O00000Oo_2;
import com.lzx.starrysky.O000000o.O00000o0_2;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.utils.O0000O0o_2;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.utils.DebugLogger;
import com.fendatia.musicgo.utils.ToastUtils;
import com.fendatia.musicgo.utils.inject.InjectId;
import com.fendatia.musicgo.utils.inject.ViewInjector;
import com.fendatia.musicgo.widget.LoadingProgressBar;
import com.fendatia.musicgo.widget.PlaylistBottomFragment;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

public class PlayBarController
        implements View.OnClickListener, O00000Oo_2.O000000o_2, O00000o0_2 {

    @InjectId(value = R.id.iv_play_bar_cover)
    private ImageView coverView;

    @InjectId(value = R.id.tv_play_bar_title)
    private TextView titleView;

    @InjectId(value = R.id.tv_play_bar_artist)
    private TextView artistView;

    @InjectId(value = R.id.iv_play_bar_play)
    private ImageView playButton;

    @InjectId(value = R.id.iv_play_bar_next)
    private ImageView nextButton;

    @InjectId(value = R.id.v_play_bar_playlist)
    private ImageView playlistButton;

    @InjectId(value = R.id.pb_play_bar)
    private ProgressBar progressBar;

    @InjectId(value = R.id.player_loading)
    private LoadingProgressBar loadingBar;

    private O0000O0o_2 progressTask;

    private AppCompatActivity activity;

    /**
     * Wires up clicks, shows the current song, then registers this object on O00000Oo_2.O000000o()
     * under both listener interfaces. Call release() to undo these registrations.
     */
    public PlayBarController(View view, AppCompatActivity activity) {
        this.activity = activity;
        ViewInjector.inject(this, view);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);

        // Draws the current song before the listeners are attached, so the bar is filled in right
        // away. A null song leaves the views as they are.
        O000000o(O00000Oo_2.O000000o().O0000Oo0());
        O00000Oo_2.O000000o().O000000o((O00000o0_2)this);
        O00000Oo_2.O000000o().O000000o((O00000Oo_2.O000000o_2) this);

        progressTask = new O0000O0o_2();
        progressTask.O000000o(() -> updateProgress());
        // The progress task is started here only if O0000o0() is already true. Otherwise it waits
        // for the O00000o0() callback.
        if (O00000Oo_2.O000000o().O0000o0()) {
            progressTask.O000000o();
        }
    }

    /**
     * Runs on each tick of progressTask. Position and duration are cast to int, so only values
     * within the int range show correctly.
     */
    private void updateProgress() {
        long position = O00000Oo_2.O000000o().O0000Ooo();
        long duration = O00000Oo_2.O000000o().O0000o0O();
        DebugLogger.logError("ControlPanel", " setUpdateProgressTask " +
                "duration " + duration + " position: "
                + position + " real getDuration: " +
                O00000Oo_2.O000000o().O0000o0O());
        // The maximum is reset only when the duration changes, not on every tick.
        if (progressBar.getMax() != duration) {
            progressBar.setMax((int) duration);
        }
        progressBar.setProgress((int) position);
    }

    // Loading started: show the loading indicator instead of the play button.
    @Override
    public void O000000o() {
        DebugLogger.log("ControlPanel", " onStartLoading >> ");
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        if (playButton != null) {
            playButton.setVisibility(View.GONE);
            playButton.setEnabled(false);
        }
    }

    // Playback started.
    @Override
    public void O00000o0() {
        DebugLogger.log("ControlPanel", " onPlayerStart >> ");
        // Clears the loading state first, so the play button is visible and enabled again before
        // it is marked selected.
        O00000Oo();
        playButton.setSelected(true);
        progressTask.O000000o();
    }

    @Override
    public void O00000o() {
        playButton.setSelected(false);
        progressTask.O00000Oo();
    }

    @Override public void O00000oo() {

    }

    @Override
    public void O00000oO() {
        progressTask.O00000Oo();
    }

    // Loading finished: hide the loading indicator and show the play button again.
    @Override
    public void O00000Oo() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setEnabled(true);
        }
    }

    // Current song changed.
    @Override
    public void O000000o(SongInfo info) {
        DebugLogger.log("ControlPanel", "onMusicSwitch >>> " + info);
        if (info == null) {
            return;
        }
        com.bumptech.glide.Glide.with(MusicApplication.appContext).load(info.getSongCover())
                .apply(RequestOptions.placeholderOf(R.drawable.default_cover)).into(coverView);
        titleView.setText(info.getSongName());
        artistView.setText(info.getArtist());
        playButton.setSelected(O00000Oo_2.O000000o().O0000o0());
        long duration = O00000Oo_2.O000000o().O0000o0O();
        progressBar.setMax((int) duration);
        progressBar.setProgress((int) O00000Oo_2.O000000o().O0000Ooo());
    }

    @Override
    public void O00000Oo(SongInfo songInfo) {
        progressTask.O00000Oo();
        playButton.setSelected(false);
        progressBar.setProgress(0);
        progressBar.setMax(0);
    }

    @Override
    public void O000000o(int code, String error) {
        progressTask.O00000Oo();
        ToastUtils.showToastRes(R.string.play_error_tips);
        playButton.setSelected(false);
        progressBar.setProgress(0);
        progressBar.setMax(0);
    }

    /**
     * Stops progressTask and clears both registrations made in the constructor. The second
     * listener is cleared by passing null.
     */
    public void release() {
        progressTask.O00000o0();
        O00000Oo_2.O000000o().O00000Oo(this);
        O00000Oo_2.O000000o().O000000o((O00000Oo_2.O000000o_2) null);
    }

    @SuppressWarnings("all")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_bar_play:
                // Uses the same O0000o0() check that sets the play button's selected state. The
                // button therefore acts as a toggle between O00000o0() and O00000o().
                if (O00000Oo_2.O000000o().O0000o0()) {
                    O00000Oo_2.O000000o().O00000o0();
                } else {
                    O00000Oo_2.O000000o().O00000o();
                }
                break;
            case R.id.iv_play_bar_next:
                O00000Oo_2.O000000o().O00000oo();
                break;
            case R.id.v_play_bar_playlist:
                PlaylistBottomFragment fragment = PlaylistBottomFragment.newInstance();
                fragment.showDialog(activity.getSupportFragmentManager());
                break;
        }
    }
}
