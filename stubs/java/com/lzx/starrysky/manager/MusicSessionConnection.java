// Stands in for StarrySky's connection to its player service (com.lzx.starrysky); the library is
// not served by Maven Central. The player here runs in the app's process, so connecting is marking
// the connection and telling the caller on the main thread.
package com.lzx.starrysky.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MusicSessionConnection {
    private static final MusicSessionConnection INSTANCE = new MusicSessionConnection();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    public static MusicSessionConnection getInstance() {
        return INSTANCE;
    }

    public void connect(Context context, Runnable onConnected) {
        connected = true;
        mainHandler.post(onConnected);
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }
}
