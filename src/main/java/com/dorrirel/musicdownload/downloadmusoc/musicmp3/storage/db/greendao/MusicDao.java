/*
 * Maps Music objects to rows of a table named SystemMessage for greenDAO. Properties fixes field
 * ordinals and column names, and createTable lays the columns out in that order. bindValues fills
 * statement slot ordinal plus one, and the read methods use cursor column offset plus ordinal. The
 * key is a nullable Long id: an entity without one is inserted with a NULL id, SQLite picks the
 * row id, and updateMusicKey copies it back so hasKey then reports true. The untyped overrides
 * cast and forward to the typed methods for the base DAO.
 */
package com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fendatia.musicgo.model.Music;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class MusicDao extends org.greenrobot.greendao.AbstractDao {

    /**
     * The table name differs from the entity name; every SQL string in this class uses this same
     * name.
     */
    public static final String TABLENAME = "SystemMessage";

    /**
     * Properties of entity Music.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as key and the only one with a boxed type, so it can be null
         * before the entity is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * Integer.TYPE is the class of the primitive int, so type can never be null.
         */
        public final static Property Type = new Property(1, Integer.TYPE, "type", false, "type");
        public final static Property SongId = new Property(2, long.class, "songId", false, "songId");
        public final static Property Title = new Property(3, String.class, "title", false, "title");
        public final static Property Artist = new Property(4, String.class, "artist", false, "artist");
        public final static Property Album = new Property(5, String.class, "album", false, "album");
        public final static Property AlbumId = new Property(6, long.class, "albumId", false, "albumId");
        public final static Property CoverPath = new Property(7, String.class, "coverPath", false, "coverPath");
        public final static Property Duration = new Property(8, long.class, "duration", false, "duration");
        /**
         * The only text property whose column is declared NOT NULL.
         */
        public final static Property Path = new Property(9, String.class, "path", false, "path");
        public final static Property FileName = new Property(10, String.class, "fileName", false, "fileName");
        public final static Property FileSize = new Property(11, long.class, "fileSize", false, "fileSize");
    }


    public MusicDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting NULL into it makes SQLite assign a
        // new id larger than any this table has used before.
        db.execSQL("CREATE TABLE " + constraint + "\"SystemMessage\" (" + //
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
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SystemMessage\"";
        db.execSQL(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, Music entity) {
        // Skipped slots must read as NULL rather than as values from an earlier use of this
        // statement; for slot 1 that NULL is what makes SQLite assign the id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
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
        // path is bound with no null check, matching its NOT NULL column; Android's bindString
        // rejects null, so callers must set path before an insert or update.
        stmt.bindString(10, entity.getPath());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
        // fileSize, ordinal 11, takes slot 12, the last of the twelve columns.
        stmt.bindLong(12, entity.getFileSize());
    }

    // Untyped entry point called by the base DAO.
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Music) entity);
    }

    /**
     * Mirrors the SQLiteStatement overload for greenDAO's statement wrapper; both overloads must
     * bind the same slots in the same order.
     */
    protected final void bindValues(DatabaseStatement stmt, Music entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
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
        stmt.bindString(10, entity.getPath());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
        stmt.bindLong(12, entity.getFileSize());
    }

    // Untyped entry point called by the base DAO.
    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (Music) entity);
    }

    public Long readMusicKey(Cursor cursor, int offset) {
        // A NULL id column comes back as null rather than 0, which keeps the "not yet inserted"
        // state that hasKey checks.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    // Untyped entry point called by the base DAO.
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readMusicKey(cursor, offset);
    }

    public Music readMusicEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so with offset 2 the title is read from column 5. path is
        // read without isNull because its column is NOT NULL.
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
    public Object readEntity(Cursor cursor, int offset) {
        return readMusicEntity(cursor, offset);
    }
    
    protected final Long updateMusicKey(Music entity, long rowId) {
        // Called after an insert with the id SQLite assigned, so an entity inserted with a null id
        // carries its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    // Untyped entry point called by the base DAO.
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateMusicKey((Music) entity, rowId);
    }
    
    public Long getMusicKey(Music entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    // Untyped entry point called by the base DAO.
    @Override
    public Object getKey(Object entity) {
        return getMusicKey((Music) entity);
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO write into existing Music objects, as updateMusicKey
        // and the three-argument readEntity do.
        return true;
    }
    
    // Fills an existing entity from the cursor, in readEntity's column order.
    @Override
    protected void readEntity(Cursor cursor, Object obj, int offset) {
        Music entity = (Music) obj;
        // Uses the same column mapping as readMusicEntity but writes into an existing object, so
        // callers holding that instance see the refreshed values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setSongId(cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArtist(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlbum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlbumId(cursor.getLong(offset + 6));
        entity.setCoverPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.getLong(offset + 8));
        entity.setPath(cursor.getString(offset + 9));
        entity.setFileName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileSize(cursor.getLong(offset + 11));
    }

    // A null id means the entity has not been inserted yet.
    @Override
    protected boolean hasKey(Object entity) {
        return ((Music) entity).getId() != null;
    }
}
