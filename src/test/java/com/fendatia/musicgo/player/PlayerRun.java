/*
 * Base class for the player tests. It resets the shared MusicManager before each test and starts
 * playback the way a user would: it builds the main screen, taps a chart row and presses play in
 * the song sheet that opens. Helpers read the current queue and song from the player and wait
 * until a given song is playing.
 */
package com.fendatia.musicgo.player;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fendatia.musicgo.AppRun;
import com.fendatia.musicgo.activity.MusicActivity;
import com.fendatia.musicgo.search.PlayFragment;
import com.fendatia.musicgo.widget.DownloadDialogFragment;
import com.lzx.starrysky.manager.MusicManager;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the player tests: the main screen plays its chart through the song sheet, as a user starts it. */
public abstract class PlayerRun extends AppRun {
    MusicActivity activity;
    RecyclerView chart;

    @Before
    public void freshPlayer() {
        player().stopMusic();
        player().setShuffleMode(0);
        player().setRepeatMode(2);
    }

    static MusicManager player() {
        return MusicManager.getInstance();
    }

    static String playing() {
        return player().getNowPlayingSongInfo().getSongName();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reads the player's queue, not the chart, so titles follow any reordering.
     */
    String title(int row) {
        return player().getPlayList().get(row).getSongName();
    }

    int rows() {
        return chart.getAdapter().getItemCount();
    }

    void awaitSong(String song) {
        assertTrue(song, waitFor(() -> player().isPlaying() && playing().equals(song), 20000));
    }

    void playChart(int row) {
        activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        chart = activity.findViewById(R.id.lv_sheet);
        // Waits up to 30 s for at least three rows and for the target row to be bound before
        // clicking it.
        assertTrue(waitFor(() -> chart.getAdapter() != null && rows() > 2 && chart.findViewHolderForAdapterPosition(row) != null, 30000));
        chart.findViewHolderForAdapterPosition(row).itemView.performClick();
        settle(100);
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The title is read from the chart row so that the final wait checks that this exact song
        // plays.
        String song = ((TextView) chart.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_title)).getText().toString();
        ((DownloadDialogFragment) list.getChildFragmentManager().findFragmentByTag("DownloadDialogFragment"))
                .getDialog().findViewById(R.id.tv_play).performClick();
        awaitSong(song);
    }

    PlayFragment openPage() {
        activity.findViewById(R.id.fl_play_bar).performClick();
        settle(100);
        // The player page is looked up in the activity's root content container.
        return (PlayFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
