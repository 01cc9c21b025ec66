// Stands in for StarrySky's connection to its player service (com.lzx.starrysky); the library is
// not served by Maven Central. The player here runs in the app's process, so connecting is marking
// the connection and telling the caller on the main thread.
package com.lzx.starrysky.O000000o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class O000000o_2 {
    private static final O000000o_2 INSTANCE = new O000000o_2();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    public static O000000o_2 O000000o() {
        return INSTANCE;
    }

    public void connect(Context context, Runnable onConnected) {
        connected = true;
        mainHandler.post(onConnected);
    }

    public boolean O00000Oo() {
        return connected;
    }

    public void O0000O0o() {
        connected = false;
    }
}
