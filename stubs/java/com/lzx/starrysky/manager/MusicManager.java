// Stands in for StarrySky's MusicManager (com.lzx.starrysky), the player; the library is not
// served by Maven Central. It keeps a play list and plays it over android.media.MediaPlayer, one
// player per song. Modes take PlaybackStateCompat's values: repeat none 0, one 1, all 2; shuffle
// none 0, all 1. Listeners are told on the main thread.
package com.lzx.starrysky.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import com.lzx.starrysky.model.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class MusicManager {

    // Loading listener: a song starts and ends preparing.
    public interface OnLoadingListener {
        void onLoadingStart();

        void onLoadingFinish();
    }

    private static final MusicManager INSTANCE = new MusicManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnPlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private OnLoadingListener loadingListener;

    private List<SongInfo> playList = new ArrayList<>();
    private SongInfo current;
    private int index = -1;
    private int repeatMode = PlaybackStateCompat.REPEAT_MODE_ALL;
    private int shuffleMode;

    private MediaPlayer player;
    private boolean prepared;
    private boolean playing;
    private int bufferedPercent;

    // Headphones pulled out: pause, as players do.
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pauseMusic();
        }
    };
    // The context it is registered with: a new application (each Robolectric test has one) registers anew.
    private Context receiverContext;

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    // Plays the list from the given index.
    public void playMusic(List<SongInfo> songs, int index) {
        playList = new ArrayList<>(songs);
        play(index);
    }

    // Plays one song: its place in the list, or added at the end.
    public void playMusicByInfo(SongInfo song) {
        int i = playList.indexOf(song);
        if (i < 0) {
            playList.add(song);
            i = playList.size() - 1;
        }
        play(i);
    }

    // Replaces the list; the current song keeps playing.
    public void updatePlayList(List<SongInfo> songs) {
        playList = new ArrayList<>(songs);
        index = playList.indexOf(current);
    }

    public List<SongInfo> getPlayList() {
        return new ArrayList<>(playList);
    }

    // Pause.
    public void pauseMusic() {
        if (playing) {
            player.pause();
            playing = false;
            notifyListeners(l -> l.onPlayerPause());
        }
    }

    // Play or resume.
    public void resumeMusic() {
        if (prepared) {
            if (!playing) {
                player.start();
                playing = true;
                notifyListeners(l -> l.onPlayerStart());
            }
        } else if (player == null && current != null) {
            start(current);
        }
    }

    // Next.
    public void skipToNext() {
        int i = pick(1);
        if (i >= 0) {
            play(i);
        }
    }

    // Previous.
    public void skipToPrevious() {
        int i = pick(-1);
        if (i >= 0) {
            play(i);
        }
    }

    // Stop.
    public void stopMusic() {
        if (player == null) {
            return;
        }
        boolean wasLoading = !prepared;
        release();
        if (wasLoading) {
            notifyLoading(false);
        }
        notifyListeners(l -> l.onPlayerStop());
    }

    // Seek to a position in ms.
    public void seekTo(long position) {
        if (prepared) {
            player.seekTo((int) position);
        }
    }

    // Repeat mode.
    public void setRepeatMode(int mode) {
        repeatMode = mode;
    }

    // Shuffle mode.
    public void setShuffleMode(int mode) {
        shuffleMode = mode;
    }

    // Is playing.
    public boolean isPlaying() {
        return playing;
    }

    // Position in ms.
    public long getPlayingPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    // Duration in ms.
    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    // Buffered part in ms.
    public long getBufferedPosition() {
        return getDuration() * bufferedPercent / 100;
    }

    // Current song, or null.
    public SongInfo getNowPlayingSongInfo() {
        return current;
    }

    // Current song's id, or "".
    public String getNowPlayingSongId() {
        return current != null ? current.getSongId() : "";
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    // Loading listener; null clears it.
    public void setOnLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
    }

    // Registers what the player needs from the app context.
    public void registerNoisyReceiver(Context context) {
        if (receiverContext != context) {
            context.registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            receiverContext = context;
        }
    }

    public void unregisterNoisyReceiver(Context context) {
        if (receiverContext == context) {
            context.unregisterReceiver(noisyReceiver);
            receiverContext = null;
        }
    }

    /**
     * The index to move to by step (1 next, -1 previous), or -1 for none. Shuffle picks another
     * song at random. At the ends of the list, repeat one stays on the song, repeat all wraps and
     * repeat none has nothing.
     */
    private int pick(int step) {
        int size = playList.size();
        if (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL && size > 1) {
            int i = random.nextInt(size - 1);
            return i >= index && index >= 0 ? i + 1 : i;
        }
        int i = index + step;
        if (i >= 0 && i < size) {
            return i;
        }
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            return index;
        }
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL && size > 0) {
            return (i + size) % size;
        }
        return -1;
    }

    private void play(int i) {
        index = i;
        start(playList.get(i));
    }

    private void start(SongInfo song) {
        release();
        current = song;
        notifyListeners(l -> l.onMusicSwitch(song));
        notifyLoading(true);
        player = new MediaPlayer();
        player.setOnPreparedListener(this::onPrepared);
        player.setOnCompletionListener(this::onCompletion);
        player.setOnErrorListener(this::onError);
        player.setOnBufferingUpdateListener(this::onBufferingUpdate);
        try {
            player.setDataSource(song.getSongUrl());
            player.prepareAsync();
        } catch (Exception e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playing = false;
        bufferedPercent = 0;
    }

    private void onPrepared(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        prepared = true;
        notifyLoading(false);
        mp.start();
        playing = true;
        notifyListeners(l -> l.onPlayerStart());
    }

    private void onCompletion(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        playing = false;
        SongInfo song = current;
        notifyListeners(l -> l.onPlayCompletion(song));
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            start(song);
            return;
        }
        int i = pick(1);
        if (i >= 0) {
            play(i);
        } else {
            stopMusic();
        }
    }

    private boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != player) {
            return true;
        }
        release();
        notifyLoading(false);
        notifyListeners(l -> l.onError(what, "MediaPlayer error " + what + ", " + extra));
        return true;
    }

    private void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp != player) {
            return;
        }
        bufferedPercent = percent;
        notifyListeners(l -> l.onBuffering());
    }

    private interface Event {
        void send(OnPlayerEventListener listener);
    }

    private void notifyListeners(Event event) {
        onMain(() -> {
            for (OnPlayerEventListener listener : listeners) {
                event.send(listener);
            }
        });
    }

    private void notifyLoading(boolean start) {
        onMain(() -> {
            OnLoadingListener listener = loadingListener;
            if (listener != null) {
                if (start) {
                    listener.onLoadingStart();
                } else {
                    listener.onLoadingFinish();
                }
            }
        });
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
