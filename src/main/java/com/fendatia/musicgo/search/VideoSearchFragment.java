/*
 * Runs a paged video search through the NewPipe extractor's first service and turns the stream
 * results into song entries for the shared search screen. The fragment keeps the query's next-page
 * token. prepareSearch clears the token so that a new search starts over, and the saved-state
 * bundle keeps the token across view re-creation. The loader reads the fragment's query and token,
 * fetches the first page or the page the token names, and writes the new token and a has-next-page
 * flag back to the fragment. UI updates are posted to the main thread, and isShowPullRefresh uses
 * the flag to offer loading more only while another page exists.
 */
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

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class VideoSearchFragment extends BaseSearchFragment {
    /**
     * Static, so all instances share it. The first view creation fills it with the single part
     * "videos"; it is not changed after, as loaders read it in the background.
     */
    private static final ArrayList<String> searchParts = new ArrayList<>(1);
    /**
     * The loader writes this flag while loading and isShowPullRefresh reads it; volatile makes the
     * loader's latest write visible to that reader.
     */
    private volatile boolean hasNextPage = false;
    /**
     * An empty token means the next load fetches the first page. Otherwise it holds the next-page
     * URL from the last load, which is passed back to fetch the following page.
     */
    private String nextPageToken = "";

    @Override
    void prepareSearch() {
        // Without this reset, a new query would continue paging from the token the previous query
        // left behind.
        nextPageToken = "";
    }

    @Override
    boolean isShowPullRefresh() {
        return hasNextPage;
    }

    @Override
    BaseAsyncLoader createLoader() {
        return new AsyncSearchResultLoader(MusicApplication.appContext, this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("nextPageToken", nextPageToken);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(null != savedInstanceState) {
            // The empty default means a bundle without the key starts from the first page.
            nextPageToken = savedInstanceState.getString("nextPageToken", "");
        }

        // Only the first view creation adds the part, so later fragments do not add a second
        // "videos" entry.
        if (searchParts.isEmpty()) searchParts.add("videos");
    }

    public static class AsyncSearchResultLoader extends BaseAsyncLoader {
        /**
         * Kept so the load can read the query and paging state and store the new token and flag
         * back on the fragment.
         */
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
                List<InfoItem> searchResults = null;

                // The loading view is shown only while the fragment's searching flag is set. It is
                // posted to the main thread because this code runs during the loader's background
                // work.
                if(fragment.searching) {
                    AppUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.showLoading();
                        }
                    });
                }

                // With no token, the full first page is requested. With a token, only the items of
                // the page it names are requested, using the same query and parts.
                if (TextUtils.isEmpty(fragment.nextPageToken)) {
                    SearchInfo searchResultPage = SearchInfo.getInfo(NewPipe.getService(0), NewPipe.getService(0).getSearchQHFactory().fromQuery(fragment.query, searchParts, ""));

                    fragment.nextPageToken = searchResultPage.getNextPageUrl();
                    searchResults = searchResultPage.getRelatedItems();
                } else {
                    ListExtractor.InfoItemsPage<InfoItem> searchResultPage = SearchInfo.getMoreItems(NewPipe.getService(0), NewPipe.getService(0).getSearchQHFactory().fromQuery(fragment.query, searchParts, ""), fragment.nextPageToken);

                    fragment.nextPageToken = searchResultPage.getNextPageUrl();
                    searchResults = searchResultPage.getItems();
                }

                // For example, a last page returns an empty next URL, so the flag becomes false
                // and loading more is no longer offered.
                if (!TextUtils.isEmpty(fragment.nextPageToken)) {
                    fragment.hasNextPage = true;
                } else {
                    fragment.hasNextPage = false;
                }

                if(null != searchResults){
                    List<YTubeModel> tubModels = new ArrayList<>();
                    for (InfoItem item : searchResults) {
                        // Results of any other type (not videos) are skipped.
                        if (!(item instanceof StreamInfoItem)) continue;
                        YTubeModel m = new YTubeModel();
                        StreamInfoItem video = (StreamInfoItem) item;
                        // Numeric like the other engines' ids, which DaoManager.toDownloadSong parses.
                        m.setSongId(String.valueOf(video.getUrl().hashCode()));
                        m.setDuration(video.getDuration());
                        m.setSongName(video.getName());
                        m.setDescription(video.getUploaderName());
                        m.setSongCover(video.getThumbnailUrl());
                        m.url = item.getUrl();
                        tubModels.add(m);
                    }
                    results.addAll(tubModels);
                }

            } catch (Throwable th){
                th.printStackTrace();
            } finally {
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
            // A null or empty query returns null at once, without a network call or a loading
            // view.
            if(TextUtils.isEmpty(fragment.query)){
                return null;
            }

            return fetchResults();
        }

        @Nullable
        @Override
        public Object loadInBackground() {
            // The loading work happens here, which is why the UI calls above are posted to the
            // main thread.
            return loadResults();
        }
    }
}
