// Stands in for StarrySky's player event listener (com.lzx.starrysky); the library is not served
// by Maven Central. The player calls these on the main thread.
package com.lzx.starrysky.O000000o;

import com.lzx.starrysky.model.SongInfo;

public interface O00000o0_2 {
    // The current song changed.
    void O000000o(SongInfo songInfo);

    // Playback started.
    void O00000o0();

    // Playback paused.
    void O00000o();

    // Playback stopped.
    void O00000oO();

    // The song played to its end.
    void O00000Oo(SongInfo songInfo);

    void O000000o(int errorCode, String errorMsg);

    // The buffered part changed.
    void O00000oo();
}
