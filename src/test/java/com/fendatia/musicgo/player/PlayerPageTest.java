/*
 * Opens the full player page over a playing chart and walks through it in one sequence: labels,
 * background cover, seeking by tapping the bar, next and previous, the three play modes, download
 * without and then with storage permission, closing with back, and reopening by firing the
 * notification's content intent. Each step leaves the player in the state the next step expects,
 * so the order matters. The mode loop relies on the modes set by freshPlayer as its starting
 * point.
 */
package com.fendatia.musicgo.player;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendatia.musicgo.model.DownloadSong;
import com.fendatia.musicgo.search.PlayFragment;
import com.fendatia.musicgo.storage.db.DaoManager;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.util.List;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The player page shows and drives the playing song; it also opens from the notification the app posts. */
public class PlayerPageTest extends PlayerRun {

    @Test
    @SuppressWarnings("unchecked")
    public void playerPageShowsSeeksSkipsCyclesModeDownloadsClosesAndReopensFromNotification() throws Exception {
        playChart(1);
        PlayFragment page = openPage();
        View v = page.getView();
        assertEquals(title(1), ((TextView) v.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(player().getNowPlayingSongInfo().getArtist(), ((TextView) v.findViewById(R.id.tv_artist)).getText().toString());
        // The song runs 180 s, which is shown as 3:00.
        assertEquals("3:00", ((TextView) v.findViewById(R.id.tv_total_time)).getText().toString());
        ImageView bg = v.findViewById(R.id.iv_play_page_bg);
        assertTrue(waitFor(() -> bg.getDrawable() instanceof BitmapDrawable, 20000));
        idleFor(5);
        SeekBar bar = v.findViewById(R.id.sb_progress);
        assertTrue(bar.getProgress() >= 5000);
        assertEquals("0:05", ((TextView) v.findViewById(R.id.tv_current_time)).getText().toString());
        long t = SystemClock.uptimeMillis();
        // The tap point is the middle of the track between the paddings, so the seek should land
        // near half of 180000 ms, i.e. 90000 ms, within 2000 ms.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(50);
        assertEquals(90000, player().getPlayingPosition(), 2000);

        v.findViewById(R.id.iv_next).performClick();
        awaitSong(title(2));
        assertEquals(title(2), ((TextView) v.findViewById(R.id.tv_title)).getText().toString());
        v.findViewById(R.id.iv_prev).performClick();
        awaitSong(title(1));

        ImageView mode = v.findViewById(R.id.iv_mode);
        int[] icons = {R.drawable.play_btn_shuffle_selector, R.drawable.play_btn_one_selector, R.drawable.play_btn_loop_selector};
        int[] toasts = {R.string.mode_shuffle, R.string.mode_one, R.string.mode_loop};
        // Three clicks step through shuffle, repeat-one and loop, and each must show the matching
        // toast and icon.
        for (int i = 0; i < 3; i++) {
            mode.performClick();
            assertEquals(activity.getString(toasts[i]), toast());
            assertEquals(icons[i], shadowOf(mode.getDrawable()).getCreatedFromResId());
        }

        v.findViewById(R.id.iv_download).performClick();
        // Without storage permission the first press only shows the permission tip. The second
        // press, after the grant, must store a DownloadSong row for this song with a non-empty
        // file.
        assertEquals(activity.getString(R.string.permission_text_tips), toast());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        v.findViewById(R.id.iv_download).performClick();
        assertTrue(waitFor(() -> ((List<DownloadSong>) DaoManager.getInstance().getDownloadSongDao().loadAll()).stream()
                .anyMatch(s -> s.getName().equals(title(1)) && new java.io.File(s.getFilePath()).length() > 0), 20000));

        v.findViewById(R.id.iv_back).performClick();
        settle(100);
        assertTrue(page.isHidden());

        List<Notification> posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is expected from playback.
        assertEquals(1, posted.size());
        // Sending the intent only queues a started activity; delivering it through onNewIntent is
        // what brings the hidden page back.
        posted.get(0).contentIntent.send();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, shadowOf(activity.getApplication()).getNextStartedActivity());
        settle(100);
        assertFalse(page.isHidden());
    }
}
