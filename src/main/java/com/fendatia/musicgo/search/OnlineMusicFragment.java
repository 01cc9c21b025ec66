/*
 * Shows a shuffled list of songs from one of three charts, picked at random, with an optional
 * native ad placed among them. onViewCreated wires the views, wraps the song adapter in a
 * HeaderFooterAdapter and starts the first load, and pull-to-refresh starts another load.
 * loadSongs runs a background task that reads the chart from a cache keyed by its type string or
 * else fetches it through MusicArchiveClient. onSuccess then sets the load state and refills the
 * shared songInfos list the adapter reads, and it caches results that were fetched. Tapping a row
 * opens a download dialog, and the more button offers sharing.
 */
package com.fendatia.musicgo.search;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatia.musicgo.ads.AppnextAdManager;
import com.fendatia.musicgo.ads.MopubAdManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.ads.AdBannerFactory;
import com.lzx.starrysky.model.SongInfo;
import com.melnykov.fab.FloatingActionButton;
import com.fendatia.musicgo.adapter.HeaderFooterAdapter;
import com.fendatia.musicgo.activity.DownloadActivity;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.loading.LoadState;
import com.fendatia.musicgo.model.MusicArchiveBean;
import com.fendatia.musicgo.musicarchive.MusicArchiveClient;
import com.fendatia.musicgo.utils.AppUtils;
import com.fendatia.musicgo.utils.CacheManager;
import com.fendatia.musicgo.utils.DebugLogger;
import com.fendatia.musicgo.utils.DisplayTextUtils;
import com.fendatia.musicgo.utils.ViewStateUtils;
import com.fendatia.musicgo.widget.DownloadDialogFragment;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;
import com.silencedut.taskscheduler.Task;
import com.silencedut.taskscheduler.TaskScheduler;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import retrofit2.Call;

public class OnlineMusicFragment extends Fragment {

    public static OnlineMusicFragment newInstance() {
        return new OnlineMusicFragment();
    }

    private RecyclerView recyclerView;

    private View loadingView;

    private View loadFailView;

    private TextView loadFailText;

    private FloatingActionButton fab;

    private SwipeRefreshLayout swipeRefreshLayout;

    private Context mContext;

    /**
     * Each string is both the cache key and the selector for the chart request, where index 0
     * means recent, 1 featured and 2 interesting; the random.nextInt(3) calls depend on there
     * being exactly three entries.
     */
    private static final String[] SONG_TYPES = {"NEW_SONG_TYPE", "POP_SONG_TYPE", "HOT_SONG_TYPE"};
    private CommonAdapter<SongInfo> mAdapter;
    /**
     * Given to the adapter as its data, so onSuccess refills the list in place instead of
     * replacing it, and the download dialog gets the whole list.
     */
    private ArrayList<SongInfo> songInfos = new ArrayList<>();
    /**
     * Holds the latest load, so onDestroyView and a new loadSongs call can cancel it.
     */
    private Task<MusicArchiveBean> loadMusicArchiveTask;
    private Random random = new Random();

    private HeaderFooterAdapter wrapperAdapter;

