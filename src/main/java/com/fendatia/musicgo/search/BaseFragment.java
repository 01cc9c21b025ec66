/*
 * Base fragment that, once the activity is created, makes a main-thread Handler, injects views and
 * registers itself on RxBus, then unregisters in onDestroy. Permission results are forwarded to
 * PermissionCallbacks. Each onStart calls the loadData hook that subclasses override.
 */
package com.fendatia.musicgo.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.hwangjr.rxbus.RxBus;
import com.fendatia.musicgo.utils.PermissionCallbacks;
import com.fendatia.musicgo.utils.inject.ViewInjector;

public abstract class BaseFragment extends Fragment {

    protected Handler handler;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound to the main looper, so tasks posted from background threads run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        ViewInjector.inject(this, getView());
        // Failures here and in unregister are printed and swallowed, so the lifecycle callback
        // still completes.
        try {
            RxBus.get().register(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            RxBus.get().unregister(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallbacks.dispatchPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so loadData overrides must tolerate repeated
        // calls.
        loadData();
    }

    protected void loadData() {

    }
}
