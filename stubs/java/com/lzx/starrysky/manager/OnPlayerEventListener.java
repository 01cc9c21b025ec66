// Stands in for StarrySky's player event listener (com.lzx.starrysky); the library is not served
// by Maven Central. The player calls these on the main thread.
package com.lzx.starrysky.manager;

import com.lzx.starrysky.model.SongInfo;

public interface OnPlayerEventListener {
    // The current song changed.
    void onMusicSwitch(SongInfo songInfo);

    // Playback started.
    void onPlayerStart();

    // Playback paused.
    void onPlayerPause();

    // Playback stopped.
    void onPlayerStop();

    // The song played to its end.
    void onPlayCompletion(SongInfo songInfo);

    void onError(int errorCode, String errorMsg);

    // The buffered part changed.
    void onBuffering();
}
