/*
 * An AsyncTaskLoader base that keeps the last delivered result, so restarting the loader
 * redelivers it instead of loading again; subclasses supply the background load.
 */
package com.fendatia.musicgo.utils;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class BaseAsyncLoader<D> extends AsyncTaskLoader<D> {

    /**
     * Stored on each delivery while not reset and cleared in onReset; a null result leaves it
     * null, so the next start loads again.
     */
    private D cachedData;

    public BaseAsyncLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        if (!isReset()) {
            cachedData = data;
            super.deliverResult(data);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();

        cachedData = null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        if (cachedData != null) {
            deliverResult(cachedData);
        } else if (takeContentChanged() || cachedData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();

        cancelLoad();
    }

}
