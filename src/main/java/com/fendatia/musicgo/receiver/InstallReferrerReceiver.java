/*
 * Handles the install referrer broadcast by passing the referrer string first to FbEventLogger for
 * logging and then, with the context, to InstallTracker.
 */
package com.fendatia.musicgo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendatia.musicgo.manager.InstallTracker;
import com.fendatia.musicgo.utils.FbEventLogger;

/**
 * Receives the store's INSTALL_REFERRER broadcast: logs the referrer and hands it to
 * InstallTracker, which sets and keeps the install flags.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when the broadcast carries no referrer extra; the value goes unchanged to both
        // calls.
        String referrer = intent.getStringExtra("referrer");
        FbEventLogger.logInstallReferrer(referrer);
        InstallTracker.getInstance().trackInstall(context, referrer);
    }
}
