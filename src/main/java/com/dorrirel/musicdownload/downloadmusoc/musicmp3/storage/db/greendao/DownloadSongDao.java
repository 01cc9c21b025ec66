package com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fendatia.musicgo.model.DownloadSong;

import org.O000000o.O000000o.O000000o.O00000o0_2;
import org.O000000o.O000000o.O0000Oo0_2;

public class DownloadSongDao extends org.O000000o.O000000o.O000000o_2 {

    public static final String TABLENAME = "DOWNLOAD_SONG";

    /**
     * Properties of entity DownloadSong.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match column positions in createTable and cursor offsets in readEntity, and
         * bind indices are ordinal plus one. The key is SongId at ordinal 6, stored in column _id.
         */
        public final static O0000Oo0_2 IsNewDowload = new O0000Oo0_2(0, boolean.class, "isNewDowload", false, "IS_NEW_DOWLOAD");
        public final static O0000Oo0_2 Name = new O0000Oo0_2(1, String.class, "name", false, "NAME");
        public final static O0000Oo0_2 FilePath = new O0000Oo0_2(2, String.class, "filePath", false, "FILE_PATH");
        public final static O0000Oo0_2 AlbumName = new O0000Oo0_2(3, String.class, "albumName", false, "ALBUM_NAME");
        public final static O0000Oo0_2 ArtistName = new O0000Oo0_2(4, String.class, "artistName", false, "ARTIST_NAME");
        public final static O0000Oo0_2 Duration = new O0000Oo0_2(5, long.class, "duration", false, "DURATION");
        public final static O0000Oo0_2 SongId = new O0000Oo0_2(6, long.class, "songId", true, "_id");
        public final static O0000Oo0_2 SongCover = new O0000Oo0_2(7, String.class, "songCover", false, "SONG_COVER");
    }


    public DownloadSongDao(org.O000000o.O000000o.O00000o0.O000000o_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.O000000o.O000000o.O000000o.O000000o_2 db, boolean ifNotExists) {
        // With IF NOT EXISTS, calling this on an existing table does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must stay in step with Properties, both bindValues methods and
        // readEntity.
        db.O000000o("CREATE TABLE " + constraint + "\"DOWNLOAD_SONG\" (" + //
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
    public static void dropTable(org.O000000o.O000000o.O000000o.O000000o_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_SONG\"";
        db.O000000o(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, DownloadSong entity) {
        // Clearing first means every skipped null field is bound as SQL NULL, not a value left
        // from the previous entity.
        stmt.clearBindings();
        // Stored as 1 or 0. readEntity turns any nonzero value back into true.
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
        // songId is a primitive, so it is always bound and becomes the row's _id. Two entities
        // with the same songId collide on the primary key.
        stmt.bindLong(7, entity.getSongId());
 
        String songCover = entity.getSongCover();
        if (songCover != null) {
            stmt.bindString(8, songCover);
        }
    }

    // Untyped entry point called by the base DAO.
    @Override
    protected void O000000o(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (DownloadSong) entity);
    }

    /**
     * Same binding order as the SQLiteStatement version. Any change must be made to both.
     */
    protected final void bindValues(O00000o0_2 stmt, DownloadSong entity) {
        stmt.O00000o0();
        stmt.O000000o(1, entity.getIsNewDowload() ? 1L : 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.O000000o(2, name);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.O000000o(3, filePath);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.O000000o(4, albumName);
        }
 
        String artistName = entity.getArtistName();
        if (artistName != null) {
            stmt.O000000o(5, artistName);
        }
        stmt.O000000o(6, entity.getDuration());
        stmt.O000000o(7, entity.getSongId());
 
        String songCover = entity.getSongCover();
        if (songCover != null) {
            stmt.O000000o(8, songCover);
        }
    }

    // Untyped entry point called by the base DAO.
    @Override
    protected void O000000o(O00000o0_2 stmt, Object entity) {
        bindValues(stmt, (DownloadSong) entity);
    }

    public Long readKey(Cursor cursor, int offset) {
        // _id is the seventh column, hence offset 6. It is never null because the column is NOT
        // NULL.
        return cursor.getLong(offset + 6);
    }    

    // Untyped entry point called by the base DAO.
    @Override
    public Object O00000o0(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public DownloadSong readEntity(Cursor cursor, int offset) {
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
    public Object O00000o(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    protected final Long updateSongKey(DownloadSong entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's row id equals it, and writing it back keeps
        // the entity in step.
        entity.setSongId(rowId);
        return rowId;
    }

    // Untyped entry point called by the base DAO.
    @Override
    protected Object O000000o(Object entity, long rowId) {
        return updateSongKey((DownloadSong) entity, rowId);
    }
    
    public Long getSongKey(DownloadSong entity) {
        // A null entity has no key and yields null.
        if(entity != null) {
            return entity.getSongId();
        } else {
            return null;
        }
    }

    // Untyped entry point called by the base DAO.
    @Override
    public Object O000000o(Object entity) {
        return getSongKey((DownloadSong) entity);
    }

    @Override    
    protected final boolean O000000o() {
        return true;
    }
    
}
