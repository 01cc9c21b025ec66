/*
 * Makes two checks. First, CacheManager entries expire one by one after their own number of
 * seconds. Second, SongStore.save on a song whose host cannot be reached ends in the network-error
 * toast and leaves no row, no file and no listener call. Both outcomes are polled with waitFor
 * rather than read once.
 */
package com.fendatia.musicgo.utils;

import android.os.Environment;

import com.fendatia.musicgo.AppRun;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.storage.db.DaoManager;
import com.lzx.starrysky.model.SongInfo;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;

public class CacheAndSongStoreTest extends AppRun {

    /** CacheManager: an entry reads back until its seconds run out, then reads as null. */
    @Test
    public void cacheEntryReadsBackUntilItExpires() {
        CacheManager cache = CacheManager.get(MusicApplication.appContext);
        // 24 * 60 * 60 is 86400 seconds, one day, so this entry outlives the test, while the next
        // one lasts 3 seconds.
        cache.put("t7-day", "Night Tram", 24 * 60 * 60);
        cache.put("t7-second", "Heron", 3);
        assertEquals("Heron", cache.getAsObject("t7-second"));
        // Up to 15000 ms is allowed for the 3-second entry to read back as null. The day entry
        // must still read back afterwards, so expiry goes by each entry's own time.
        assertTrue(waitFor(() -> cache.getAsObject("t7-second") == null, 15000));
        assertEquals("Night Tram", cache.getAsObject("t7-day"));
    }

    /** SongStore: a failed download stores no row and no file, tells no listener, and shows the network error. */
    @Test
    public void failedDownloadStoresNothing() {
        SongInfo song = new SongInfo();
        song.setSongId("4242");
        song.setSongName("Rust Belt Radio");
        // The .invalid top-level domain never resolves, so the download cannot succeed.
        song.setSongUrl("https://unknown-host.invalid/audio/rust.mp3");
        // An array holds the count because the lambda may change captured state but cannot
        // reassign a local variable.
        int[] told = {0};
        Runnable listener = () -> told[0]++;
        SongStore.addChangeListener(listener);
        SongStore.save(song);
        String error = MusicApplication.appContext.getString(R.string.network_error);
        assertTrue(waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()), 30000));
        settle(200);
        SongStore.removeChangeListener(listener);
        assertEquals(0, told[0]);
        assertEquals(0, DaoManager.getInstance().getDownloadSongDao().count());
        // A saved song would be a file named after the song, with .mp3, in the public Music
        // directory, and that file must not exist.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Rust Belt Radio.mp3").exists());
    }
}
