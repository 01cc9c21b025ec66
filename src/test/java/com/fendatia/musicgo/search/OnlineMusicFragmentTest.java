/*
 * Tests the main screen's chart list end to end. Each test starts and ends with the three chart
 * cache entries expired, so the list always loads afresh. launch() builds the activity and waits
 * for laid-out rows, and openSheet() taps a row and waits for its song sheet. The tests cover
 * listing a chart and matching it against the catalogue file, a pull-to-refresh that reads a
 * cached chart, a network failure, playing and downloading from the sheet, and sharing from the
 * more menu.
 */
package com.fendatia.musicgo.search;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatia.musicgo.AppRun;
import com.fendatia.musicgo.activity.MusicActivity;
import com.fendatia.musicgo.activity.DownloadActivityTest;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.model.DownloadSong;
import com.fendatia.musicgo.model.MusicArchiveBean;
import com.fendatia.musicgo.musicarchive.MusicArchiveClient;
import com.fendatia.musicgo.storage.db.DaoManager;
import com.fendatia.musicgo.utils.CacheManager;
import com.fendatia.musicgo.utils.SongStore;
import com.fendatia.musicgo.widget.DownloadDialogFragment;
import com.google.gson.Gson;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Charts, the song sheet and the more menu's share on the main screen's chart list. */
public class OnlineMusicFragmentTest extends AppRun {
    /**
     * TYPES holds the cache keys and CHARTS the catalogue's chart names; the same index pairs
     * them.
     */
    static final String[] TYPES = {"NEW_SONG_TYPE", "POP_SONG_TYPE", "HOT_SONG_TYPE"}, CHARTS = {"recent", "featured", "interesting"};
    MusicActivity activity;
    RecyclerView list;

    @Before @After
    public void expireCharts() { for (String type : TYPES) CacheManager.get(MusicApplication.appContext).put(type, null, -1); }

    void launch() {
        activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        list = activity.findViewById(R.id.lv_sheet);
        // Needs both adapter items and laid-out child views so that row() finds bound holders.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0, 30000));
    }

    View row(int i) { return list.findViewHolderForAdapterPosition(i).itemView; }

    static String text(View parent, int id) { return ((TextView) parent.findViewById(id)).getText().toString(); }

