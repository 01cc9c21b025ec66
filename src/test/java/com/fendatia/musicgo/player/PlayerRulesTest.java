/*
 * Checks the player's rules directly. These cover how each play mode handles next, previous and
 * completion at the two ends of the queue, how a move in the playlist adapter rewrites the
 * player's queue, how the shared countdown timer ticks and cancels, and how durations are
 * formatted past an hour.
 */
package com.fendatia.musicgo.player;

import android.view.View;
import android.widget.ImageView;

import com.fendatia.musicgo.adapter.PlaylistBottomSheetAdapter;
import com.fendatia.musicgo.manager.CountdownTimer;
import com.fendatia.musicgo.playmode.SettingsStore;
import com.fendatia.musicgo.utils.TimeFormatUtils;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules the player rests on: modes at the ends of the queue, completion, queue moves, the countdown, time labels. */
public class PlayerRulesTest extends PlayerRun {

    // From the stored shuffle, the mode button cycles one, loop, shuffle; next/previous/completion follow each mode.
    @Test
    public void modeCycleDrivesNextPreviousAndCompletionAtTheEnds() {
        // Stored mode 2 shows the shuffle icon, and one click stores 0 for repeat-one.
        SettingsStore.setPlayMode(2);
        playChart(0);
        String start = title(0), end = title(rows() - 1);
        View v = openPage().getView(), next = v.findViewById(R.id.iv_next), prev = v.findViewById(R.id.iv_prev);
        ImageView mode = v.findViewById(R.id.iv_mode);
        assertEquals(R.drawable.play_btn_shuffle_selector, shadowOf(mode.getDrawable()).getCreatedFromResId());
        mode.performClick();
        assertEquals(activity.getString(R.string.mode_one), toast());
        assertEquals(0, SettingsStore.getPlayMode());
        // In repeat-one, previous from the first song stays on it. Idling 181 s, one second past
        // the 180 s song, restarts that same song from near zero.
        prev.performClick();
        awaitSong(start);
        idleFor(181);
        awaitSong(start);
        assertTrue(player().getPlayingPosition() < 5000);
        mode.performClick();
        assertEquals(activity.getString(R.string.mode_loop), toast());
        // In loop mode the queue wraps: previous from the first song plays the last, next from the
        // last plays the first, and a last song that completes moves on to the first.
        prev.performClick();
        awaitSong(end);
        next.performClick();
        awaitSong(start);
        prev.performClick();
        idleFor(181);
        awaitSong(start);
        prev.performClick();
        awaitSong(end);
        mode.performClick();
        assertEquals(activity.getString(R.string.mode_shuffle), toast());
        mode.performClick();
        // Back in repeat-one while on the last song, next stays put but previous still steps back
        // one row.
        next.performClick();
        awaitSong(end);
        prev.performClick();
        awaitSong(title(rows() - 2));
        mode.performClick();
        // After switching to loop, row rows()-2 runs to its end and playback moves on to the last
        // row.
        idleFor(181);
        awaitSong(end);
        mode.performClick();
        // In shuffle again, next must start some song other than the last one.
        next.performClick();
        assertTrue(waitFor(() -> player().isPlaying() && !playing().equals(end), 20000));
    }

    // A moved row lands at its target in the player's queue, and the move turns shuffle off.
    @Test
    public void moveReordersQueueAndTurnsShuffleOff() {
        playChart(0);
        player().setShuffleMode(1);
        player().setRepeatMode(1);
        List<String> before = Arrays.asList(title(0), title(1), title(2), title(3));
        PlaylistBottomSheetAdapter adapter = new PlaylistBottomSheetAdapter(player().getPlayList());
        // Moving row 1 to 3 shifts rows 2 and 3 up, so a, b, c, d becomes a, c, d, b. Moving row 0
        // to the end then makes c the first row.
        adapter.onMoveItem(1, 3);
        assertEquals(Arrays.asList(before.get(0), before.get(2), before.get(3), before.get(1)), Arrays.asList(title(0), title(1), title(2), title(3)));
        adapter.onMoveItem(0, rows() - 1);
        assertEquals(before.get(0), title(rows() - 1));
        assertEquals(before.get(2), title(0));
        // Shuffle was set on before the moves, yet next must end on a, the song moved to the end,
        // rather than on a random row.
        activity.findViewById(R.id.iv_play_bar_next).performClick();
        awaitSong(before.get(0));
    }

    @Test
    public void countdownTicksEachSecondAndCancels() {
        List<Long> ticks = new ArrayList<>();
        CountdownTimer.getInstance().setListener(ticks::add);
        CountdownTimer.getInstance().startCountdown(3000);
        idleFor(1);
        // The first tick reports the full 3000 ms at once, and one second later 2000 ms.
        assertEquals(Arrays.asList(3000L, 2000L), ticks);
        // Starting with 0 acts as a cancel: it reports 0 once, and no tick follows over the next 5
        // s.
        CountdownTimer.getInstance().startCountdown(0);
        idleFor(5);
        assertEquals(Arrays.asList(3000L, 2000L, 0L), ticks);
        // The listener is cleared because the timer is a single shared instance that outlives this
        // test.
        CountdownTimer.getInstance().setListener(null);
    }

    @Test
    public void timeLabelsBelowAndAboveAnHour() {
        // 3599000 ms is 59 min 59 s and keeps the mm:ss shape; 3725000 ms is 1 h 2 min 5 s and
        // gains an hour field despite the pattern.
        assertEquals("59:59", TimeFormatUtils.formatDuration("mm:ss", 3599000));
        assertEquals("1:02:05", TimeFormatUtils.formatDuration("mm:ss", 3725000));
    }
}
