/*
 * Application entry point, run once per process before any activity. It first publishes itself,
 * the application context and the default preferences through static fields. It then initialises
 * the settings, toast, display and database helpers, the music player, the stream extractor, the
 * playback notification and the media-button receiver, then the three ad managers, and last it
 * loads the install flags.
 */
package com.fendatia.musicgo.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import com.fendatia.musicgo.ads.AppnextAdManager;
import com.fendatia.musicgo.ads.MopubAdManager;
import com.fendatia.musicgo.ads.VungleAdManager;
import com.fendatia.musicgo.manager.InstallTracker;
import com.fendatia.musicgo.manager.PlayNotifier;
import com.fendatia.musicgo.playmode.SettingsStore;
import com.fendatia.musicgo.receiver.RemoteControlReceiver;
import com.fendatia.musicgo.storage.db.DaoManager;
import com.fendatia.musicgo.utils.DisplayUtils;
import com.fendatia.musicgo.utils.OkHttpFetcher;
import com.fendatia.musicgo.utils.ToastUtils;
import org.schabi.newpipe.extractor.NewPipe;
import com.lzx.starrysky.manager.MusicManager;

/**
 * The start of the app: sets the static context and preferences, then initialises the stores,
 * the player, the video extractor, the play notification, the media-button receiver, the ad
 * managers and the install flags.
 */
public class MusicApplication extends Application {

    /**
     * Application context, set in onCreate and null before it runs.
     */
    public static Context appContext;
    public static MusicApplication instance;
    public static SharedPreferences prefs;

    // The ad placement every ad manager asks for; the ad services are stand-ins that load no ad.
    private static final String AD_PLACEMENT = "musicgo";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // The default preference file for this package, shared by every reader of prefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        SettingsStore.init(this);
        ToastUtils.init(this);
        DisplayUtils.init(this);
        DaoManager.getInstance().init(this);
        // Called only for its side effect: the player singleton exists before PlayNotifier
        // registers a listener on it below.
        MusicManager.getInstance();
        // Gives the extractor library an HTTP downloader from OkHttpFetcher, created with a null
        // argument.
        NewPipe.init(OkHttpFetcher.create(null));
        PlayNotifier.init(this);
        // Since Android 5 a receiver declared in the manifest gets headset keys only once registered.
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                .registerMediaButtonEventReceiver(new ComponentName(this, RemoteControlReceiver.class));

        MopubAdManager.init(this, AD_PLACEMENT, AD_PLACEMENT, false);
        // Vungle loads with the stored placements once it is initialised, so they are set first.
        VungleAdManager.setPlacements(AD_PLACEMENT, AD_PLACEMENT);
        VungleAdManager.init(this, AD_PLACEMENT);
        AppnextAdManager.init(this, AD_PLACEMENT, AD_PLACEMENT, AD_PLACEMENT);

        // Runs last, after the stores and managers are set up.
        InstallTracker.getInstance().loadInstallFlags();
    }
}
