/*
 * Serves thumbnail streams for media store image Uris. handles filters by the Uri alone.
 * buildLoadData then accepts the request only when MediaStoreUtil counts the width and height as a
 * thumbnail size, and returns LoadData keyed by the Uri with a fetcher from
 * ThumbFetcher.buildImageFetcher. The Factory passes its context to each new loader, which keeps
 * the application context for every fetcher it builds.
 */
package com.bumptech.glide.load.model.stream;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Loads InputStreams for media store Uris, only when the requested size passes the size check.
 */
public class MediaStoreImageThumbLoader implements ModelLoader<Uri, InputStream> {
    /**
     * Passed to every fetcher this loader creates.
     */
    private final Context context;

    public MediaStoreImageThumbLoader(Context context) {
        // Only the application context is kept, so the loader does not hold on to a shorter-lived
        // one.
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
                                          @NonNull Options options) {
        // When the size check fails, this loader gives no data and returns null.
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // The source key holds the Uri only, so width and height play no part in it.
            return new LoadData<>(new ObjectKey(uri),
                    ThumbFetcher.buildImageFetcher(context, uri));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // This depends on the Uri only, so it can be true while buildLoadData returns null for the
        // requested size.
        return MediaStoreUtil.isMediaStoreImageUri(uri);
    }

    /**
     * Builds {@link MediaStoreImageThumbLoader}s for the given context.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public Factory(Context context) {
            // Stored as given. Each loader built from it switches to the application context.
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // A new loader per build call; loaders built by one factory share nothing but the
            // context.
            return new MediaStoreImageThumbLoader(context);
        }

        /**
         * Nothing is held beyond the context, so teardown releases nothing.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
