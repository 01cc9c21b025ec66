/*
 * Glide calls transform with a pooled target bitmap. The source is drawn into it at 1/sampling
 * size, its pixels are copied into an int array, and boxBlur runs twice to blur across and then
 * down. equals, hashCode and the disk cache key all depend on radius and sampling only, so
 * transformations with the same two values share cached results.
 */
package com.fendatia.musicgo.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Blurs a bitmap for Glide: it is scaled down by sampling, then box-blurred with the given radius
 * (two passes, across and then down).
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.fendatia.musicgo.utils.BlurTransformation";

    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the sampled size, and outWidth and outHeight are not used. For example,
        // a 400x300 source with sampling 4 gives 100x75. Math.max keeps each side at least 1 pixel
        // for tiny sources.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes the full-size source fit the smaller bitmap, and
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        boxBlur(pixels, buffer, width, height, 1, width);
        boxBlur(buffer, pixels, height, width, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with up to radius neighbours on either side along one direction. A line
     * has length pixels step apart; lines start lineStep apart.
     */
    private void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0, count = 0;
            // Primes the running sums with the first radius pixels of the line, so the window is
            // already full on its right side at i = 0.
            for (int i = 0; i < Math.min(radius, length); i++) {
                int p = in[start + i * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            // The window always covers indices i-radius to i+radius, clipped to the line. The loop
            // adds the pixel entering on the right and drops the one leaving on the left. For
            // example, with radius 2, i = 0 averages indices 0 to 2 (count 3), and i = 5 averages
            // 3 to 7 (count 5).
            for (int i = 0; i < length; i++) {
                if (i + radius < length) {
                    int p = in[start + (i + radius) * step];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
                if (i - radius - 1 >= 0) {
                    int p = in[start + (i - radius - 1) * step];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                // Each channel is averaged on its own and packed back as ARGB. Alpha comes from an
                // unsigned shift, so it stays within 0 to 255.
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Different radius or sampling values give a different key, so Glide's disk cache does not
        // serve a blur made with other settings.
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }
}
