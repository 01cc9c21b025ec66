/*
 * Maps request codes to permission callbacks. A dispatched result looks up its code, removes the
 * entry so each callback fires at most once, then calls onDenied if any result is not granted,
 * otherwise onGranted. Unknown codes are ignored, and an empty result array counts as granted.
 */
package com.fendatia.musicgo.utils;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

public class PermissionCallbacks {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private static AtomicInteger requestCounter = new AtomicInteger(0);

    private static SparseArray<PermissionCallback> callbacks = new SparseArray<PermissionCallback>();

    public static void dispatchPermissionResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionCallback callback = callbacks.get(code);
        if (callback == null) {
            return;
        }

        callbacks.remove(code);

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }

        callback.onGranted();
    }
}
