/*
 * Lets java.net.URL models use the GlideUrl to InputStream loader. StreamFactory resolves that
 * loader from the MultiModelLoaderFactory. Each request wraps its URL in a new GlideUrl and
 * returns whatever LoadData the delegate builds, with width, height and options passed unchanged.
 * The delegate, set once at construction, is the only state.
 */
package com.bumptech.glide.load.model.stream;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Wraps a {@link GlideUrl} loader so that it handles {@link URL} model objects.
 */
public class UrlLoader implements ModelLoader<URL, InputStream> {

    /**
     * Every request goes to this loader, and UrlLoader adds nothing to the LoadData it returns.
     */
    private final ModelLoader<GlideUrl, InputStream> glideUrlLoader;

    /**
     * Stored as given; the same delegate serves every URL this loader sees.
     */
    public UrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.glideUrlLoader = urlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull URL model, int width, int height,
                                          @NonNull Options options) {
        // A new GlideUrl is made per call. The delegate's cache, if it has one, may replace it
        // with an equal instance.
        return glideUrlLoader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    @Override
    public boolean handles(@NonNull URL model) {
        // Every URL is accepted here, and the delegate's handles is not consulted.
        return true;
    }

    /**
     * Builds {@link UrlLoader}s around the registered {@link GlideUrl} loader.
     */
    public static class StreamFactory implements ModelLoaderFactory<URL, InputStream> {

        @NonNull
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Delegates to the registered GlideUrl to InputStream loader.
            return new UrlLoader(
                    multiFactory.build(GlideUrl.class, InputStream.class));
        }

        /**
         * No resources are held, so there is nothing to release.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
