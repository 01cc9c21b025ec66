/*
 * Serves thumbnail streams for media store video Uris. handles checks the Uri alone. buildLoadData
 * then needs two things before it returns LoadData keyed by the Uri with a fetcher from
 * ThumbFetcher.buildVideoFetcher: a thumbnail-sized request, as judged by MediaStoreUtil, and a
 * VideoDecoder.TARGET_FRAME option of exactly -1. Any other request yields null. The Factory hands
 * its context to each loader, which keeps the application context.
 */
package com.bumptech.glide.load.model.stream;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Loads InputStreams for media store Uris when the size check passes and the frame option is -1.
 */
public class MediaStoreVideoThumbLoader implements ModelLoader<Uri, InputStream> {
    /**
     * Handed to each video fetcher built in buildLoadData.
     */
    private final Context context;

    public MediaStoreVideoThumbLoader(Context context) {
        // Only the application context is kept, whatever context the caller passes.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
                                          @NonNull Options options) {
        // Both the size check and the frame check must pass. Otherwise null is returned and no
        // data is loaded.
        if (MediaStoreUtil.isThumbnailSize(width, height)
                && isRequestingDefaultFrame(options)) {
            // As in the image loader, the key is the Uri alone, so neither the frame option nor
            // the size enters it.
            return new LoadData<>(new ObjectKey(uri),
                    ThumbFetcher.buildVideoFetcher(context, uri));
        }
        return null;
    }

    // True only when the frame option is explicitly set to -1.
    private boolean isRequestingDefaultFrame(Options options) {
        // If get returns null the check fails. Only an exact -1 passes.
        Long frame = options.get(VideoDecoder.TARGET_FRAME);
        // The null check comes first, so longValue never runs on null and no NullPointerException
        // can arise here; for example a frame value of 0 or 5 fails.
        return frame != null && frame.longValue() == -1L;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // This uses a different Uri check from MediaStoreImageThumbLoader, so the two loaders may accept different
        // Uris.
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    /**
     * Builds {@link MediaStoreVideoThumbLoader}s for the given context.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public Factory(Context context) {
            // Stored as given. The loader converts it to the application context.
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build call creates a fresh loader from the stored context.
            return new MediaStoreVideoThumbLoader(context);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
