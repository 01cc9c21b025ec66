/*
 * Sends media-button broadcasts carrying a KeyEvent while a chart plays, and checks that only
 * key-up events act: play/pause and headset hook toggle playback, and next and previous move one
 * row through the queue.
 */
package com.fendatia.musicgo.player;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;

import static org.junit.Assert.*;

/** Media keys reach the manifest's RemoteControlReceiver, which drives the player on key-up. */
public class MediaButtonsTest extends PlayerRun {

    private void key(int action, int code) {
        activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code)));
        settle(50);
    }

    @Test
    public void mediaKeysTogglePlaybackAndSkip() {
        playChart(1);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(player().isPlaying());
        // A key-down must leave the paused state unchanged; the key-up of the same key that
        // follows resumes playback.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(player().isPlaying());
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(player().isPlaying());
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        awaitSong(title(2));
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        awaitSong(title(1));
    }
}
