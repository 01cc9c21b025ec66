/*
 * Drives a now-playing screen: it mirrors the state of the MusicManager singleton into the title,
 * artist, cover, seek bar, time labels and buttons, and sends button taps and seek-bar drags back
 * to it. onActivityCreated does the setup in order: it builds the single cover page, applies the
 * stored play mode, shows the current song and then registers for player and loading events.
 * Player callbacks switch the play button's selected state, the cover rotation and a
 * TimerTaskManager whose task, refreshProgress, polls position and duration. The isSeeking and
 * lastProgress fields are shared between that polling and the seek-bar callbacks, and the play
 * mode cycles through three values kept in SettingsStore.
 */
package com.fendatia.musicgo.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.fendatia.musicgo.adapter.ViewPagerAdapter;
import com.fendatia.musicgo.playmode.SettingsStore;
import com.fendatia.musicgo.utils.AppUtils;
import com.fendatia.musicgo.utils.BlurTransformation;
import com.fendatia.musicgo.utils.DebugLogger;
import com.fendatia.musicgo.utils.DisplayUtils;
import com.fendatia.musicgo.utils.DownloadHelper;
import com.fendatia.musicgo.utils.TimeFormatUtils;
import com.fendatia.musicgo.utils.ToastUtils;
import com.fendatia.musicgo.utils.inject.InjectId;
import com.fendatia.musicgo.widget.AlbumCoverView;
import com.fendatia.musicgo.widget.LoadingProgressBar;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;
import com.silencedut.taskscheduler.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放界面
 */
