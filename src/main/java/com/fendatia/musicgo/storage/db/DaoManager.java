package com.fendatia.musicgo.storage.db;

import android.content.Context;

import com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao.DaoMaster;
import com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao.DaoSession;
import com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao.DownloadSongDao;
import com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao.SearchHistoryDao;
import com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao.SuggestionStoreDao;
import com.lzx.starrysky.model.SongInfo;
import com.fendatia.musicgo.model.DownloadSong;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DaoManager {

    private DownloadSongDao downloadSongDao;
    private SuggestionStoreDao suggestionStoreDao;
    private SearchHistoryDao searchHistoryDao;

    private DaoManager() {

    }

    public static DaoManager getInstance() {
        return DaoManagerHolder.instance;
    }

    public static DownloadSong toDownloadSong(SongInfo songInfo) {
        return new DownloadSong(
                true,
                songInfo.getSongName(),
                songInfo.getSongUrl(),
                songInfo.getAlbumName(),
                songInfo.getArtist(),
                songInfo.getDuration(),
                Long.parseLong(songInfo.getSongId()),
                songInfo.getSongCover());
    }

    public static ArrayList<SongInfo> toSongInfoList(List<DownloadSong> downloadSongs) {
        if (downloadSongs == null) {
            return null;
        }
        ArrayList<SongInfo> songInfos = new ArrayList<>();
        for (DownloadSong ds : downloadSongs) {
            SongInfo songInfo = new SongInfo();
            songInfo.setSongId(String.valueOf(ds.songId));
            songInfo.setSongName(ds.name);
            songInfo.setArtist(ds.artistName);
            songInfo.setAlbumName(ds.albumName);
            songInfo.setSongUrl(ds.filePath);
            songInfo.setSongCover(ds.getSongCover());
            songInfo.setDuration(ds.duration);
            songInfos.add(songInfo);
        }
        return songInfos;
    }

    public void init(Context context) {
        DaoMaster.UpgradeOpenHelper helper = new DaoMaster.UpgradeOpenHelper(context, "database");
        Database database = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        downloadSongDao = daoSession.getDownloadSongDao();
        suggestionStoreDao = daoSession.getSuggestionStoreDao();
        searchHistoryDao = daoSession.getSearchHistoryDao();
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public SuggestionStoreDao getSuggestionStoreDao() {
        return suggestionStoreDao;
    }

    public DownloadSongDao getDownloadSongDao() {
        return downloadSongDao;
    }

    private static class DaoManagerHolder {
        private static DaoManager instance = new DaoManager();
    }

}
