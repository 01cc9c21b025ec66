/*
 * Maps NamedCount objects to the SUGGESTION_STORE table, which has a suggestion text column and an
 * _id integer column but no primary key. The name goes to column 0 and bind parameter 1, and the
 * count to column 1 and parameter 2. Null values are left unbound and stored as NULL. Every key
 * method returns null and hasKey is false, so greenDAO has no key to track for these rows or to
 * write back after insert. The untyped overrides cast to NamedCount and call the typed methods.
 */
package com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fendatia.musicgo.storage.db.NamedCount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SuggestionStoreDao extends AbstractDao {
    public static final String TABLENAME = "SUGGESTION_STORE";


    public static class Properties {
        /**
         * The primary-key flag is false although the column is named _id. Ordinal 1 matches its
         * place in the CREATE statement.
         */
        public static final Property Id = new Property(1, Long.class, "_id", false, "_id");
        public static final Property Suggestion = new Property(0, String.class, "suggestion", false, "suggestion");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        // _id is a plain INTEGER, not a primary key, so SQLite neither fills it on insert nor
        // rejects duplicates. Each row holds whatever count was bound, and the same suggestion may
        // appear more than once.
        sb.append("\"SUGGESTION_STORE\" (\"suggestion\" TEXT,\"_id\" INTEGER);");
        db.execSQL(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"SUGGESTION_STORE\"");
        db.execSQL(sb.toString());
    }

    public SuggestionStoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // The table has no primary key, so there is no key to read, return or update.
    public Void readKeyValue(Cursor cursor, int offset) {
        return null;
    }

    public Void getEntityKey(NamedCount namedCount) {
        return null;
    }

    /**
     * rowId is dropped, since no field in the entity takes it.
     */
    protected final Void updateEntityKeyAfterInsert(NamedCount namedCount, long rowId) {
        return null;
    }

    protected final void bindSqliteStatement(SQLiteStatement statement, NamedCount namedCount) {
        // Clearing first makes a null name or count bind as NULL rather than as a value left from
        // an earlier row.
        statement.clearBindings();
        String name = namedCount.getName();
        if (name != null) {
            statement.bindString(1, name);
        }
        Long count = namedCount.getCount();
        if (count != null) {
            statement.bindLong(2, count.longValue());
        }
    }

    /**
     * Must bind the same positions as bindSqliteStatement.
     */
    protected final void bindDatabaseStatement(DatabaseStatement databaseStatement, NamedCount namedCount) {
        databaseStatement.clearBindings();
        String name = namedCount.getName();
        if (name != null) {
            databaseStatement.bindString(1, name);
        }
        Long count = namedCount.getCount();
        if (count != null) {
            databaseStatement.bindLong(2, count.longValue());
        }
    }

    /**
     * With offset 0, column 0 gives the suggestion and column 1 the count. A NULL in column 1
     * yields a null count, not 0.
     */
    public NamedCount readEntityValue(Cursor cursor, int offset) {
        int suggestionIndex = offset + 0;
        Long count = null;
        String suggestion = cursor.isNull(suggestionIndex) ? null : cursor.getString(suggestionIndex);
        int countIndex = offset + 1;
        if (!cursor.isNull(countIndex)) {
            count = Long.valueOf(cursor.getLong(countIndex));
        }
        return new NamedCount(suggestion, count);
    }

    @Override
    public Object getKey(Object obj) {
        // The result is discarded, and the key returned is always null.
        getEntityKey((NamedCount) obj);
        return null;
    }

    @Override
    protected Object updateKeyAfterInsert(Object obj, long rowId) {
        return updateEntityKeyAfterInsert((NamedCount) obj, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement statement, Object obj) {
        bindSqliteStatement(statement, (NamedCount) obj);
    }

    @Override
    protected void bindValues(DatabaseStatement databaseStatement, Object obj) {
        bindDatabaseStatement(databaseStatement, (NamedCount) obj);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readEntityValue(cursor, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        readKeyValue(cursor, offset);
        return null;
    }
    @Override
    protected void readEntity(Cursor cursor, Object obj, int offset) {
        NamedCount namedCount = (NamedCount) obj;
        // Writes the fields directly rather than through setters, using the same columns as
        // readEntityValue.
        namedCount.name = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        namedCount.count = cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1));
    }

    @Override
    protected boolean hasKey(Object obj) {
        // No primary key, so an entity never has one.
        return false;
    }
}
