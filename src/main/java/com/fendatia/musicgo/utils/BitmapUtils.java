/*
 * Resizes a bitmap to exact dimensions with filtering, returning null for null input and the same
 * instance when the size already matches.
 */
package com.fendatia.musicgo.utils;

import android.graphics.Bitmap;

public class BitmapUtils {


    public static Bitmap scale(final Bitmap srcBitmap, final int width, final int height) {

        if (srcBitmap == null) {
            return null;
        }

        if (srcBitmap.getWidth() == width && srcBitmap.getHeight() == height) {
            return srcBitmap;
        }

        return Bitmap.createScaledBitmap(srcBitmap, width, height, true);
    }
}