public class PlayFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, MusicManager.OnLoadingListener,
        OnPlayerEventListener {

    @InjectId(value = R.id.ll_content)
    private LinearLayout contentLayout;

    @InjectId(value = R.id.iv_back)
    private ImageView backButton;

    @InjectId(value = R.id.iv_play_page_bg)
    private ImageView playBgView;

    @InjectId(value = R.id.tv_title)
    private TextView titleView;

    @InjectId(value = R.id.tv_artist)
    private TextView artistView;

    @InjectId(value = R.id.vp_play_page)
    private ViewPager viewPager;

    @InjectId(value = R.id.sb_progress)
    private SeekBar progressBar;

    @InjectId(value = R.id.tv_total_time)
    private TextView totalTimeView;

    @InjectId(value = R.id.tv_current_time)
    private TextView currentTimeView;

    @InjectId(value = R.id.iv_mode)
    private ImageView modeButton;

    @InjectId(value = R.id.iv_play)
    private ImageView playButton;

    /**
     * Not injected, because it lives in a separately inflated page layout; initCoverView assigns
     * it, so it is null until then.
     */
    private AlbumCoverView albumCoverView;

    @InjectId(value = R.id.iv_prev)
    private ImageView prevButton;

    @InjectId(value = R.id.iv_next)
    private ImageView nextButton;

    @InjectId(value = R.id.iv_download)
    private ImageView downloadButton;

    @InjectId(value = R.id.player_loading)
    private LoadingProgressBar loadingBar;

    /**
     * Holds the single cover page handed to the ViewPager adapter.
     */
    private List<View> pageViews;
    private AudioManager audioManager;
    /**
     * Position in ms at which the current-time label was last rewritten; onProgressChanged only
     * rewrites it after a move of at least one second from here.
     */
    private int lastProgress;
    /**
     * True while the user drags the seek bar, so refreshProgress leaves the thumb where the finger
     * put it.
     */
    private boolean isSeeking;
    private TimerTaskManager progressTimer;

    /**
     * -1 means not yet read from SettingsStore; after the first mode tap it counts up without
     * wrapping and is reduced modulo 3 when used.
     */
    private int playMode = -1;

    private String formatTime(long millis) {
        return TimeFormatUtils.formatDuration("mm:ss", millis);
    }


    private void onDownloadClick(View view) {
        // Without storage permission the download is abandoned and only a toast is shown.
        if (!AppUtils.requestStoragePermission(getActivity())) {// 检查权限
            ToastUtils.showToastRes(R.string.permission_text_tips);
            return;
        }
        // The song is read again at tap time rather than captured earlier, so the download always
        // targets whatever is playing now.
        SongInfo info = MusicManager.getInstance().getNowPlayingSongInfo();
        if (info != null) {
            DownloadHelper.download(info);
        }
    }


    private void updateSongInfo(SongInfo info) {
        if (info == null) {
            return;
        }

        titleView.setText(info.getSongName());
        artistView.setText(info.getArtist());
        // Sets the thumb to the player's position, but the time label below is reset to the start
        // text and lastProgress to 0, so the label catches up on the next progress change of one
        // second or more.
        progressBar.setProgress((int) MusicManager.getInstance().getPlayingPosition());
        progressBar.setSecondaryProgress(0);
        lastProgress = 0;
        currentTimeView.setText(R.string.play_time_start);
        updateDuration(info);
        loadCover(info);
        if (MusicManager.getInstance().isPlaying()) {
            playButton.setSelected(true);
            albumCoverView.startRotation();
        } else {
            playButton.setSelected(false);
            albumCoverView.stopRotation();
        }

        // Songs of type "local" get a dimmed, non-clickable download button; equals on the literal
        // also treats a null type as not local, leaving the button enabled.
        if ("local".equals(info.getType())) {
            downloadButton.setClickable(false);
            downloadButton.setAlpha(0.4F);
        } else {
            downloadButton.setClickable(true);
            downloadButton.setAlpha(1.0F);
        }
    }


    private void updateDuration(SongInfo info) {
        if (info == null) {
            DebugLogger.log("player", " music == null ");
            return;
        }
        long duration = MusicManager.getInstance().getDuration();
        DebugLogger.log("player", "updateTotalDuraiton duration " + duration);
        // A duration of 0 or less, as before the player knows it, leaves the previous total label
        // and seek-bar maximum untouched; refreshProgress later notices the changed duration and
        // calls back here.
        if (duration > 0) {
            totalTimeView.setText(formatTime(duration));
        }
        if (duration > 0) {
            // The seek bar runs in milliseconds, so its maximum is the duration itself and seekTo
            // can take the thumb value directly.
            progressBar.setMax((int) duration);
        }
    }


    private void loadCover(SongInfo info) {
        // First request: a circular crop sized to half the screen width, for example 540 by 540 px
        // on a 1080 px screen. submit() has no view target, so the listener alone delivers the
        // bitmap to the cover view.
        Glide.with(this)
                .load(info.getSongCover())
                .apply(
                        RequestOptions.bitmapTransform(new CircleCrop()).override(DisplayUtils.getScreenWidth() / 2, DisplayUtils.getScreenWidth() / 2)
                )
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (drawable != null) {
                            // The bitmap is handed to the cover view on the UI thread through
                            // TaskScheduler.
                            TaskScheduler.runOnUIThread(() -> {
                                Bitmap b = ((BitmapDrawable) drawable).getBitmap();
                                if (b != null) {
                                    albumCoverView.setCoverBitmap(b);
                                }
                            });
                        }
                        // Returning false lets Glide go on with its normal handling of the result.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .submit();

        // Second request: the same cover image, blurred with BlurTransformation using the two
        // arguments as given, fills the page background; the placeholder shows until it loads.
        Glide.with(this)
                .load(info.getSongCover())
                .apply(
                        RequestOptions.bitmapTransform(new BlurTransformation(15, 8))
                                .placeholder(R.drawable.play_page_default_bg)
                )
                .into(playBgView);
    }

    private void applyStatusBarPadding() {
        // On KitKat and later the content is pushed down by the status-bar height so it does not
        // sit under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DisplayUtils.getStatusBarHeight();
            contentLayout.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    private void initAudioManager() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }


    private void initCoverView() {
        View coverView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_play_page_cover, null);
        albumCoverView = (AlbumCoverView) coverView.findViewById(R.id.album_cover_view);
        // The needle position follows isPlaying() once, at creation time.
        albumCoverView.setNeedleUp(MusicManager.getInstance().isPlaying());
        initAudioManager();
        pageViews = new ArrayList<>(1);
        pageViews.add(coverView);
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
    }

    private void updateModeIcon() {
        int mode = SettingsStore.getPlayMode();
        // Maps the stored mode to an icon and to player repeat and shuffle settings: 0 repeats one
        // song, 1 repeats all without shuffle, 2 turns shuffle on and leaves the repeat mode as it
        // was. Any other value changes nothing.
        switch (mode) {
            case 1:
                modeButton.setImageResource(R.drawable.play_btn_loop_selector);
                MusicManager.getInstance().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
                MusicManager.getInstance().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
                break;
            case 2:
                modeButton.setImageResource(R.drawable.play_btn_shuffle_selector);
                MusicManager.getInstance().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
                break;
            case 0:
                modeButton.setImageResource(R.drawable.play_btn_one_selector);
                MusicManager.getInstance().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
                MusicManager.getInstance().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
                break;
            default:
                break;
        }
    }

    private void togglePlayback() {
        if (MusicManager.getInstance().isPlaying()) {      // 切换播放状态
            MusicManager.getInstance().pauseMusic();
        } else {
            MusicManager.getInstance().resumeMusic();
        }
    }


    private void enableBackButton() {
        backButton.setEnabled(true);
    }

    private void playPrevious() {
        MusicManager.getInstance().skipToPrevious();
    }

    private void playNext() {
        MusicManager.getInstance().skipToNext();
    }

    private void switchPlayMode() {
        if (playMode == -1) {
            playMode = SettingsStore.getPlayMode();
        }
        // Example: stored mode 1, first tap makes playMode 2, giving mode 2 (shuffle); the next
        // tap gives 3 % 3 = 0 (repeat one), then 1 (loop all).
        int mode = (++playMode) % 3;
        switch (mode) {
            case 0:
                ToastUtils.showToastRes(R.string.mode_one);
                break;
            case 1:
                ToastUtils.showToastRes(R.string.mode_loop);
                break;
            case 2:
                ToastUtils.showToastRes(R.string.mode_shuffle);
                break;
            default:
                break;
        }
        // The new mode is stored before updateModeIcon, which reads it back from SettingsStore to
        // set the icon and player modes.
        SettingsStore.setPlayMode(mode);
        updateModeIcon();
    }

    private void handleBack() {
        getActivity().onBackPressed();
        // The back button stays disabled for 300 ms, so repeated quick taps do not call
        // onBackPressed again.
        backButton.setEnabled(false);
        handler.postDelayed(() -> enableBackButton(), 300);
    }

    /**
     * 刷新进度条
     */
    private void refreshProgress() {
        // Runs on each tick of progressTimer while playback is active.
        long progress = MusicManager.getInstance().getPlayingPosition();
        long duration = MusicManager.getInstance().getDuration();

        // The maximum is also checked here because onError and onPlayCompletion set it to 0; when
        // the next song plays, the first tick restores it and refreshes the total-time label.
        if (progressBar.getMax() != duration) {
            progressBar.setMax((int) duration);
            updateDuration(MusicManager.getInstance().getNowPlayingSongInfo());
        }
        // While the user drags, the polled position is not applied, so the thumb does not jump
        // away from the finger.
        if (!isSeeking) {
            progressBar.setProgress((int) progress);
        }
    }

    @Override
    public void onLoadingStart() {
        DebugLogger.log("PlayFragment", " onStartLoading >> ");
        // The null checks guard against loading events that arrive while the views are not bound.
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        if (playButton != null) {
            playButton.setVisibility(View.GONE);
            playButton.setEnabled(false);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // An error clears both progress bars and their maximum, so the bar shows nothing until
        // refreshProgress or updateSongInfo sets them again.
        progressTimer.stopToUpdateProgress();
        playButton.setSelected(false);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        progressBar.setMax(0);
        albumCoverView.stopRotation();
    }

    @Override
    public void onMusicSwitch(SongInfo info) {
        updateSongInfo(info);
    }

    @Override
    public void onLoadingFinish() {
        DebugLogger.log("PlayFragment", " onEndLoading >> ");
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }

        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setEnabled(true);
        }
    }

    @Override
    public void onPlayCompletion(SongInfo info) {
        DebugLogger.log("PlayFragment", "onPlayCompletion " + info);
        progressTimer.stopToUpdateProgress();
        playButton.setSelected(false);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        progressBar.setMax(0);
        albumCoverView.stopRotation();
    }

    @Override
    public void onPlayerPause() {
        playButton.setSelected(false);
        albumCoverView.stopRotation();
        progressTimer.stopToUpdateProgress();
    }

    @Override
    public void onPlayerStart() {
        playButton.setSelected(true);
        albumCoverView.startRotation();
        progressTimer.startToUpdateProgress();
    }

    @Override
    public void onPlayerStop() {
        progressTimer.stopToUpdateProgress();
    }

    @Override
    public void onBuffering() {
        // The secondary bar shows how far the stream has buffered, on the same millisecond scale
        // as the main progress.
        if (MusicManager.getInstance().getBufferedPosition() > 0) {
            progressBar.setSecondaryProgress((int) MusicManager.getInstance().getBufferedPosition());
        }
    }

    @Override
    protected void loadData() {
        // The download button is not wired here; onActivityCreated gives it its own listener.
        backButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyStatusBarPadding();
        // initCoverView must run before updateSongInfo, which starts or stops rotation on
        // albumCoverView, a view created there.
        initCoverView();
        updateModeIcon();
        // Set before updateSongInfo, whose setClickable(false) for a local song it would undo.
        downloadButton.setOnClickListener(view -> onDownloadClick(view));
        updateSongInfo(MusicManager.getInstance().getNowPlayingSongInfo());
        // Listeners are registered only after the initial state is shown, so later events update a
        // screen that is already filled in.
        MusicManager.getInstance().addPlayerEventListener(this);
        MusicManager.getInstance().setOnLoadingListener(this);
        progressTimer = new TimerTaskManager();
        // The timer does nothing until startToUpdateProgress is called; each tick calls
        // refreshProgress.
        progressTimer.setUpdateProgressTask(() -> {
            refreshProgress();
        });
        // The timer starts here only if isPlaying() is already true. Otherwise onPlayerStart starts it
        // later.
        if (MusicManager.getInstance().isPlaying()) {
            progressTimer.startToUpdateProgress();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:      // 返回
                handleBack();
                break;
            case R.id.iv_mode:      // 播放模式
                switchPlayMode();
                break;
            case R.id.iv_play:      // 播放，双向
                togglePlayback();
                break;
            case R.id.iv_prev:      // 上一首
                playPrevious();
                break;
            case R.id.iv_next:      // 下一首
                playNext();
                break;
            default:
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play, container, false);
    }


    @Override
    public void onDestroy() {
        // Removes the timer task and the player listener, so later ticks and events no longer
        // reach this fragment's views.
        progressTimer.removeUpdateProgressTask();
        MusicManager.getInstance().removePlayerEventListener(this);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == progressBar) {
            // DateUtils.SECOND_IN_MILLIS is 1000, so the label changes at most once per second of
            // movement. Example: lastProgress 0 and progress 800 leave it alone; at 1200 it is
            // formatted from 1200 ms and lastProgress becomes 1200.
            if (Math.abs(progress - lastProgress) >= DateUtils.SECOND_IN_MILLIS) {
                currentTimeView.setText(formatTime(progress));
                lastProgress = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == progressBar) {
            // Set for the whole drag, so refreshProgress stops moving the thumb until the touch
            // ends.
            isSeeking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == progressBar) {
            isSeeking = false;
            // A seek is sent only when isPlaying() returns true. Otherwise the thumb jumps back to
            // 0.
            if (MusicManager.getInstance().isPlaying()) {
                int progress = seekBar.getProgress();
                MusicManager.getInstance().seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }
}
