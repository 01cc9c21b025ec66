/*
 * Adapts Uri models to the GlideUrl to InputStream pipeline. The Factory asks the
 * MultiModelLoaderFactory for the GlideUrl loader and wraps it. handles accepts a Uri only when
 * its scheme is exactly http or https. buildLoadData then rebuilds the Uri as a GlideUrl from its
 * string form and returns the delegate's LoadData as it comes, null included. The delegate, fixed
 * at construction, is the only state.
 */
package com.bumptech.glide.load.model.stream;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Translates standard http and https {@link Uri}s to {@link GlideUrl}s and passes them on to the
 * wrapped loader.
 */
public class HttpUriLoader implements ModelLoader<Uri, InputStream> {
    /**
     * Matching is exact and case-sensitive. A Uri with no scheme gives null, which is never
     * contained.
     */
    private static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("http", "https")));

    /**
     * Receives every accepted request; nothing here adds caching or changes the size or options on
     * the way.
     */
    private final ModelLoader<GlideUrl, InputStream> urlLoader;

    public HttpUriLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
                                          @NonNull Options options) {
        // The full string, query and fragment included, becomes the GlideUrl. Size and options
        // pass through unchanged.
        return urlLoader.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // For example, a Uri whose scheme is written HTTPS yields "HTTPS", which is not in the
        // set, so handles returns false for it.
        return SCHEMES.contains(uri.getScheme());
    }

    /**
     * Builds {@link HttpUriLoader}s around the registered {@link GlideUrl} loader.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The delegate is whatever loader is registered for GlideUrl to InputStream, resolved
            // when this loader is built.
            return new HttpUriLoader(
                    multiFactory.build(GlideUrl.class, InputStream.class));
        }

        /**
         * The factory holds no resources, so teardown has nothing to release.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
