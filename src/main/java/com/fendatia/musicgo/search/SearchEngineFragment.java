/*
 * Second search page whose loader fetches a JSONP page from a URL that SeedDecoder decodes once
 * into a static field. It strips the callback wrapper and turns each track object into a SongInfo,
 * with stream and download links built from the track's owner and id numbers. As on the Jamendo
 * page, the loader writes offset and hasMore on the fragment. Here offset is a page number that
 * rises by one when a page holds at least 99 tracks.
 */
package com.fendatia.musicgo.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.lzx.starrysky.model.SongInfo;
import com.facebook.internal.SeedDecoder;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.utils.AppUtils;
import com.fendatia.musicgo.utils.BaseAsyncLoader;
import com.fendatia.musicgo.utils.DebugLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class SearchEngineFragment extends BaseSearchFragment {

    private static String baseSeed = "";
    /**
     * Static, so the decoded URL is shared by all instances and decoded only while it is still
     * empty when a view is created.
     */
    private static String searchBaseUrl;

    private volatile boolean hasMore = false;
    private int offset = 0;

    @Override
    void prepareSearch() {
        // hasMore is not cleared here, so it keeps the previous query's value until the first page
        // of the new query loads.
        offset = 0;
    }

    @Override
    boolean isShowPullRefresh() {
        return hasMore;
    }

    @Override
    BaseAsyncLoader createLoader() {
        return new SearchEngineLoader(MusicApplication.appContext, this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curOffset", offset);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            offset = savedInstanceState.getInt("curOffset", 0);
        }
        // The loader builds its request from searchBaseUrl, so a view must have been created,
        // setting it here, before any search runs.
        if (TextUtils.isEmpty(searchBaseUrl))
            searchBaseUrl = SeedDecoder.decode(MusicApplication.appContext, baseSeed);
    }

    public static class SearchEngineLoader extends BaseAsyncLoader {

        private static final char[] DIGITS = {};
        /**
         * Shared by all loaders and used only to vary the callback name.
         */
        private static final Random random = new Random();


        private SearchEngineFragment fragment;
        private OkHttpClient helper;

        public SearchEngineLoader(Context context, SearchEngineFragment fragment) {
            super(context);
            DebugLogger.log("SearchEngineFragment", "AsyncSearchResultLoader create");
            this.fragment = fragment;
            this.helper = new OkHttpClient();
        }

        // Writes the number in the positional system whose digits are DIGITS.
        private static String encodeNumber(long n) {
            StringBuilder sb = new StringBuilder();
            int ch = DIGITS.length;

            if (n == 0) {
                return String.valueOf(DIGITS[0]);
            }

            if (n < 0) {
                n *= -1;
                sb.append("-");
            }

            // Digits are appended least significant first and not reversed. With a ten-symbol
            // table, 120 gives the symbols for 0, 2, 1 in that order, and a negative number gets
            // its minus sign in front.
            while (n > 0) {
                int i = (int) (n % ch);
                n = n / ch;
                sb.append(DIGITS[i]);
            }
            return sb.toString();
        }

        @Nullable
        public List<SongInfo> loadSongs() {
            if (TextUtils.isEmpty(fragment.query)) return null;

            try {
                DebugLogger.log("SearchEngineFragment", " loadInBackground curOffset..." + fragment.offset);
                if (fragment.searching) {
                    AppUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.showLoading();
                        }
                    });
                }
                List<SongInfo> results = new ArrayList<>();
                // Mixes a random 0–99 number with the current time so each request gets a distinct
                // name, which the parser below then looks for in the response.
                String callback = "jQuery213" + random.nextInt(100) + System.currentTimeMillis() + "_" + System.currentTimeMillis();
                Connection request = Jsoup.connect(searchBaseUrl + callback);
                request.header("accept", "text/javascript, application/javascript, application/ecmascript, application/x-ecmascript, */*; q=0.01");
                request.userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.142 Safari/537.36");
                request.header("x-requested-with", "XMLHttpRequest");
                request.referrer("");
                request.data("", fragment.query);
                request.data("page", String.valueOf(fragment.offset));
                // The body is expected as callback(json), and the JSON is taken between the first
                // "callback(" and the last ")". For example, name_1({...}) keeps just {...}.
                String response = request.get().body().text();
                String prefix = callback + "(";
                int start = response.indexOf(prefix);
                int end = response.lastIndexOf(")");
                String json = response.substring(start + prefix.length(), end);
                JSONObject jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.getJSONArray("response");
                // Starts at index 1, so element 0 of the array is never read as a track, and
                // elements that are not objects are skipped.
                for (int i = 1; i < array.length(); i++) {
                    if (array.optJSONObject(i) != null) {
                        jsonObject = array.getJSONObject(i);
                        SongInfo info = new SongInfo();
                        info.setSongId(String.valueOf(jsonObject.getLong("")));
                        info.setArtist(jsonObject.getString("artist"));
                        info.setSongName(jsonObject.getString("title"));
                        info.setDuration(jsonObject.getInt("duration"));
                        // The cover is optional: a missing album or thumb leaves it unset, and a
                        // failure reading photo_300 is printed without dropping the track. The
                        // other fields use getX, so a track missing artist, title, duration or
                        // owner_id throws, and the outer catch returns null for the whole page.
                        if (jsonObject.has("album") && jsonObject.optJSONObject("album") != null) {
                            JSONObject albumObject = jsonObject.getJSONObject("album");
                            if (albumObject.has("thumb") && albumObject.optJSONObject("thumb") != null) {
                                try {
                                    info.setSongCover(albumObject.getJSONObject("thumb").getString("photo_300"));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        String songId = encodeNumber(jsonObject.getLong("owner_id")) + ":" + encodeNumber(jsonObject.getLong(""));
                        info.setSongUrl("https://s.media-proxy.example/stream/" + songId);
                        info.setDownloadUrl("https://d.media-proxy.example/" + songId);
                        results.add(info);
                    }
                }
                // A page of 99 or more tracks counts as full, so the page number advances and
                // pull-to-refresh stays on. A shorter page leaves the number and ends paging.
                // Example: 120 parsed tracks move page 0 to 1.
                if (results.size() >= 99) {
                    fragment.offset++;
                    fragment.hasMore = true;
                } else {
                    fragment.hasMore = false;
                }
                return results;
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            } finally {
                // In finally, so the success state is posted whether the request returned or
                // threw.
                AppUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.showSuccess();
                    }
                });
            }
        }


        @Override
        @Nullable
        public Object loadInBackground() {
            return loadSongs();
        }
    }
}
