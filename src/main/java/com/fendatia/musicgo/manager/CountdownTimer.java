package com.fendatia.musicgo.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fendatia.musicgo.application.AppManager;
import com.fendatia.musicgo.application.MusicApplication;
import com.lzx.starrysky.manager.MusicManager;

public class CountdownTimer {

    private Context appContext;
    private Handler handler;

    private long remainingMillis;
    private TickListener listener;


    private static class InstanceHolder {

        private final static CountdownTimer instance = new CountdownTimer();

    }

    public static CountdownTimer getInstance() {
        return InstanceHolder.instance;
    }

    public interface TickListener {
        void onTick(long millisUntilFinished);
    }

    private CountdownTimer() {
        Context context = MusicApplication.appContext;
        init(context);
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                remainingMillis -= 1000L;
                if (remainingMillis > 0) {
                    if (listener != null) {
                        listener.onTick(remainingMillis);
                    }
                    handler.postDelayed(this, 1000L);
                } else {
                    AppManager.getInstance().finishAllActivities();
                    MusicManager.getInstance().stopMusic();
                    getInstance().stopCountdown();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    public void startCountdown(long millis) {
        stopCountdown();
        if (millis > 0L) {
            remainingMillis = millis + 1000L;
            handler.post(tickRunnable);
        } else {
            remainingMillis = 0L;
            if (listener != null) {
                listener.onTick(remainingMillis);
            }
        }
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void stopCountdown() {
        handler.removeCallbacks(tickRunnable);
    }

}
