/*
 * Runs a SoundCloud search for the fragment's current query on a background loader and returns the
 * songs found. The fragment hands out the loader through createLoader. At load time the loader
 * reads the fragment's query and searching fields and calls SCloudClient. It posts the fragment's
 * loading and success views to the UI thread around the request. No setup runs before a search,
 * and pull-to-refresh is off for this source.
 */
package com.fendatia.musicgo.search;

import network.ApiResponse;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lzx.starrysky.model.SongInfo;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.scloud.SCloudClient;
import com.fendatia.musicgo.utils.BaseAsyncLoader;
import com.fendatia.musicgo.utils.DebugLogger;
import com.silencedut.taskscheduler.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

public class SoundCloudSearchFragment extends BaseSearchFragment {

    /**
     * Left empty, so a search here needs no preparation before the loader runs.
     */
    @Override
    void prepareSearch() {

    }

    @Override
    boolean isShowPullRefresh() {
        return false;
    }

    /**
     * Each loader is bound to the application context rather than an activity. It reads the
     * fragment's query when it loads, not when it is created, so a query set after this call is
     * still used.
     */
    @Override
    BaseAsyncLoader createLoader() {
        return new SearchResultLoader(MusicApplication.appContext, this);
    }


    /**
     * A static nested class holds no hidden reference to an outer instance, so the fragment is
     * reached only through the field below.
     */
    public static class SearchResultLoader extends BaseAsyncLoader {

        /**
         * The fragment supplies the query and the searching flag, and receives the showLoading and
         * showSuccess calls. It is held for as long as the loader lives.
         */
        private SoundCloudSearchFragment fragment;

        public SearchResultLoader(Context context, SoundCloudSearchFragment fragment) {
            super(context);
            this.fragment = fragment;
            DebugLogger.log("SearchEngineFragment", "AsyncSearchResultLoader create");
        }


        @Nullable
        public List<SongInfo> loadResults() {
            // An empty or null query returns null straight away, with no request and no
            // showSuccess call.
            if (TextUtils.isEmpty(fragment.query)) {
                return null;
            }

            try {
                // The loading view is shown through the task scheduler, and only while searching
                // is set.
                if (fragment.searching) {
                    TaskScheduler.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.showLoading();
                        }
                    });
                }
                List<SongInfo> searchLists = new ArrayList<>();
                ApiResponse<List<SongInfo>> ret = null;
                // A failed request is caught here and leads to an empty list, not null.
                try {
                    ret = SCloudClient.getInstance(getContext()).search(fragment.query).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null response, a null body or an empty body all give an empty list.
                if (ret != null && ret.getBody() != null && ret.getBody().size() > 0) {
                    searchLists.addAll(ret.getBody());
                }

                return searchLists;

            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // This runs on every path past the query check, including errors, so the loading
                // view is always replaced.
                TaskScheduler.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.showSuccess();
                    }
                });
            }
            // This is reached only when a Throwable escapes the inner block.
            return null;
        }

        /**
         * The loader's background entry point only delegates, so its result is the list or null
         * from loadResults.
         */
        @Nullable
        @Override
        public Object loadInBackground() {
            return loadResults();
        }



    }
}
