/*
 * Shows short toasts through one reused Toast created by SafeToast on first use. Later calls only
 * change its text and show it again, so a new message replaces the visible one instead of
 * queueing. Calls from other threads are posted to mainHandler, and init must run before the first
 * toast.
 */
package com.fendatia.musicgo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import safetoast.support.widget.toast.SafeToast;

public class ToastUtils {

    private static Toast toast;

    private static Context appContext;

    /**
     * The no-argument constructor binds to the looper of the thread that loads the class, so
     * posted toasts reach the main thread only if this class is first touched there.
     */
    private static Handler mainHandler = new Handler();

    public static void showToastRes(final int resId) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // On the main thread the toast is shown at once; otherwise the string is resolved and
            // shown inside the posted runnable.
            showToastInternal(appContext.getString(resId));
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToastInternal(appContext.getString(resId));
                }
            });
        }
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showToast(final String text) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToastInternal(text);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToastInternal(text);
                }
            });
        }
    }

    private static void showToastInternal(String text) {
        if (toast == null) {
            toast = SafeToast.makeText(appContext, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }

        toast.show();
    }
}
