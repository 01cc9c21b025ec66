/*
 * Maps SongRecord objects to rows of the SEARCH_HISTORY table and back for greenDAO. Column order
 * is fixed: query text at position 0, time at 1 and the autoincrement _id at 2. The Properties
 * ordinals, the bind indices 1 to 3 and the cursor offsets all follow that order. The row id is
 * kept in the entity through getDuration and setDuration: binding leaves it NULL for a new record,
 * SQLite assigns one, and updateEntityKeyAfterInsert writes it back. The untyped overrides at the
 * end only cast to SongRecord and call the typed methods.
 */
package com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fendatia.musicgo.storage.db.SongRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchHistoryDao extends AbstractDao {
    public static final String TABLENAME = "SEARCH_HISTORY";

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * Each ordinal is the column's position in the CREATE TABLE statement below, not the order
         * of declaration.
         */
        public static final Property Id = new Property(2, Long.class, "id", true, "_id");
        public static final Property Query = new Property(0, String.class, "query", false, "query");
        public static final Property Time = new Property(1, Long.TYPE, "time", false, "time");
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        // time is NOT NULL, so the readers take it with getLong and no isNull check. _id, as
        // INTEGER PRIMARY KEY AUTOINCREMENT, gets a new, never reused id whenever NULL is
        // inserted.
        sb.append("\"SEARCH_HISTORY\" (\"query\" TEXT,\"time\" INTEGER NOT NULL ,\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
        db.execSQL(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"SEARCH_HISTORY\"");
        db.execSQL(sb.toString());
    }

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Reads only the key column. With offset 0 that is index 2; with offset 3 (another entity's
     * three columns first) it is index 5. A NULL gives null rather than 0.
     */
    public Long readKeyValue(Cursor cursor, int offset) {
        int idIndex = offset + 2;
        return cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
    }

    public Long getEntityKey(SongRecord songRecord) {
        if (songRecord != null) {
            return songRecord.getDuration();
        }
        return null;
    }

    /**
     * rowId is the id SQLite returned for the insert. Storing it makes hasKey true for this object
     * from then on.
     */
    protected final Long updateEntityKeyAfterInsert(SongRecord songRecord, long rowId) {
        songRecord.setDuration(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    protected final void bindSqliteStatement(SQLiteStatement statement, SongRecord songRecord) {
        // The statement is reused, so clearing first makes a null name or duration bind as NULL
        // instead of the previous row's value.
        statement.clearBindings();
        String name = songRecord.getName();
        if (name != null) {
            statement.bindString(1, name);
        }
        statement.bindLong(2, songRecord.getSongId());
        Long duration = songRecord.getDuration();
        // A null duration leaves parameter 3 NULL, so SQLite chooses the _id on insert.
        if (duration != null) {
            statement.bindLong(3, duration.longValue());
        }
    }

    /**
     * Binds the same values as bindSqliteStatement, for greenDAO's Database statement wrapper.
     * Keep the two in step when a column changes.
     */
    protected final void bindDatabaseStatement(DatabaseStatement databaseStatement, SongRecord songRecord) {
        databaseStatement.clearBindings();
        String name = songRecord.getName();
        if (name != null) {
            databaseStatement.bindString(1, name);
        }
        databaseStatement.bindLong(2, songRecord.getSongId());
        Long duration = songRecord.getDuration();
        if (duration != null) {
            databaseStatement.bindLong(3, duration.longValue());
        }
    }

    /**
     * Builds a new SongRecord from the three columns starting at offset. The constructor's
     * argument order matches the column order.
     */
    public SongRecord readEntityValue(Cursor cursor, int offset) {
        int queryIndex = offset + 0;
        Long id = null;
        String query = cursor.isNull(queryIndex) ? null : cursor.getString(queryIndex);
        long time = cursor.getLong(offset + 1);
        int idIndex = offset + 2;
        if (!cursor.isNull(idIndex)) {
            id = Long.valueOf(cursor.getLong(idIndex));
        }
        return new SongRecord(query, time, id);
    }

    @Override
    public Object getKey(Object obj) {
        return getEntityKey((SongRecord) obj);
    }

    @Override
    protected Object updateKeyAfterInsert(Object obj, long rowId) {
        return updateEntityKeyAfterInsert((SongRecord) obj, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement statement, Object obj) {
        bindSqliteStatement(statement, (SongRecord) obj);
    }

    @Override
    protected void bindValues(DatabaseStatement databaseStatement, Object obj) {
        bindDatabaseStatement(databaseStatement, (SongRecord) obj);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readEntityValue(cursor, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readKeyValue(cursor, offset);
    }
    @Override
    protected void readEntity(Cursor cursor, Object obj, int offset) {
        SongRecord songRecord = (SongRecord) obj;
        // Refills an existing object in place, using the same column mapping as readEntityValue.
        songRecord.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        songRecord.setSongId(cursor.getLong(offset + 1));
        songRecord.setDuration(cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
    }

    @Override
    protected boolean hasKey(Object obj) {
        // True only once an id has been set, such as after an insert or a load.
        return ((SongRecord) obj).getDuration() != null;
    }
}
