/*
 * Jamendo search page: its loader runs off the main thread, calls JamendoApi.searchTracks with the
 * fragment's query and offset, and returns the tracks as SongInfo. The loader reads and writes the
 * fragment's offset and hasMore directly, so paging state lives on the fragment. prepareSearch
 * resets that state for a new query, and each non-empty page advances offset by 25. hasMore
 * decides whether pull-to-refresh is offered, and the offset survives recreation through the
 * saved-state bundle.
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
import com.fendatia.musicgo.jamendo.JamendoApi;
import com.fendatia.musicgo.model.JamendoModel;
import com.fendatia.musicgo.utils.BaseAsyncLoader;
import com.fendatia.musicgo.utils.DebugLogger;
import com.silencedut.taskscheduler.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class JamendoSearchFragment extends BaseSearchFragment {

    /**
     * Volatile because the loader thread writes it while the UI thread reads it through
     * isShowPullRefresh.
     */
    private volatile boolean hasMore = false;
    private int offset = 0;

    @Override
    void prepareSearch() {
        offset = 0;
        hasMore = false;
    }

    @Override
    boolean isShowPullRefresh() {
        return hasMore;
    }

    @Override
    BaseAsyncLoader createLoader() {
        return new JamendoSearchLoader(MusicApplication.appContext, this);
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
    }

    public static class JamendoSearchLoader extends BaseAsyncLoader {

        private JamendoSearchFragment fragment;

        public JamendoSearchLoader(Context context, JamendoSearchFragment fragment) {
            super(context);
            DebugLogger.log("SearchEngineFragment", "AsyncSearchResultLoader create");
            this.fragment = fragment;
        }

        @Nullable
        public List<SongInfo> loadSongs() {
            // Returns null rather than an empty list when there is no query; a request that throws
            // also yields null.
            if (TextUtils.isEmpty(fragment.query)) return null;

            try {
                DebugLogger.log("SearchEngineFragment", " loadInBackground curOffset..." + fragment.offset);
                // The loading indicator is shown only while the fragment's searching flag is set,
                // and it is posted to the UI thread because this method runs in the background.
                if (fragment.searching)
                    TaskScheduler.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.showLoading();
                        }
                    });
                List<SongInfo> results = new ArrayList<>();
                Response<JamendoModel> response = JamendoApi.getApi(getContext()).searchTracks(fragment.query, fragment.offset).execute();
                // Offset moves only when the page has at least one result, and an empty page
                // leaves offset and hasMore unchanged. Example: from offset 0, a page of 25 moves
                // it to 25 and sets hasMore, while a page of 12 also moves it to 25 but clears
                // hasMore.
                if (response != null && response.body() != null && response.body().results.size() > 0) {
                    results.addAll(response.body().results);
                    fragment.offset += 25;
                    if (response.body().results.size() == 25) {
                        fragment.hasMore = true;
                    } else
                        fragment.hasMore = false;
                }
                return results;
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            } finally {
                // In finally, so it is posted whether the request returned or threw; the
                // empty-query return above happens before the try and skips it.
                TaskScheduler.runOnUIThread(new Runnable() {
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
