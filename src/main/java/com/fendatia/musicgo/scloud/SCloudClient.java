/*
 * Searches SoundCloud tracks over HTTP. getInstance keeps one client per process. search builds a
 * GET request with the query, the client id and a limit of 50. The returned SearchCall runs that
 * request synchronously with OkHttp and parses the body with Gson into a list of SongInfo wrapped
 * in an ApiResponse.
 */
package com.fendatia.musicgo.scloud;

import android.content.Context;

import com.fendatia.musicgo.model.SoundCloudModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.model.SongInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import network.ApiResponse;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * SoundCloud track search. The answer is a JSON array of tracks, read as SoundCloudModel.
 */
public class SCloudClient {

    /**
     * Sent as the client_id query parameter with every search.
     */
    private static final String CLIENT_ID = "YOUR_SOUNDCLOUD_CLIENT_ID";

    /**
     * Guarded by the synchronized getInstance, so only one client is made even when threads race.
     */
    private static SCloudClient instance;

    /**
     * Connect timeout 15 000 ms and read timeout 20 000 ms; a slower server makes execute throw an
     * IOException.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(20 * 1000, TimeUnit.MILLISECONDS).build();

    private final Gson gson = new Gson();

    /**
     * Built once per process; the context is not needed by the client itself.
     */
    public static synchronized SCloudClient getInstance(Context context) {
        if (instance == null) {
            instance = new SCloudClient();
        }
        return instance;
    }

    public SearchCall search(String query) {
        // addQueryParameter percent-encodes the query, so spaces and symbols in it are sent
        // encoded.
        HttpUrl url = HttpUrl.get("https://api.soundcloud.com/tracks").newBuilder()
                .addQueryParameter("q", query)
                .addQueryParameter("client_id", CLIENT_ID)
                .addQueryParameter("limit", "50")
                .build();
        // Nothing is sent yet; the request runs only in execute, and each execute makes a new
        // OkHttp call from the same request.
        return new SearchCall(new Request.Builder().url(url).build());
    }

    public class SearchCall {
        private final Request request;

        SearchCall(Request request) {
            this.request = request;
        }

        /**
         * Blocks until the answer is read, so it runs off the main thread.
         */
        public ApiResponse<List<SongInfo>> execute() throws IOException {
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status yields an ApiResponse holding null rather than an
                    // exception.
                    return new ApiResponse<>(null);
                }
                // Reads the whole body into a string; malformed JSON makes Gson throw
                // JsonSyntaxException, which is unchecked and passes out of execute.
                List<SoundCloudModel> tracks = gson.fromJson(response.body().string(),
                        new TypeToken<List<SoundCloudModel>>() {
                        }.getType());
                // SoundCloudModel is a SongInfo subtype, so the list is copied into a List of
                // SongInfo; an empty body makes Gson return null, which is kept as null.
                return new ApiResponse<List<SongInfo>>(tracks == null ? null : new ArrayList<SongInfo>(tracks));
            }
        }
    }
}
