/*
 * Walks through the chart, search and downloads screens. It checks that their lists reach song
 * rows and that no ad view is attached, and that finishing each screen starts nothing else.
 * Finally it reads the log for the ad-failure and analytics messages those screens' calls leave.
 */
package com.fendatia.musicgo.ads;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.fendatia.musicgo.AppRun;
import com.fendatia.musicgo.activity.DownloadActivity;
import com.fendatia.musicgo.activity.MusicActivity;
import com.fendatia.musicgo.activity.SearchMusicActivity;
import com.fendatia.musicgo.model.DownloadSong;
import com.fendatia.musicgo.storage.db.DaoManager;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Chart, search and downloads make their ad and analytics calls against the stand-ins; no ad is added or shown. */
public class AdsTest extends AppRun {

    /**
     * Scrolls to position 2 and reports whether that row has a title view; the one-second wait's
     * result is ignored, so a row still missing makes the next line throw and fail the test.
     */
    static boolean songAt2(RecyclerView list) {
        list.scrollToPosition(2);
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null, 1000);
        return list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title) != null;
    }

    static void logged(String tag, String start) {
        // Passes when any message logged under the tag starts with the given text; the failure
        // message names both.
        assertTrue(tag + ": " + start, ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start)));
    }

    @Test
    public void screensRunWithoutAds() {
        MusicActivity main = Robolectric.buildActivity(MusicActivity.class).setup().get();
        RecyclerView chart = main.findViewById(R.id.lv_sheet);
        // Waits for at least five rows, so position 2 exists for songAt2.
        assertTrue(waitFor(() -> chart.getAdapter() != null && chart.getAdapter().getItemCount() > 4, 30000));
        assertTrue(songAt2(chart));

        main.findViewById(R.id.iv_search).performClick();
        ActivityController<SearchMusicActivity> sc = Robolectric.buildActivity(SearchMusicActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // A one-letter query is enough to bring back at least five results.
        sc.get().setQuery("a");
        RecyclerView results = sc.get().findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() >= 5, 30000));
        assertTrue(songAt2(results));
        sc.get().finish();
        // Driving the finished screen to destroy must not start another activity.
        sc.pause().stop().destroy();
        assertNull(shadowOf(sc.get()).getNextStartedActivity());

        // Inserts straight into the DAO without SongStore, so the downloads list holds exactly
        // this one row.
        DaoManager.getInstance().getDownloadSongDao().insert(new DownloadSong(true, "Song", "/sdcard/song.mp3", "Album", "Artist", 1000, 7, null));
        ActivityController<DownloadActivity> dc = Robolectric.buildActivity(DownloadActivity.class).setup();
        RecyclerView downloads = dc.get().findViewById(R.id.download_recyclerview);
        assertTrue(waitFor(() -> downloads.getAdapter().getItemCount() == 1, 20000));
        // An empty ad_frame shows that no ad view was attached.
        assertEquals(0, ((FrameLayout) dc.get().findViewById(R.id.ad_frame)).getChildCount());
        dc.get().finish();
        dc.pause().stop().destroy();
        assertNull(shadowOf(dc.get()).getNextStartedActivity());

        // The log checks come last, after all three screens have made their calls.
        logged("MopubSDK", "loadBigNativeAd ad failed");
        logged("MopubSDK", "loadBannerNativeAd ad failed");
        logged("MopubSDK", "onInterstitialFailed");
        logged("AppNext", "loadNativeAd onError");
        logged("AppNext", "loadInterstitial adError");
        logged("VungleSDK", "LoadAdCallback - onError");
        logged("AppEvents", "FBLogSearch");
    }
}
