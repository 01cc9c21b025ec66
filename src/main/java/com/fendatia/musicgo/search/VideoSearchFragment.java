package com.fendatia.musicgo.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.lzx.starrysky.model.SongInfo;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.model.YTubeModel;
import com.fendatia.musicgo.utils.AppUtils;
import com.fendatia.musicgo.utils.BaseAsyncLoader;
import com.fendatia.musicgo.utils.DebugLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Video search tab that pages through results with a token returned by each fetch.
 */
public class VideoSearchFragment extends SearchEngineFragment3 {
    /**
     * Static, so all instances share it. The first view creation fills it with the single part
     * "videos"; it is not changed after, as loaders read it in the background.
     */
    private static final ArrayList<String> searchParts = new ArrayList<>(1);
    private volatile boolean hasNextPage = false;
    /**
     * Empty means the next fetch asks for the first page; prepareSearch clears it.
     */
    private String nextPageToken = "";

    @Override
    void prepareSearch() {
        nextPageToken = "";
    }

    @Override
    boolean isShowPullRefresh() {
        // True only when the last fetch returned a non-empty token.
        return hasNextPage;
    }

    @Override
    BaseAsyncLoader createLoader() {
        return new AsyncSearchResultLoader(MusicApplication.appContext, this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved alongside the query so a recreated tab continues from the same page.
        outState.putString("nextPageToken", nextPageToken);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(null != savedInstanceState) {
            nextPageToken = savedInstanceState.getString("nextPageToken", "");
        }

        if (searchParts.isEmpty()) searchParts.add("videos");
    }

    /**
     * Reads the fragment's query and token and writes back the token and hasNextPage from the
     * background thread.
     */
    public static class AsyncSearchResultLoader extends BaseAsyncLoader {
        private VideoSearchFragment fragment;

        public AsyncSearchResultLoader(Context context, VideoSearchFragment fragment) {
            super(context);
            this.fragment = fragment;
            DebugLogger.log("SearchEngineFragment","AsyncSearchResultLoader create");
        }

        private List<SongInfo> fetchResults() {
            DebugLogger.log("SearchEngineFragment","startSearch nextPageToken "+fragment.nextPageToken);
            List<SongInfo> results = new ArrayList<>();
            try{
                List<org.O00000o.O000000o.O000000o.O0000O0o_2> searchResults = null;

                // The loading view appears only for a new search, not for later pages. It is
                // posted to the main thread because this runs in the background.
                if(fragment.searching) {
                    AppUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.showLoading();
                        }
                    });
                }

                // An empty token requests the first page; otherwise the fetch continues from the
                // token. Both branches store the returned token for the next call.
                if (TextUtils.isEmpty(fragment.nextPageToken)) {
                    org.O00000o.O000000o.O000000o.O00000oo.O0000o searchResultPage = org.O00000o.O000000o.O000000o.O00000oo.O0000o.O000000o(org.O00000o.O000000o.O000000o.O0000o.O000000o(0), org.O00000o.O000000o.O000000o.O0000o.O000000o(0).O00000o0().O00000o0(fragment.query, searchParts, ""));

                    fragment.nextPageToken = searchResultPage.O00000Oo();
                    searchResults = searchResultPage.O000000o();
                } else {
                    org.O00000o.O000000o.O000000o.O0000Oo.O000000o_2<org.O00000o.O000000o.O000000o.O0000O0o_2> searchResultPage = org.O00000o.O000000o.O000000o.O00000oo.O0000o.O000000o(org.O00000o.O000000o.O000000o.O0000o.O000000o(0), org.O00000o.O000000o.O000000o.O0000o.O000000o(0).O00000o0().O00000o0(fragment.query, searchParts, ""), fragment.nextPageToken);

                    fragment.nextPageToken = searchResultPage.O00000o0();
                    searchResults = searchResultPage.O00000Oo();
                }

                // showResult reads this through isShowPullRefresh once this load returns.
                if (!TextUtils.isEmpty(fragment.nextPageToken)) {
                    fragment.hasNextPage = true;
                } else {
                    fragment.hasNextPage = false;
                }

                if(null != searchResults){
                    List<YTubeModel> tubModels = new ArrayList<>();
                    for (org.O00000o.O000000o.O000000o.O0000O0o_2 temp:searchResults) {
                        // Results of any other type (not videos) are skipped.
                        if (!(temp instanceof org.O00000o.O000000o.O000000o.O0000OOo.O0000O0o_2)) continue;
                        YTubeModel m = new YTubeModel();
                        org.O00000o.O000000o.O000000o.O0000OOo.O0000O0o_2 temp2 = (org.O00000o.O000000o.O000000o.O0000OOo.O0000O0o_2) temp;
                        // Numeric like the other engines' ids, which DaoManager.toDownloadSong parses.
                        m.setSongId(String.valueOf(temp2.O00000o0().hashCode()));
                        m.setDuration(temp2.O0000O0o());
                        m.setSongName(temp2.O00000o());
                        m.setDescription(temp2.O00000oo());
                        m.setSongCover(temp2.O00000oO());
                        m.url = temp.O00000o0();
                        tubModels.add(m);
                    }
                    results.addAll(tubModels);
                }

            } catch (Throwable th){
                th.printStackTrace();
            } finally {
                // Always posted, even after a failure, so the loading view is always replaced.
                AppUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.showSuccess();
                    }
                });
            }

            return results;
        }

        @Nullable
        public List<SongInfo> loadResults() {
            // With no query, returns null, which showResult treats like an empty page.
            if(TextUtils.isEmpty(fragment.query)){
                return null;
            }

            List<SongInfo> results = fetchResults();

            return results;
        }

        @Nullable
        @Override
        public Object loadInBackground() {
            return loadResults();
        }
    }
}
