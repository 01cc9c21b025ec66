package com.fendatia.musicgo.storage.db;

import com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao.DownloadSongDao;
import com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao.SearchHistoryDao;
import com.fendatia.musicgo.AppRun;
import com.lzx.starrysky.model.SongInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** DaoManager on Robolectric's SQLite: search history and downloaded songs are stored and read back. */
public class DaoManagerTest extends AppRun {

    @Test
    public void historyAndDownloadedSongsRoundTrip() {
        SearchHistoryDao history = DaoManager.getInstance().getSearchHistoryDao();
        for (String query : new String[]{"night tram", "heron"}) {
            SongRecord record = new SongRecord();
            record.setName(query);
            // The song id is the query's length, 10 for "night tram" and 5 for "heron", which
            // gives the lookup below a value to check.
            record.setSongId(query.length());
            history.insert(record);
        }
        // Sorted by Time descending, the rows are expected in the same order in which they were
        // inserted.
        List<?> newestFirst = history.queryBuilder().orderDesc(SearchHistoryDao.Properties.Time).build().list();
        assertEquals("night tram", ((SongRecord) newestFirst.get(0)).getName());
        assertEquals("heron", ((SongRecord) newestFirst.get(1)).getName());
        // The Query column holds what setName stored, since filtering it on "heron" finds that
        // record. unique throws if more than one row matches.
        assertEquals(5, ((SongRecord) history.queryBuilder().where(SearchHistoryDao.Properties.Query.eq("heron")).build().unique()).getSongId());

        SongInfo song = new SongInfo();
        song.setSongId("-1234567");
        song.setSongName("Heron");
        song.setArtist("Elio Marsh");
        song.setAlbumName("Wetland Hymns");
        song.setSongUrl("/sdcard/Music/Heron.mp3");
        song.setSongCover("covers/green.png");
        song.setDuration(158000);
        DownloadSongDao downloads = DaoManager.getInstance().getDownloadSongDao();
        downloads.insert(DaoManager.toDownloadSong(song));
        SongInfo back = (SongInfo) DaoManager.toSongInfoList(downloads.loadAll()).get(0);
        // Duration is listed as 158000L because getDuration gives a long, and a boxed Integer
        // never equals a Long.
        assertEquals(Arrays.asList("-1234567", "Heron", "Elio Marsh", "Wetland Hymns", "/sdcard/Music/Heron.mp3", "covers/green.png", 158000L),
                Arrays.asList(back.getSongId(), back.getSongName(), back.getArtist(), back.getAlbumName(), back.getSongUrl(), back.getSongCover(), back.getDuration()));
        // A null list converts to null, not to an empty list.
        assertNull(DaoManager.toSongInfoList(null));
    }
}
