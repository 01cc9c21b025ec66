/*
 * Builds and upgrades the greenDAO schema (version 1) for four tables and hands out sessions over
 * it. createAllTables and dropAllTables run the four DAOs' static DDL in the same fixed order. The
 * constructor registers the same four DAO classes, so their configs land in daoConfigMap, and
 * newSession passes that map to DaoSession. OpenHelper creates the tables when the database file
 * is new. UpgradeOpenHelper answers a version change by dropping every table and recreating it, so
 * stored rows do not survive an upgrade.
 */
package com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * With ifNotExists false, CREATE fails if a table already exists. onCreate passes false
     * because it runs only on a new database.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SuggestionStoreDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        DownloadSongDao.createTable(db, ifNotExists);
        MusicDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SuggestionStoreDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        DownloadSongDao.dropTable(db, ifExists);
        MusicDao.dropTable(db, ifExists);
    }

    /**
     * The default scope, Session, caches loaded entities per session, so loading the same key
     * twice gives back one object.
     */
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public DaoMaster(Database db) {
        // Schema version 1 here must match the version OpenHelper passes. Each DAO class
        // registered here must also be looked up in DaoSession, which fetches every config by
        // class.
        super(db, 1);
        registerDaoClass((Class) SuggestionStoreDao.class);
        registerDaoClass((Class) SearchHistoryDao.class);
        registerDaoClass((Class) DownloadSongDao.class);
        registerDaoClass((Class) MusicDao.class);
    }

    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class UpgradeOpenHelper extends OpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps a missing table from failing the drop. onCreate then rebuilds
            // the tables empty.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
