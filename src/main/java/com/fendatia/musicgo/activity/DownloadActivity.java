/*
 * Lists the songs stored in the download table and lets the user play, share, set as ringtone or
 * delete each one. onCreate binds the adapter to the shared songs list, shows the loading view and
 * starts loader 1. SongLoader reads the table off the main thread and hands the result to
 * onSongsLoaded, which refills the list and fills the ad container. reloadTask re-runs that same
 * loader whenever SongStore reports a change. When the activity finishes with songs listed, onStop
 * tries the interstitial providers in a fixed order.
 */
package com.fendatia.musicgo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatia.musicgo.ads.AppnextAdManager;
import com.fendatia.musicgo.ads.VungleAdManager;
import com.fendatia.musicgo.ads.MopubAdManager;
import com.ads.AdBannerFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.InterstitialAd;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.manager.MusicManager;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.storage.db.DaoManager;
import com.fendatia.musicgo.utils.AppConfig;
import com.fendatia.musicgo.utils.AppUtils;
import com.fendatia.musicgo.utils.BaseAsyncLoader;
import com.fendatia.musicgo.utils.DisplayUtils;
import com.fendatia.musicgo.utils.SongStore;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;
import com.rating.RatingActivity;
import com.silencedut.taskscheduler.TaskScheduler;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * The callbacks are declared without a type, so onLoadFinished receives a plain Object and casts
 * it before passing it to onSongsLoaded.
 */
public class DownloadActivity extends BaseActivity implements LoaderManager.LoaderCallbacks {

    private View emptyView;
    private View loadingView;
    private RecyclerView recyclerView;
    private FrameLayout adContainer;
    /**
     * This is the adapter's backing list, and playSong passes it to MusicManager. It is cleared
     * and refilled in place rather than reassigned, so the object handed over in onCreate stays
     * the same.
     */
    private ArrayList<SongInfo> songs = new ArrayList<>();


