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
public class O0000O0o_2 implements ModelLoader<URL, InputStream> {

    private final ModelLoader<GlideUrl, InputStream> O000000o;

    public O0000O0o_2(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.O000000o = urlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull URL model, int width, int height,
                                          @NonNull Options options) {
        // A new GlideUrl is made per call. The delegate's cache, if it has one, may replace it
        // with an equal instance.
        return O000000o.buildLoadData(new GlideUrl(model), width, height, options);
    }

    @Override
    public boolean handles(@NonNull URL model) {
        // Every URL is accepted here, and the delegate's handles is not consulted.
        return true;
    }

    /**
     * Builds {@link O0000O0o_2}s around the registered {@link GlideUrl} loader.
     */
    public static class O000000o_2 implements ModelLoaderFactory<URL, InputStream> {

        @NonNull
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Delegates to the registered GlideUrl to InputStream loader.
            return new O0000O0o_2(
                    multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
