/*
 * Maps media button broadcasts to the shared MusicManager player. It takes the KeyEvent from the
 * intent, acts only on key release, turns play or pause keys into a toggle, and turns the next and
 * previous keys into skips. Other key codes, and intents without a key event, are ignored.
 */
package com.fendatia.musicgo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.lzx.starrysky.manager.MusicManager;

public class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Acting only on ACTION_UP keeps a single press, which also sends ACTION_DOWN, from being
        // handled twice.
        if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                // The headset button and all play or pause keys share one toggle. The result of
                // isPlaying() picks between the two calls.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    if (MusicManager.getInstance().isPlaying()) {
                        MusicManager.getInstance().pauseMusic();
                    } else {
                        MusicManager.getInstance().resumeMusic();
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    MusicManager.getInstance().skipToNext();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    MusicManager.getInstance().skipToPrevious();
                    break;
            }
        }
    }
}