    /**
     * Kept for the refresh colour and for the MusicArchiveClient calls made inside the background
     * task.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sheet_list, null);
    }

    /**
     * Cancels any pending load once the views that its onSuccess updates are gone.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if(loadMusicArchiveTask != null) {
            TaskScheduler.cancelTask(loadMusicArchiveTask);
        }
    }

    private void onDownloadClick(View view){
        DownloadActivity.start(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.lv_sheet);
        loadingView = view.findViewById(R.id.ll_loading);
        loadFailView = view.findViewById(R.id.ll_load_fail);
        loadFailText = (TextView) view.findViewById(R.id.tv_load_fail_text);
        fab = (FloatingActionButton) view.findViewById(R.id.online_fab);
        // The button opens DownloadActivity rather than acting on a song.
        fab.setOnClickListener(v -> onDownloadClick(v));
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refreshlayout);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorAccent));
        // A pull draws a new random chart, which can be the same one as before.
        swipeRefreshLayout.setOnRefreshListener(() -> loadRandomSongType());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // Must run before the wrapper is built, because the wrapper takes mAdapter.
        initSongAdapter();

        wrapperAdapter = new HeaderFooterAdapter(mAdapter);

        recyclerView.setAdapter(wrapperAdapter);

        // Ties the button to this list's scrolling.
        fab.attachToRecyclerView(recyclerView);

        // The first load is not started by a pull, so the spinner is turned on by hand; onSuccess
        // turns it off.
        swipeRefreshLayout.setRefreshing(true);
        loadSongs(SONG_TYPES[random.nextInt(3)]);
    }

    private void initSongAdapter() {
        mAdapter = new CommonAdapter<SongInfo>(getContext(), R.layout.view_holder_music, songInfos) {
            @Override
            protected void convert(ViewHolder holder, SongInfo songInfo, int i) {
                ImageView iv = (ImageView) holder.getView(R.id.iv_cover);
                // mContext is the context field inherited from the base adapter
                Glide.with(mContext)
                    .load(songInfo.getSongCover())
                    .apply(RequestOptions.placeholderOf(R.drawable.default_cover)
                        .error(R.drawable.default_cover))
                    .into(iv);

                ((TextView)(holder.getView(R.id.tv_title))).setText(songInfo.getSongName());
                ((TextView)(holder.getView(R.id.tv_artist))).setText(DisplayTextUtils.joinArtistAndTitle(songInfo.getArtist(), songInfo.getAlbumName()));
                holder.getView(R.id.iv_more).setOnClickListener(view -> showMoreMenu(songInfo, view));
                // Hides the divider under the last song, for example at position 9 of 10 songs.
                holder.getView(R.id.v_divider).setVisibility(isNotLastItem(i) ? View.VISIBLE : View.GONE);

                holder.getConvertView().setOnClickListener(view -> showDownloadDialog(songInfo, view));
            }

            private boolean isNotLastItem(int i) {
                // On an empty list this compares with -1, so no position counts as last.
                return i != songInfos.size() - 1;
            }

            // Passes the full list along with the tapped song; any error while showing the dialog
            // is printed and swallowed.
            private void showDownloadDialog(SongInfo songInfo, View view) {
                try {
                    DownloadDialogFragment
                        .newInstance(songInfos, songInfo)
                        .showDialog(getChildFragmentManager());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            private void showMoreMenu(SongInfo songInfo, View view) {
                try {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle(songInfo.getSongName());
                    // The listener reacts only to index 0, which shares the song.
                    dialogBuilder.setItems(R.array.search_music_dialog_no_download, (dialog, which) -> onMoreItemSelected(songInfo, dialog, which));
                    dialogBuilder.show();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            private void onMoreItemSelected(SongInfo songInfo, DialogInterface dialog, int which) {
                if(which == 0) {
                    AppUtils.shareSong(getActivity(), songInfo);
                }
            }
        };
    }

    private void loadRandomSongType(){
        loadSongs(SONG_TYPES[random.nextInt(3)]);
    }

    /**
     * type should be one of SONG_TYPES; any other string misses the cache, selects no call and
     * ends in the network error state.
     */
    public void loadSongs(final String type){
        // Any earlier task is handed to TaskScheduler.cancelTask before the field is overwritten, so
        // the field only holds the latest task.
        if(loadMusicArchiveTask != null) {
            TaskScheduler.cancelTask(loadMusicArchiveTask);
        }

        // Asks for a MoPub big native ad ahead of time if none is loaded, so one may be ready when
        // the results arrive.
        if (!AdBannerFactory.isNativeAdLoaded()){
            MopubAdManager.loadBigNativeAd();
        }

        loadMusicArchiveTask = new Task<MusicArchiveBean>() {
            // True when the result came from the cache, which then keeps its first expiry.
            private boolean fromCache;

            // A cache hit returns at once; on a miss the type chooses a request, which runs
            // synchronously on this background thread.
            @Override public MusicArchiveBean doInBackground() throws InterruptedException {
                try {
                    Object object = CacheManager.get(MusicApplication.appContext)
                        .getAsObject(type);
                    DebugLogger.log("OnlineMusicTab", "initData doInBackground obj " + object + " mCurrentType " + type);
                    // Also false when the cache has nothing for the key, which sends control to
                    // the network request.
                    if (object instanceof MusicArchiveBean) {
                        fromCache = true;
                        return (MusicArchiveBean) object;
                    } else {
                        Call<MusicArchiveBean> call = null;

                        if (SONG_TYPES[0].equals(type)) { // 获取新歌榜单
                            call = MusicArchiveClient.getInstance(mContext).getRecent();
                        } else if (SONG_TYPES[1].equals(type)) { // 获取流行榜单
                            call = MusicArchiveClient.getInstance(mContext).getFeatured();
                        } else if (SONG_TYPES[2].equals(type)) { // 获取热歌榜单
                            call = MusicArchiveClient.getInstance(mContext).getInteresting();
                        }
                        if (call != null) {
                            // body() is null for an unsuccessful response, and onSuccess shows
                            // that as a network error.
                            return (MusicArchiveBean) call.execute().body();
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // null is the single failure signal, reached after an exception or an unknown
                // type.
                return null;
            }

            // Runs for both outcomes, since failure arrives here as a null result.
            @Override public void onSuccess(MusicArchiveBean result) {
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (result == null) {
                    ViewStateUtils.applyLoadState(recyclerView, loadingView, loadFailView, LoadState.LOAD_FAIL);
                    loadFailText.setText(R.string.network_error);
                } else {
                    ViewStateUtils.applyLoadState(recyclerView, loadingView, loadFailView, LoadState.LOAD_SUCCESS);
                    songInfos.clear();
                    // An ad is inserted only when there are more than 4 songs, for example 5 songs
                    // get one at position 2 and 4 get none; the sources are tried in order:
                    // Facebook native, then MoPub, then Appnext.
                    if(result.contentList.size() > 4) {
                        NativeAd nativeAd = AdBannerFactory.getNativeAd();
                        if(nativeAd != null) {
                            // The fixed view goes at position 2 of the wrapper, above the third
                            // song.
                            wrapperAdapter.addFixedView(2, new HeaderFooterAdapter.FixedViewInfo(AdBannerFactory.createNativeAdView(getActivity(), nativeAd), 2));
                        } else {
                            View view = MopubAdManager.getBigNativeAdView();
                            if(view == null) {
                                view = AppnextAdManager.getNativeAdView();
                            }
                            if(view != null) {
                                wrapperAdapter.addFixedView(2, new HeaderFooterAdapter.FixedViewInfo(view, 2));
                            }
                        }
                    }

                    // Shuffles the result itself, so the order changes on every load, including
                    // one served from the cache.
                    Collections.shuffle(result.contentList);
                    songInfos.addAll(result.contentList);
                    // Notifies the wrapper, which covers both the songs and the fixed ad view.
                    wrapperAdapter.notifyDataSetChanged();
                    // A fetched chart is cached, posted separately after the list is already shown.
                    if (!fromCache) {
                        // Only fetched results are saved, so a cached chart is never saved again
                        // and keeps its first expiry.
                        TaskScheduler.getBackgroundHandler().post(() -> saveToCache(type, result));
                    }
                }
            }

            // Stores the chart under its type key with a lifetime value of 24 * 60 * 60, which is
            // 86400.
            private void saveToCache(final String type, MusicArchiveBean musicArchiveBean) {
                CacheManager.get(MusicApplication.appContext).put(type,
                    musicArchiveBean, 24 * 60 * 60);
            }
        };

        // The task is started only after it has been stored in the field, so a cancel from a later
        // call or from onDestroyView reaches it.
        TaskScheduler.execute(loadMusicArchiveTask);
    }
}
