/*
 * Plays chart row 1 and checks the bottom play bar against the player: title, artist, cover,
 * progress, play/pause and next. It then opens the playlist sheet, plays a row from it and drags a
 * row by its handle. title() reads the player's queue, so the drag is checked against the player's
 * queue and not just the list. drag() feeds the list a synthetic down event, twenty moves and an
 * up.
 */
package com.fendatia.musicgo.player;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The play bar shows the playing song and drives the player; its playlist sheet plays and reorders the queue. */
public class PlayBarTest extends PlayerRun {

    @Test
    public void playBarShowsSongTogglesSkipsAndEditsQueue() {
        playChart(1);
        TextView title = activity.findViewById(R.id.tv_play_bar_title);
        ImageView cover = activity.findViewById(R.id.iv_play_bar_cover), play = activity.findViewById(R.id.iv_play_bar_play);
        ProgressBar progress = activity.findViewById(R.id.pb_play_bar);
        assertEquals(title(1), title.getText().toString());
        assertEquals(player().getNowPlayingSongInfo().getArtist(), ((TextView) activity.findViewById(R.id.tv_play_bar_artist)).getText().toString());
        assertTrue(waitFor(() -> cover.getDrawable() instanceof BitmapDrawable, 20000));
        idleFor(3);
        // 180000 ms is the three-minute length the player reports for this song; after 3 idle
        // seconds the bar must be at least 3000 ms in.
        assertEquals(180000, progress.getMax());
        assertTrue(progress.getProgress() >= 3000);
        play.performClick();
        assertFalse(player().isPlaying() || play.isSelected());
        play.performClick();
        assertTrue(player().isPlaying() && play.isSelected());
        activity.findViewById(R.id.iv_play_bar_next).performClick();
        awaitSong(title(2));
        assertEquals(title(2), title.getText().toString());

        activity.findViewById(R.id.v_play_bar_playlist).performClick();
        settle(200);
        RecyclerView queue = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PlaylistBottomFragment"))
                .getDialog().findViewById(R.id.rv_playlist);
        assertEquals(rows(), queue.getAdapter().getItemCount());
        // Row 2 is the song just skipped to, so only its playing marker shows and the previous
        // row's is hidden.
        assertEquals(View.VISIBLE, queue.getChildAt(2).findViewById(R.id.v_playing).getVisibility());
        assertEquals(View.INVISIBLE, queue.getChildAt(1).findViewById(R.id.v_playing).getVisibility());
        queue.getChildAt(0).findViewById(R.id.container).performClick();
        awaitSong(title(0));
        assertEquals(View.VISIBLE, queue.getChildAt(0).findViewById(R.id.v_playing).getVisibility());

        String a = title(0), b = title(1), c = title(2);
        // Moving row 0 down by 2.2 rows lands it at index 2, so the first three titles go from a,
        // b, c to b, c, a.
        drag(queue, 0, 2.2f);
        assertEquals(java.util.Arrays.asList(b, c, a), java.util.Arrays.asList(title(0), title(1), title(2)));
        // The playing song a now sits at index 2, so next must go to index 3.
        activity.findViewById(R.id.iv_play_bar_next).performClick();
        awaitSong(title(3));
    }

    // Drags a row by its handle (the more button) down by the given number of rows, finger by finger.
    private static void drag(RecyclerView list, int row, float by) {
        View item = list.getChildAt(row), handle = item.findViewById(R.id.iv_more);
        // The handle's offsets are added to its parent's and its row's position, and half its size
        // is added on top, so the touch starts at the handle's centre.
        float x = ((View) handle.getParent()).getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = item.getTop() + handle.getTop() + handle.getHeight() / 2f, dy = item.getHeight() * by;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Each move adds one twentieth of the distance, with timestamps 20 ms apart, so move
            // 20 reaches y + dy.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
            // Three queued main-looper tasks run after each move, so work posted in response to it
            // happens before the next event arrives.
            for (int k = 0; k < 3; k++) shadowOf(Looper.getMainLooper()).runOneTask();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle(300);
    }
}
