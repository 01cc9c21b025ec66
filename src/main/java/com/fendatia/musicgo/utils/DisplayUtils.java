/*
 * Screen metrics read through an application context stored by init, which must run first: without
 * it getScreenWidth falls back to 720, while dpToPx and getStatusBarHeight throw a
 * NullPointerException.
 */
package com.fendatia.musicgo.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {

    private static Context appContext;

    public static int getScreenWidth() {
        try {
            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 720;
    }

    public static int dpToPx(float dip) {
        float scale = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5 =
        // 26.75, which truncates to 26.
        return (int) (dip * scale + 0.5f);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static int getStatusBarHeight() {
        int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");

        // Gives 0 when the system does not define the status bar dimension.
        return resourceId > 0 ? appContext.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
