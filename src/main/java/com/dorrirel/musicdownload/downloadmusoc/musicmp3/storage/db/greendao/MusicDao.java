package com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fendatia.musicgo.model.Music;

import org.O000000o.O000000o.O000000o.O00000o0_2;
import org.O000000o.O000000o.O0000Oo0_2;

public class MusicDao extends org.O000000o.O000000o.O000000o_2 {

    /**
     * The table is named SystemMessage, not after the entity, so raw queries must use this name.
     */
    public static final String TABLENAME = "SystemMessage";

    /**
     * Properties of entity Music.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a nullable Long, so a null id lets the database assign one on insert.
         */
        public final static O0000Oo0_2 Id = new O0000Oo0_2(0, Long.class, "id", true, "id");
        public final static O0000Oo0_2 Type = new O0000Oo0_2(1, Integer.TYPE, "type", false, "type");
        public final static O0000Oo0_2 SongId = new O0000Oo0_2(2, long.class, "songId", false, "songId");
        public final static O0000Oo0_2 Title = new O0000Oo0_2(3, String.class, "title", false, "title");
        public final static O0000Oo0_2 Artist = new O0000Oo0_2(4, String.class, "artist", false, "artist");
        public final static O0000Oo0_2 Album = new O0000Oo0_2(5, String.class, "album", false, "album");
        public final static O0000Oo0_2 AlbumId = new O0000Oo0_2(6, long.class, "albumId", false, "albumId");
        public final static O0000Oo0_2 CoverPath = new O0000Oo0_2(7, String.class, "coverPath", false, "coverPath");
        public final static O0000Oo0_2 Duration = new O0000Oo0_2(8, long.class, "duration", false, "duration");
        public final static O0000Oo0_2 Path = new O0000Oo0_2(9, String.class, "path", false, "path");
        public final static O0000Oo0_2 FileName = new O0000Oo0_2(10, String.class, "fileName", false, "fileName");
        public final static O0000Oo0_2 FileSize = new O0000Oo0_2(11, long.class, "fileSize", false, "fileSize");
    }


    public MusicDao(org.O000000o.O000000o.O00000o0.O000000o_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.O000000o.O000000o.O000000o.O000000o_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must stay in step with Properties, both bindValues methods and readEntity.
        // AUTOINCREMENT means ids of deleted rows are not reused.
        db.O000000o("CREATE TABLE " + constraint + "\"SystemMessage\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"type\" INTEGER NOT NULL ," + // 1: type
                "\"songId\" INTEGER NOT NULL ," + // 2: songId
                "\"title\" TEXT," + // 3: title
                "\"artist\" TEXT," + // 4: artist
                "\"album\" TEXT," + // 5: album
                "\"albumId\" INTEGER NOT NULL ," + // 6: albumId
                "\"coverPath\" TEXT," + // 7: coverPath
                "\"duration\" INTEGER NOT NULL ," + // 8: duration
                "\"path\" TEXT NOT NULL ," + // 9: path
                "\"fileName\" TEXT," + // 10: fileName
                "\"fileSize\" INTEGER NOT NULL );"); // 11: fileSize
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.O000000o.O000000o.O000000o.O000000o_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SystemMessage\"";
        db.O000000o(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, Music entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the next id and updateMusicKey writes it
        // back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int type is widened to long for binding and read back with getInt.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getSongId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(5, artist);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(6, album);
        }
        stmt.bindLong(7, entity.getAlbumId());
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(8, coverPath);
        }
        stmt.bindLong(9, entity.getDuration());
        // path is bound without a null check. It must be non-null, because bindString rejects null
        // and the column is NOT NULL.
        stmt.bindString(10, entity.getPath());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
        stmt.bindLong(12, entity.getFileSize());
    }

    // Untyped entry point called by the base DAO.
    @Override
    protected void O000000o(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Music) entity);
    }

    /**
     * Same binding order as the SQLiteStatement version, so change both together.
     */
    protected final void bindValues(O00000o0_2 stmt, Music entity) {
        stmt.O00000o0();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.O000000o(1, id);
        }
        stmt.O000000o(2, entity.getType());
        stmt.O000000o(3, entity.getSongId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.O000000o(4, title);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.O000000o(5, artist);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.O000000o(6, album);
        }
        stmt.O000000o(7, entity.getAlbumId());
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.O000000o(8, coverPath);
        }
        stmt.O000000o(9, entity.getDuration());
        // As above, path must be non-null here.
        stmt.O000000o(10, entity.getPath());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.O000000o(11, fileName);
        }
        stmt.O000000o(12, entity.getFileSize());
    }

    // Untyped entry point called by the base DAO.
    @Override
    protected void O000000o(O00000o0_2 stmt, Object entity) {
        bindValues(stmt, (Music) entity);
    }

    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 and may be null, unlike in DownloadSongDao, because id is a nullable
        // Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    // Untyped entry point called by the base DAO.
    @Override
    public Object O00000o0(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public Music readEntity(Cursor cursor, int offset) {
        // Offsets follow the Properties ordinals. path at offset 9 is read without an isNull check
        // because the column is NOT NULL.
        Music entity = new Music( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getLong(offset + 2), // songId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // artist
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // album
            cursor.getLong(offset + 6), // albumId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coverPath
            cursor.getLong(offset + 8), // duration
            cursor.getString(offset + 9), // path
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fileName
            cursor.getLong(offset + 11) // fileSize
        );
        return entity;
    }

    // Untyped entry point called by the base DAO.
    @Override
    public Object O00000o(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    protected final Long updateMusicKey(Music entity, long rowId) {
        // Called after insert with the new row id, so the entity carries its generated key.
        entity.setId(rowId);
        return rowId;
    }

    // Untyped entry point called by the base DAO.
    @Override
    protected Object O000000o(Object entity, long rowId) {
        return updateMusicKey((Music) entity, rowId);
    }
    
    public Long getMusicKey(Music entity) {
        // A null entity has no key and yields null. An unsaved entity yields its null id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    // Untyped entry point called by the base DAO.
    @Override
    public Object O000000o(Object entity) {
        return getMusicKey((Music) entity);
    }

    @Override    
    protected final boolean O000000o() {
        return true;
    }
    
}