    /** No ad row: the ad stand-ins give none. The spinner's end animation, which calls the refresh listener, needs drawn frames.
     *  A chart read from the cache keeps the entry's expiry (it is not written back for another day). */
    @Test
    public void chartIsListedFromStandInCachedAndRefreshedFromCache() throws Exception {
        launch();
        CacheManager cache = CacheManager.get(MusicApplication.appContext);
        int[] k = {-1};
        // Any of the three charts may be cached first; k keeps the highest index found.
        assertTrue(waitFor(() -> { for (int i = 0; i < 3; i++) if (cache.getAsObject(TYPES[i]) != null) k[0] = i; return k[0] >= 0; }, 20000));
        List<SongInfo> songs = ((MusicArchiveBean) cache.getAsObject(TYPES[k[0]])).contentList;
        Set<String> expected = new TreeSet<>(), shown = new TreeSet<>();
        // The expected titles are those catalogue tracks whose charts list holds the cached
        // chart's name. Both sides are sorted sets, so order and duplicates do not matter.
        for (Object t : (List<?>) new Gson().fromJson(new FileReader(System.getProperty("standin.catalogue")), Map.class).get("tracks"))
            if (((List<?>) ((Map<?, ?>) t).get("charts")).contains(CHARTS[k[0]])) expected.add((String) ((Map<?, ?>) t).get("title"));
        for (SongInfo s : songs) shown.add(s.getSongName());
        assertEquals(expected, shown);
        assertEquals(songs.size(), list.getAdapter().getItemCount());
        assertEquals(songs.get(0).getSongName(), text(row(0), R.id.tv_title));
        assertTrue(text(row(0), R.id.tv_artist).contains(songs.get(0).getArtist()));
        ImageView cover = row(0).findViewById(R.id.iv_cover);
        assertTrue(waitFor(() -> cover.getDrawable() instanceof BitmapDrawable, 20000));
        MusicArchiveBean five = new MusicArchiveBean();
        five.contentList.addAll(songs.subList(0, 5));
        // A five-song chart with expiry 8 is cached under every key, so whichever chart refreshes
        // reads five songs.
        for (String type : TYPES) cache.put(type, five, 8);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refreshlayout);
        // The finger goes down at y 10, moves in steps of 100 and lifts at 810, an 800-pixel pull
        // that starts the spinner.
        for (int y = 10, action = MotionEvent.ACTION_DOWN; y <= 810; y += 100, action = y < 810 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP)
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, y, action, 100, y, 0));
        assertTrue(swipe.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5 && !swipe.isRefreshing(), 20000));
        // All three entries must then be gone, which can only come from the expiry of 8 put above
        // lapsing.
        assertTrue(waitFor(() -> cache.getAsObject(TYPES[0]) == null && cache.getAsObject(TYPES[1]) == null && cache.getAsObject(TYPES[2]) == null, 20000));
    }

    @Test
    public void failedLoadShowsNetworkError() {
        // The client is dropped so the next load builds a new one while the proxy property names a
        // host under the reserved .invalid domain. It is dropped again in finally so later tests
        // get a client without that proxy.
        MusicArchiveClient.instance = null;
        System.setProperty("https.proxyHost", "proxy.invalid");
        try {
            activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
            View fail = activity.findViewById(R.id.ll_load_fail);
            assertTrue(waitFor(() -> fail.getVisibility() == View.VISIBLE, 30000));
            assertEquals(activity.getString(R.string.network_error), text(fail, R.id.tv_load_fail_text));
        } finally {
            System.clearProperty("https.proxyHost");
            MusicArchiveClient.instance = null;
        }
    }

    DownloadDialogFragment openSheet(int i) {
        row(i).performClick();
        DownloadDialogFragment[] sheet = {null};
        // The sheet lives in the child fragment manager of the activity's first fragment. The
        // array lets the lambda hand it back, and the wait allows at most 3 s for the dialog to
        // show.
        assertTrue(waitFor(() -> (sheet[0] = (DownloadDialogFragment) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("DownloadDialogFragment")) != null && sheet[0].getDialog().isShowing(), 3000));
        return sheet[0];
    }

    @Test
    public void songSheetPlaysListFromSongAndDownloadsIt() throws Exception {
        launch();
        String title = text(row(1), R.id.tv_title);
        DownloadDialogFragment sheet = openSheet(1);
        assertEquals(title, text(sheet.getDialog().getWindow().getDecorView(), R.id.tv_title));
        sheet.getDialog().findViewById(R.id.tv_play).performClick();
        MusicManager player = MusicManager.getInstance();
        assertEquals(title, player.getNowPlayingSongInfo().getSongName());
        // Playing from the sheet queues the whole chart, not just the chosen song.
        assertEquals(list.getAdapter().getItemCount(), player.getPlayList().size());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] told = {0};
        Runnable listener = () -> told[0]++;
        SongStore.addChangeListener(listener);
        openSheet(1).getDialog().findViewById(R.id.tv_download).performClick();
        // Exactly one store change is expected from one download.
        assertTrue(waitFor(() -> told[0] == 1, 30000));
        SongStore.removeChangeListener(listener);
        // Taking get(0) assumes the download table held no rows before this download.
        DownloadSong row = (DownloadSong) DaoManager.getInstance().getDownloadSongDao().loadAll().get(0);
        assertEquals(title, row.getName());
        assertTrue(new File(row.getFilePath()).length() > 0);
    }

    @Test
    public void moreMenuSharesSongName() {
        launch();
        String title = text(row(0), R.id.tv_title);
        // Entry 0 of the row's more menu must share: it gives a chooser that wraps a send intent
        // whose text holds the title.
        Intent chooser = DownloadActivityTest.menu(activity, row(0), 0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(title));
    }
}
