/*
 * Maps MusicActivity's options-menu item ids to actions: opening the download, settings or rating
 * screens, picking a sleep timer from a dialog, flipping night mode, or finishing the activity and
 * stopping playback. handleMenuItem is the entry point. The timer dialog sends the tapped row
 * through onTimerSelected to setSleepTimer, which starts the shared CountdownTimer singleton. Each
 * action runs inside a catch-all that only prints the error.
 */
package com.fendatia.musicgo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import com.lzx.starrysky.manager.MusicManager;
import com.fendatia.musicgo.activity.DownloadActivity;
import com.fendatia.musicgo.activity.MusicActivity;
import com.fendatia.musicgo.activity.SettingActivity;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.playmode.SettingsStore;
import com.fendatia.musicgo.manager.CountdownTimer;
import com.fendatia.musicgo.utils.ToastUtils;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;
import com.rating.RatingActivity;

public class OptionsMenuHandler {
    private MusicActivity activity;

    public OptionsMenuHandler(MusicActivity activity) {
        this.activity = activity;
    }

    private void toggleNightMode() {
        try {
            // The stored flag is flipped before recreate(), so the rebuilt activity reads the new
            // value when it starts again.
            SettingsStore.setNightMode(!SettingsStore.isNightMode());
            activity.recreate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setSleepTimer(int minutes) {
        // Minutes become milliseconds, for example 30 gives 30*60*1000 = 1,800,000. Zero is still
        // passed to startCountdown, and the toast then reports the timer as cancelled.
        CountdownTimer.getInstance().startCountdown(minutes * 60 * 1000);
        if (minutes > 0) {
            ToastUtils.showToast(activity.getString(R.string.timer_set,
                    String.valueOf(minutes)));
        } else {
            ToastUtils.showToastRes(R.string.timer_cancel);
        }
    }

    private void onTimerSelected(DialogInterface di, int i) {
        // The tapped row index selects the same position in R.array.timer_int, so that array must
        // line up entry for entry with R.array.timer_text shown in the dialog.
        setSleepTimer(activity.getResources().getIntArray(R.array.timer_int)[i]);
    }

    private void openActivity(Class<?> target) {
        Intent intent = new Intent(activity, target);
        activity.startActivity(intent);
    }

    private void showTimerDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.menu_timer)
                .setItems(activity.getResources().getStringArray(R.array.timer_text),
                        (d, i) -> onTimerSelected(d, i))
                .show();
    }

    public boolean handleMenuItem(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.action_download:
                    DownloadActivity.start(activity);
                    return true;
                case R.id.action_timer:
                    showTimerDialog();
                    return true;
                case R.id.action_night:
                    toggleNightMode();
                    break;
                case R.id.action_setting:
                    openActivity(SettingActivity.class);
                    return true;
                case R.id.action_rating:
                    Intent intent = new Intent(MusicApplication.appContext, RatingActivity.class);
                    // The application context is not an activity, so NEW_TASK is needed for
                    // startActivity to accept the launch from it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MusicApplication.appContext.startActivity(intent);
                    break;
                case R.id.action_exit:
                    activity.finish();
                    MusicManager.getInstance().stopMusic();
                    return true;
                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The night-mode and rating cases also reach this line after acting, along with unknown
        // ids and caught errors, so those cases return false.
        return false;
    }
}
