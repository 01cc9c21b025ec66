/*
 * Lazily builds one shared Retrofit implementation of MusicArchiveApi on the first getInstance
 * call and returns it on every later call. The build wires Gson with MusicArchiveDeserializer for
 * MusicArchiveBean, an OkHttp client with a disk cache from createCache and fixed timeouts, and
 * the archive's base URL. Later calls ignore their Context, since the stored instance is reused.
 */
package com.fendatia.musicgo.musicarchive;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.fendatia.musicgo.model.MusicArchiveBean;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MusicArchiveClient {
    public static MusicArchiveApi instance;

    public static MusicArchiveApi getInstance(final Context context) {
        if (instance == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(MusicArchiveBean.class, new MusicArchiveDeserializer());
            GsonConverterFactory converterFactory = GsonConverterFactory.create(gsonBuilder.create());
            // Connect times out after 15 seconds and read after 20; a null cache from createCache
            // leaves the client with no disk cache.
            OkHttpClient client = new OkHttpClient.Builder().cache(createCache(context))
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .readTimeout(20000, TimeUnit.MILLISECONDS)
                    .build();
            instance = new Retrofit.Builder()
                    .baseUrl("https://freemusicarchive.org/")
                    .client(client)
                    .addConverterFactory(converterFactory)
                    .build().create(MusicArchiveApi.class);
        }
        return instance;
    }

    // 10 MB HTTP cache in the app's cache directory, or none if the directory cannot be created.
    private static Cache createCache(final Context context) {
        File cacheFile = new File(context.getCacheDir().getAbsolutePath(), "/okhttp/");
        // mkdirs returns false when the directory already exists, so the isDirectory check keeps a
        // second run from losing the cache.
        if (!(cacheFile.mkdirs() || cacheFile.isDirectory())) {
            return null;
        }
        // 1024 * 1024 * 10 is 10,485,760 bytes.
        return new Cache(cacheFile, 1024 * 1024 * 10);
    }
}
