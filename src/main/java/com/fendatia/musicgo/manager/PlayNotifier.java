/*
 * Keeps one playback notification in step with the player. init creates the low-importance channel
 * on Android O and later and registers the single instance as a player listener. Start and pause
 * events rebuild the notification from the song now playing, while stop and error events cancel
 * it. Every post uses the same id, so each show replaces the previous notification rather than
 * adding another.
 */
package com.fendatia.musicgo.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.fendatia.musicgo.activity.MusicActivity;
import com.fendatia.musicgo.application.MusicApplication;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

/**
 * While a song plays or is paused, shows one notification with its title and artist; a tap opens
 * the player page through MusicActivity's notification extra. It goes when playback stops.
 */
public class PlayNotifier implements OnPlayerEventListener {

    /**
     * Notifications posted with this id go to the channel init creates on Android O and later.
     */
    private static final String CHANNEL_ID = "playback";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Created with the class; init registers this instance, so all player events reach one object.
     */
    private static final PlayNotifier INSTANCE = new PlayNotifier();

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager(context).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        MusicManager.getInstance().addPlayerEventListener(INSTANCE);
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void show() {
        // With no current song nothing is posted, and any notification already shown stays as it
        // was.
        SongInfo song = MusicManager.getInstance().getNowPlayingSongInfo();
        if (song == null) {
            return;
        }
        Context context = MusicApplication.appContext;
        // A boolean extra marks the launch as coming from the notification, and SINGLE_TOP reuses
        // MusicActivity when it is already on top instead of stacking a new copy.
        Intent intent = new Intent(context, MusicActivity.class).putExtra("me.wcy.music.notification", true)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each show.
        PendingIntent content = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Built fresh each time from the current song's name and artist; only the small icon is
        // fixed.
        manager(context).notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(song.getSongName())
                .setContentText(song.getArtist())
                .setContentIntent(content)
                .build());
    }

    private void cancel() {
        // Cancelling by the same id removes the one notification this class posts.
        manager(MusicApplication.appContext).cancel(NOTIFICATION_ID);
    }

    /**
     * A song switch alone does not refresh the notification; only start and pause events do.
     */
    @Override
    public void onMusicSwitch(SongInfo songInfo) {
    }

    // Playback started.
    @Override
    public void onPlayerStart() {
        show();
    }

    // Paused.
    @Override
    public void onPlayerPause() {
        show();
    }

    // Stopped: stop, the sleep timer's end, exit.
    @Override
    public void onPlayerStop() {
        cancel();
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
    }

    @Override
    public void onError(int code, String error) {
        // An error drops the notification just as a stop does; the code and message are not used.
        cancel();
    }

    @Override
    public void onBuffering() {
    }
}
