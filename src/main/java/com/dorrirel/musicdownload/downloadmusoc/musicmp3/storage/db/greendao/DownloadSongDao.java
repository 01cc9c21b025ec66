/*
 * Maps DownloadSong objects to rows of the DOWNLOAD_SONG table for greenDAO. Properties fixes each
 * field's ordinal and column name, and createTable lays out the columns in that same order.
 * bindValues writes each field to the 1-based statement slot at ordinal plus one, and the read
 * methods take it from cursor column offset plus ordinal. The untyped overrides cast and forward
 * to the typed methods, which the base DAO calls to insert, load and key entities. The key is
 * songId, stored in the _id column.
 */
package com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fendatia.musicgo.model.DownloadSong;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class DownloadSongDao extends org.greenrobot.greendao.AbstractDao {

    public static final String TABLENAME = "DOWNLOAD_SONG";

    /**
     * Properties of entity DownloadSong.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property IsNewDowload = new Property(0, boolean.class, "isNewDowload", false, "IS_NEW_DOWLOAD");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property AlbumName = new Property(3, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property ArtistName = new Property(4, String.class, "artistName", false, "ARTIST_NAME");
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        /**
         * The only property flagged as key; it maps to the _id column rather than a column named
         * after the field.
         */
        public final static Property SongId = new Property(6, long.class, "songId", true, "_id");
        public final static Property SongCover = new Property(7, String.class, "songCover", false, "SONG_COVER");
    }


    public DownloadSongDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, calling createTable on a database that already has the table
        // leaves that table in place instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_SONG\" (" + //
                "\"IS_NEW_DOWLOAD\" INTEGER NOT NULL ," + // 0: isNewDowload
                "\"NAME\" TEXT," + // 1: name
                "\"FILE_PATH\" TEXT," + // 2: filePath
                "\"ALBUM_NAME\" TEXT," + // 3: albumName
                "\"ARTIST_NAME\" TEXT," + // 4: artistName
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 6: songId
                "\"SONG_COVER\" TEXT);"); // 7: songCover
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_SONG\"";
        db.execSQL(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, DownloadSong entity) {
        // Null strings below are skipped rather than bound, so clearing first is what leaves their
        // slots NULL instead of holding values from an earlier use of this statement.
        stmt.clearBindings();
        // Slot is ordinal plus one: isNewDowload, ordinal 0, goes to slot 1 and is stored as 1 or
        // 0 in an INTEGER column.
        stmt.bindLong(1, entity.getIsNewDowload() ? 1L : 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(4, albumName);
        }
 
        String artistName = entity.getArtistName();
        if (artistName != null) {
            stmt.bindString(5, artistName);
        }
        stmt.bindLong(6, entity.getDuration());
        // songId, ordinal 6, fills slot 7, the _id column, so the entity's own id is written as
        // the row key.
        stmt.bindLong(7, entity.getSongId());
 
        String songCover = entity.getSongCover();
        if (songCover != null) {
            stmt.bindString(8, songCover);
        }
    }

    // Untyped entry point called by the base DAO.
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (DownloadSong) entity);
    }

    /**
     * Same bindings as the SQLiteStatement overload, made against greenDAO's statement wrapper;
     * both overloads must keep the same slot order.
     */
    protected final void bindValues(DatabaseStatement stmt, DownloadSong entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsNewDowload() ? 1L : 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(4, albumName);
        }
 
        String artistName = entity.getArtistName();
        if (artistName != null) {
            stmt.bindString(5, artistName);
        }
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getSongId());
 
        String songCover = entity.getSongCover();
        if (songCover != null) {
            stmt.bindString(8, songCover);
        }
    }

    // Untyped entry point called by the base DAO.
    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (DownloadSong) entity);
    }

    public Long readSongKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; _id is seventh, so with
        // offset 0 the key is read from column 6.
        return cursor.getLong(offset + 6);
    }    

    // Untyped entry point called by the base DAO.
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readSongKey(cursor, offset);
    }

    public DownloadSong readSongEntity(Cursor cursor, int offset) {
        // Arguments follow column order. A stored 0 in IS_NEW_DOWLOAD reads back as false and any
        // other number as true, and nullable text columns are checked with isNull so SQL NULL
        // becomes a null field.
        DownloadSong entity = new DownloadSong( //
            cursor.getShort(offset + 0) != 0, // isNewDowload
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // albumName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // artistName
            cursor.getLong(offset + 5), // duration
            cursor.getLong(offset + 6), // songId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // songCover
        );
        return entity;
    }

    // Untyped entry point called by the base DAO.
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readSongEntity(cursor, offset);
    }
    
    protected final Long updateSongKey(DownloadSong entity, long rowId) {
        // Receives the row id from an insert. Because _id is declared INTEGER PRIMARY KEY it is
        // SQLite's rowid, so this matches the songId that was bound into slot 7.
        entity.setSongId(rowId);
        return rowId;
    }

    // Untyped entry point called by the base DAO.
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateSongKey((DownloadSong) entity, rowId);
    }
    
    public Long getSongKey(DownloadSong entity) {
        // A null entity yields a null key; a non-null entity yields its primitive songId boxed to
        // a Long.
        if(entity != null) {
            return entity.getSongId();
        } else {
            return null;
        }
    }

    // Untyped entry point called by the base DAO.
    @Override
    public Object getKey(Object entity) {
        return getSongKey((DownloadSong) entity);
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO it may write into existing DownloadSong objects, as
        // the three-argument readEntity and updateSongKey do.
        return true;
    }
    
    // Fills an existing entity from the cursor, in readEntity's column order.
    @Override
    protected void readEntity(Cursor cursor, Object obj, int offset) {
        DownloadSong entity = (DownloadSong) obj;
        entity.setIsNewDowload(cursor.getShort(offset + 0) != 0);
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlbumName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArtistName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setSongId(cursor.getLong(offset + 6));
        entity.setSongCover(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    // songId is a primitive, so there is no "no key yet" state to tell insert from update.
    @Override
    protected boolean hasKey(Object entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
