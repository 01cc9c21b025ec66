/*
 * Tests the downloads screen against the download table in DaoManager. Songs from
 * MusicArchiveClient's featured chart are saved through SongStore, and the test waits for the row
 * count before opening the screen. The first test reaches DownloadActivity from the floating
 * button and from the drawer, then plays, shares, asks to set a ringtone and deletes a row through
 * the row menu. The second checks that recreating the screen replaces its reloadTask in
 * SongStore's private changeListeners list.
 */
package com.fendatia.musicgo.activity;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendatia.musicgo.AppRun;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.musicarchive.MusicArchiveClient;
import com.fendatia.musicgo.storage.db.DaoManager;
import com.fendatia.musicgo.utils.SongStore;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The downloads screen from the drawer and from the list's button. */
public class DownloadActivityTest extends AppRun {

    /**
     * Counts rows in the download table; the tests poll it with waitFor and do not assume a save
     * is done when SongStore.save returns.
     */
    static long stored() { return DaoManager.getInstance().getDownloadSongDao().count(); }

    /**
     * Opens the row's overflow dialog, clicks the entry at index item and returns the next
     * activity the screen started, or null if none was started.
     */
    public static Intent menu(Activity activity, View row, int item) {
        row.findViewById(R.id.iv_more).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The entry view is fetched by child index, so it must already be laid out in the dialog's
        // list.
        menu.getListView().performItemClick(menu.getListView().getChildAt(item), item, item);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsPlaysSharesSetsRingtoneAndDeletesDownloads() throws Exception {
        // execute runs the call synchronously; the test needs at least three songs in the chart.
        List<SongInfo> chart = MusicArchiveClient.getInstance(MusicApplication.appContext).getFeatured().execute().body().contentList;
        SongStore.save(chart.get(0));
        SongStore.save(chart.get(1));
        assertTrue(waitFor(() -> stored() == 2, 30000));
        MusicActivity main = Robolectric.buildActivity(MusicActivity.class).setup().get();
        // Only the button's target class is checked; the Intent from the drawer is the one used to
        // build the screen.
        main.findViewById(R.id.online_fab).performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.action_download, 0);
        Intent start = shadowOf(main).getNextStartedActivity();
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.download_recyclerview);
        // Both the adapter count and the laid-out children must reach 2, so the rows exist as
        // views before any is clicked.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2, 20000));
        SongStore.save(chart.get(2));
        // A third song saved while the screen is open must show up in the list, so the screen has
        // to reload on a store change.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3, 30000));
        View row = list.getChildAt(1);
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        row.performClick();
        SongInfo playing = MusicManager.getInstance().getNowPlayingSongInfo();
        assertEquals(title, playing.getSongName());
        // For a downloaded song the now-playing URL is a local path, so the file must exist and
        // hold data.
        File file = new File(playing.getSongUrl());
        assertTrue(file.length() > 0);
        // Entry 0 starts a chooser whose wrapped Intent carries the title in EXTRA_TEXT.
        assertTrue(((Intent) menu(activity, row, 0).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(title));
        // With the write-settings operation refused, entry 1 starts the system write-settings
        // screen instead of setting the ringtone.
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, menu(activity, row, 1).getAction());
        // Entry 2 deletes: the adapter drops the row at once, while the database row and the file
        // go later, which is why the wait follows.
        menu(activity, row, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(waitFor(() -> stored() == 2 && !file.exists(), 20000));
    }

    /** A screen destroyed without finishing (rotation) leaves no change listener on SongStore. */
    @Test
    public void recreatedScreenLeavesNoStoreListener() throws Exception {
        ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class).setup();
        // reloadTask is read from the first instance before recreate replaces it.
        Runnable first = screen.get().reloadTask;
        screen.recreate();
        // changeListeners is private and static, so it is opened by reflection and read with a
        // null target.
        Field listeners = SongStore.class.getDeclaredField("changeListeners");
        listeners.setAccessible(true);
        List<?> held = (List<?>) listeners.get(null);
        assertFalse(held.contains(first));
        assertTrue(held.contains(screen.get().reloadTask));
    }
}
