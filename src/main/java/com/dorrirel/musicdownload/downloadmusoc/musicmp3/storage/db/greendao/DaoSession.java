/*
 * Holds one set of the four DAOs, bound to a single database and identity scope. The constructor
 * copies each DAO's config out of the map DaoMaster built and gives the copy its own identity
 * scope. It then builds the DAO on that copy and registers it under its entity class, so generic
 * session calls on an entity reach the matching DAO. Getters expose the DAOs to callers.
 */
package com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao;

import com.fendatia.musicgo.model.DownloadSong;
import com.fendatia.musicgo.model.Music;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadSongDaoConfig;
    private final DownloadSongDao downloadSongDao;

    private final DaoConfig musicDaoConfig;
    private final MusicDao musicDao;

    private final DaoConfig searchHistoryDaoConfig;
    private final SearchHistoryDao searchHistoryDao;

    private final DaoConfig suggestionStoreDaoConfig;
    private final SuggestionStoreDao suggestionStoreDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(db);
        // Cloning keeps identity caches per session, so two sessions never share cached entities.
        // map.get returns null for a DAO class DaoMaster did not register, and clone then throws a
        // NullPointerException.
        this.suggestionStoreDaoConfig = map.get(SuggestionStoreDao.class).clone();
        this.suggestionStoreDaoConfig.initIdentityScope(identityScopeType);

        this.searchHistoryDaoConfig = map.get(SearchHistoryDao.class).clone();
        this.searchHistoryDaoConfig.initIdentityScope(identityScopeType);

        this.downloadSongDaoConfig = map.get(DownloadSongDao.class).clone();
        this.downloadSongDaoConfig.initIdentityScope(identityScopeType);

        this.musicDaoConfig = map.get(MusicDao.class).clone();
        this.musicDaoConfig.initIdentityScope(identityScopeType);

        suggestionStoreDao = new SuggestionStoreDao(suggestionStoreDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        downloadSongDao = new DownloadSongDao(downloadSongDaoConfig, this);
        musicDao = new MusicDao(musicDaoConfig, this);

        // The entity class keys decide which DAO handles insert, update, load and delete calls
        // made on the session itself.
        registerDao(com.fendatia.musicgo.storage.db.NamedCount.class, suggestionStoreDao);
        registerDao(com.fendatia.musicgo.storage.db.SongRecord.class, searchHistoryDao);
        registerDao(DownloadSong.class, downloadSongDao);
        registerDao(Music.class, musicDao);
    }

    public SuggestionStoreDao getSuggestionStoreDao() {
        return suggestionStoreDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public DownloadSongDao getDownloadSongDao() {
        return downloadSongDao;
    }
}
