/*
 * Drives a compact playback bar made of a cover, title, artist, play and next buttons, a playlist
 * button, a progress bar and a loading indicator. It listens to the MusicManager singleton for
 * player events and loading state. It polls position and duration through a TimerTaskManager that
 * is switched on at start and off on pause, stop, completion or error. The constructor registers
 * the listeners and release() removes them, so each controller must be released when its view goes
 * away. Clicks go back to MusicManager or open the playlist bottom sheet.
 */
package com.fendatia.musicgo.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.utils.DebugLogger;
import com.fendatia.musicgo.utils.ToastUtils;
import com.fendatia.musicgo.utils.inject.InjectId;
import com.fendatia.musicgo.utils.inject.ViewInjector;
import com.fendatia.musicgo.widget.LoadingProgressBar;
import com.fendatia.musicgo.widget.PlaylistBottomFragment;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

public class PlayBarController
        implements View.OnClickListener, MusicManager.OnLoadingListener, OnPlayerEventListener {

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

    private TimerTaskManager progressTask;

    private AppCompatActivity activity;

    /**
     * Wires up clicks, shows the current song, then registers this object on MusicManager.getInstance()
     * under both listener interfaces. Call release() to undo these registrations.
     */
    public PlayBarController(View view, AppCompatActivity activity) {
        this.activity = activity;
        // Fields marked @InjectId are filled from the given view here, so the click wiring below
        // must come after this call.
        ViewInjector.inject(this, view);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);

        // Fills the bar with the current song before any listener is attached, so the bar is
        // correct even if no switch event follows.
        onMusicSwitch(MusicManager.getInstance().getNowPlayingSongInfo());
        MusicManager.getInstance().addPlayerEventListener(this);
        // Loading callbacks use a setter, unlike the add/remove pair for player events, and
        // release() clears it by passing null.
        MusicManager.getInstance().setOnLoadingListener(this);

        progressTask = new TimerTaskManager();
        // updateProgress is the periodic task, and the start and stop calls here and in the
        // callbacks only switch it on and off.
        progressTask.setUpdateProgressTask(() -> updateProgress());
        // The progress task is started here only if isPlaying() is already true. Otherwise it waits
        // for the onPlayerStart() callback.
        if (MusicManager.getInstance().isPlaying()) {
            progressTask.startToUpdateProgress();
        }
    }

    private void updateProgress() {
        long position = MusicManager.getInstance().getPlayingPosition();
        long duration = MusicManager.getInstance().getDuration();
        DebugLogger.logError("ControlPanel", " setUpdateProgressTask " +
                "duration " + duration + " position: "
                + position + " real getDuration: " +
                MusicManager.getInstance().getDuration());
        // The max is reset only when the duration changes, for example from 0 to the real length
        // once loading completes.
        if (progressBar.getMax() != duration) {
            progressBar.setMax((int) duration);
        }
        // Both values come from the manager in the same unit, so the bar fills by the ratio
        // between them, for example 30000 of 240000 shows one eighth.
        progressBar.setProgress((int) position);
    }

    // Loading started: show the loading indicator instead of the play button.
    @Override
    public void onLoadingStart() {
        DebugLogger.log("ControlPanel", " onStartLoading >> ");
        // These views are null-checked here, unlike in the other callbacks.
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
    public void onPlayerStart() {
        DebugLogger.log("ControlPanel", " onPlayerStart >> ");
        // Start also ends the loading state, so the play button is restored before it is marked
        // selected.
        onLoadingFinish();
        // Selected draws the button as playing, and pause, completion and error clear it.
        playButton.setSelected(true);
        progressTask.startToUpdateProgress();
    }

    @Override
    public void onPlayerPause() {
        playButton.setSelected(false);
        progressTask.stopToUpdateProgress();
    }

    @Override public void onBuffering() {

    }

    @Override
    public void onPlayerStop() {
        // Stop halts polling but leaves the button state and the progress display as they were.
        progressTask.stopToUpdateProgress();
    }

    // Loading finished: hide the loading indicator and show the play button again.
    @Override
    public void onLoadingFinish() {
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
    public void onMusicSwitch(SongInfo info) {
        DebugLogger.log("ControlPanel", "onMusicSwitch >>> " + info);
        // A null song, which the constructor's first call can pass, leaves the previous display
        // untouched.
        if (info == null) {
            return;
        }
        // Glide is given the application context, so the load is not tied to the activity's
        // lifecycle, and the default cover shows until the image arrives.
        Glide.with(MusicApplication.appContext).load(info.getSongCover())
                .apply(RequestOptions.placeholderOf(R.drawable.default_cover)).into(coverView);
        titleView.setText(info.getSongName());
        artistView.setText(info.getArtist());
        playButton.setSelected(MusicManager.getInstance().isPlaying());
        // The duration may still be unknown right after a switch, and updateProgress corrects the
        // max once it changes.
        long duration = MusicManager.getInstance().getDuration();
        progressBar.setMax((int) duration);
        progressBar.setProgress((int) MusicManager.getInstance().getPlayingPosition());
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        progressTask.stopToUpdateProgress();
        playButton.setSelected(false);
        // Setting both progress and max to 0 leaves an empty bar until a later switch or progress
        // tick sets a new max.
        progressBar.setProgress(0);
        progressBar.setMax(0);
    }

    @Override
    public void onError(int code, String error) {
        progressTask.stopToUpdateProgress();
        ToastUtils.showToastRes(R.string.play_error_tips);
        playButton.setSelected(false);
        progressBar.setProgress(0);
        progressBar.setMax(0);
    }

    /**
     * Removes the periodic task and both registrations from the constructor; without this the
     * singleton keeps calling into this controller and its views.
     */
    public void release() {
        progressTask.removeUpdateProgressTask();
        MusicManager.getInstance().removePlayerEventListener(this);
        MusicManager.getInstance().setOnLoadingListener((MusicManager.OnLoadingListener) null);
    }

    @SuppressWarnings("all")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_bar_play:
                // Uses the same isPlaying() check that sets the play button's selected state. The
                // button therefore acts as a toggle between pauseMusic() and resumeMusic().
                if (MusicManager.getInstance().isPlaying()) {
                    MusicManager.getInstance().pauseMusic();
                } else {
                    MusicManager.getInstance().resumeMusic();
                }
                break;
            case R.id.iv_play_bar_next:
                MusicManager.getInstance().skipToNext();
                break;
            case R.id.v_play_bar_playlist:
                // A new bottom sheet is created on each click and shown through the activity's
                // support fragment manager, which is why the activity is kept.
                PlaylistBottomFragment fragment = PlaylistBottomFragment.newInstance();
                fragment.showDialog(activity.getSupportFragmentManager());
                break;
        }
    }
}