    /**
     * The slide-in here pairs with the slide-out in finish, so the screen enters and leaves from
     * the bottom.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, DownloadActivity.class);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.slide_bottom_in, 0);
    }

    /**
     * A null result (failed query) and an empty list are treated the same way: the loading view is
     * hidden, the rows shown before are cleared and the empty view is shown.
     */
    public void onSongsLoaded(@NonNull Loader<ArrayList<SongInfo>> loader, ArrayList<SongInfo> models) {
        loadingView.setVisibility(View.GONE);
        if (models == null || models.size() == 0) {
            songs.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // The MoPub interstitial is preloaded only when ads are not removed and only when
            // there are songs. onStop shows an interstitial only in that same non-empty case.
            if (!AdBannerFactory.isAdRemoved()) {
                MopubAdManager.loadInterstitial(this);
            }
            emptyView.setVisibility(View.GONE);
            songs.clear();
            songs.addAll(models);
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            if (adContainer != null && models.size() > 0) {
                // This runs on every non-empty load, including reloads triggered through
                // reloadTask, so the rating prompt can be requested more than once per visit.
                if (AppConfig.ratingEnabled) {
                    RatingActivity.setTriggerType(MusicApplication.appContext, 2);
                    RatingActivity.show(MusicApplication.appContext);
                }
                try {
                    // Ad sources are tried in order. A Vungle native view gets a fixed 200dp
                    // container. Otherwise the MoPub banner is tried, then Appnext, and the
                    // container wraps its content. For example, with no Vungle view and a MoPub
                    // view, the container wraps that view. If none returns a view, the old child
                    // is kept.
                    View nativeAdView = VungleAdManager.getNativeAdView();
                    if (nativeAdView != null) {
                        adContainer.getLayoutParams().height = DisplayUtils.dpToPx(200.0F);
                    } else {
                        nativeAdView = MopubAdManager.getBannerNativeAdView();
                        if (nativeAdView == null) {
                            nativeAdView = AppnextAdManager.getBannerNativeAdView();
                        }
                        adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    if (nativeAdView != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(nativeAdView);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_activity);
        getSupportActionBar().setTitle(R.string.download_text);
        recyclerView = (RecyclerView) findViewById(R.id.download_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(new CommonAdapter<SongInfo>(this, R.layout.view_holder_music, songs) {
            @Override
            protected void convert(ViewHolder holder, final SongInfo song, final int position) {
                ImageView coverView = holder.getView(R.id.iv_cover);
                Glide.with(coverView).load(song.getSongCover()).apply(RequestOptions.placeholderOf(R.drawable.default_cover)).into(coverView);
                holder.<TextView>getView(R.id.tv_title).setText(song.getSongName());
                holder.<TextView>getView(R.id.tv_artist).setText(song.getArtist());
                holder.getView(R.id.iv_more).setOnClickListener((view) -> showMoreMenu(song, view));
                holder.getView(android.support.design.R.id.container)
                        .setOnClickListener((view) -> playSong(position, view));
            }

            // The whole list is queued, starting at the position captured when the row was bound.
            private void playSong(final int position, View view) {
                MusicManager.getInstance().playMusic(songs, position);
            }

            private void showMoreMenu(final SongInfo song, View view) {
                // Showing a dialog on a finishing activity can fail with a bad window token, so
                // the menu is skipped then.
                if (isFinishing()) {
                    return;
                }
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DownloadActivity.this);
                    builder.setTitle(song.getSongName());
                    builder.setItems(R.array.download_music_dialog, (dialog, which) -> onMenuItemSelected(song, dialog, which));
                    builder.show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


            private void onMenuItemSelected(SongInfo song, DialogInterface dialog, int which) {
                // The value of which indexes R.array.download_music_dialog: 0 shares, 1 sets the
                // ringtone, 2 deletes. The array's item order must match these cases.
                switch (which) {
                    case 0: {
                        AppUtils.shareSong(DownloadActivity.this, song);
                        break;
                    }
                    case 1: {
                        AppUtils.setAsRingtone(DownloadActivity.this, song);
                        break;
                    }
                    case 2: {
                        // The row is removed from the on-screen list at once on the main thread.
                        // The empty view appears when the last song goes, and the database row and
                        // file are removed later in the background.
                        songs.remove(song);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        if (songs.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        TaskScheduler.getBackgroundHandler().post(() -> deleteSong(song));
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            private void deleteSong(final SongInfo song) {
                try {
                    // The SongInfo is converted back to a download entity for the DAO delete. Its
                    // song URL is treated as a local file path. Failures are only logged, and the
                    // row is already gone from the screen.
                    DaoManager.getInstance().getDownloadSongDao().delete(DaoManager.toDownloadSong(song));
                    File file = new File(song.getSongUrl());
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


        });
        adContainer = (FrameLayout) findViewById(R.id.ad_frame);
        emptyView = findViewById(R.id.empty);
        loadingView = findViewById(R.id.ll_loading);
        // The loading view stays visible until onSongsLoaded hides it. Loader id 1 is the same id
        // that reloadTask looks up.
        loadingView.setVisibility(View.VISIBLE);
        getSupportLoaderManager().initLoader(1, null, this);

        // This listener is removed in onStop when the activity is finishing, else in onDestroy.
        SongStore.addChangeListener(reloadTask);
        VungleAdManager.loadInterstitialAd();
    }

    @Override
    @NonNull
    public Loader<ArrayList<SongInfo>> onCreateLoader(int id, @Nullable Bundle args) {
        // SongLoader is a static nested class given the application context, so the background
        // query keeps no reference to this activity.
        return new SongLoader(getApplication());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SongStore.removeChangeListener(reloadTask);
        // The Vungle native ad view that may have been placed in adContainer is released with the
        // activity.
        VungleAdManager.releaseNativeAd();
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Object ret) {
        // The cast holds because the only loader created is SongLoader, which returns an ArrayList
        // or null.
        onSongsLoaded(loader, (ArrayList<SongInfo>) ret);
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Interstitials are shown only when leaving for good, not when merely backgrounded, and
        // only if songs were listed. The Facebook interstitial is tried first. Otherwise MoPub,
        // Vungle and Appnext are tried until one reports that it showed. If none did, Appnext
        // shows immediately.
        if (isFinishing()) {
            SongStore.removeChangeListener(reloadTask);
            if (songs.size() > 0) {
                InterstitialAd interstitial = AdBannerFactory.getInterstitialAd();
                if (interstitial != null) {
                    interstitial.show();
                } else if (!MopubAdManager.showInterstitial() && !VungleAdManager.showInterstitial()
                        && !AppnextAdManager.showInterstitial()) {
                    AppnextAdManager.showInterstitialImmediately();
                }
            }
            // The MoPub interstitial is destroyed on every finish, whether or not anything was
            // shown.
            MopubAdManager.destroyInterstitial();
        }
    }

    /**
     * Forces loader 1 to reload when the download store changes, and onSongsLoaded then refreshes
     * the list. Any failure, such as no loader being found, is only logged.
     */
    Runnable reloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                getSupportLoaderManager().getLoader(1).forceLoad();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    private static class SongLoader extends BaseAsyncLoader {
        public SongLoader(Context context) {
            super(context);
        }

        @Nullable
        public ArrayList<SongInfo> querySongs() {
            try {
                // Any exception yields null, which onSongsLoaded treats the same as an empty
                // table.
                return DaoManager.toSongInfoList(DaoManager.getInstance().getDownloadSongDao().loadAll());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }

        @Nullable
        @Override
        public Object loadInBackground() {
            return querySongs();
        }
    }
}
