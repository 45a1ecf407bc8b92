/*
 * Maps PushKey objects to the PUSH_KEY table through greenDAO, keyed by the entity's key name and
 * linked to a push configuration through PUSH_CONFIGURATION_PK. Writes go through bindValues and
 * reads through readKey and readEntity, in one shared column order. Lookups by owning
 * configuration use a prepared query that is built once and reused per thread. loadByKey and
 * queryRaw use a SELECT that left-joins PUSH_CONFIGURATION and read the joined part with the
 * session's PushConfigurationDao, so they need the session from the two-argument constructor.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PUSH_KEY".
*/
public class PushKeyDao extends AbstractDao<PushKey, String> {

    public static final String TABLENAME = "PUSH_KEY";

    /**
     * Joined SELECT text, built on the first getSelectSql call and reused by loadByKey and
     * queryRaw.
     */
    private String selectSql;
    /**
     * Stays null with the one-argument constructor, yet getSelectSql, loadCurrent and attachEntity
     * use it.
     */
    private DaoSession daoSession;
    /**
     * Properties of entity PushKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals follow column order: ordinal 0 is bind index 1 and cursor offset+0. The binding
         * code stores getPushConfigurationKey here, getKeyName in PRIMARY_KEY and getKeyValue in
         * KEY.
         */
        public final static Property pushConfigurationPK = new Property(0, String.class, "pushConfigurationPK", false, "PUSH_CONFIGURATION_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property key = new Property(2, String.class, "key", false, "KEY");
    }

    /**
     * Built once by queryByPushConfigurationPK and shared; each thread works on its own copy
     * obtained through forCurrentThread.
     */
    private Query<PushKey> pushConfigurationPKQuery;

    public PushKeyDao(DaoConfig config) {
        super(config);
    }
    
    public PushKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_KEY\" (" + //
                "\"PUSH_CONFIGURATION_PK\" TEXT," + // 0: pushConfigurationPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"KEY\" TEXT);"); // 2: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_KEY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushKey entity) {
        // Clearing resets every parameter to NULL, so a null configuration key or key value left
        // unbound is stored as NULL rather than keeping an earlier entity's value.
        stmt.clearBindings();
 
        String pushConfigurationPK = entity.getPushConfigurationKey();
        if (pushConfigurationPK != null) {
            stmt.bindString(1, pushConfigurationPK);
        }
        // The key name is bound with no null check because PRIMARY_KEY is declared NOT NULL.
        stmt.bindString(2, entity.getKeyName());
 
        String keyValue = entity.getKeyValue();
        if (keyValue != null) {
            stmt.bindString(3, keyValue);
        }
    }

    /**
     * Same bindings for the Android statement type; both methods must match the column order in
     * createTable.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushKey entity) {
        stmt.clearBindings();
 
        String pushConfigurationPK = entity.getPushConfigurationKey();
        if (pushConfigurationPK != null) {
            stmt.bindString(1, pushConfigurationPK);
        }
        stmt.bindString(2, entity.getKeyName());
 
        String keyValue = entity.getKeyValue();
        if (keyValue != null) {
            stmt.bindString(3, keyValue);
        }
    }

    @Override
    protected final void attachEntity(PushKey entity) {
        super.attachEntity(entity);
        // Gives the entity the session this DAO was built with, once the base class has attached
        // it.
        entity.setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column, so it sits at offset+1, both in plain rows and in joined
        // rows where this table's columns come first.
        return cursor.getString(offset + 1); // primaryKey
    }    

    /** @inheritdoc */
    @Override
    public PushKey readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so missing values become null; the key column is read
        // directly.
        PushKey entity = new PushKey( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pushConfigurationPK
            cursor.getString(offset + 1), // primaryKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // key
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushKey entity, int offset) {
        // Refills an existing instance in the constructor's column order.
        entity.setPushConfigurationKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKeyName(cursor.getString(offset + 1));
        entity.setKeyValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(PushKey entity, long rowId) {
        // The key is assigned by the caller, so the SQLite row id is ignored and the key name is
        // returned.
        return entity.getKeyName();
    }
    
    @Override
    public String getKey(PushKey entity) {
        if (entity != null) {
            return entity.getKeyName();
        } else {
            return null;
        }
    }
        
    @Override
    public boolean hasKey(PushKey entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** Queries the push keys that belong to the given push configuration. */
    public List<PushKey> queryByPushConfigurationPK(String pushConfigurationPK) {
        // The lock only guards the one-time build, so two threads arriving together cannot both
        // create the query.
        synchronized (this) {
            if (pushConfigurationPKQuery == null) {
                QueryBuilder<PushKey> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real value is set on each call below.
                queryBuilder.where(Properties.pushConfigurationPK.eq(null));
                pushConfigurationPKQuery = queryBuilder.build();
            }
        }
        // This thread's own instance, so setting the parameter here does not change what another
        // thread's query binds.
        Query<PushKey> query = pushConfigurationPKQuery.forCurrentThread();
        // A null argument gives PUSH_CONFIGURATION_PK = NULL, which SQL never treats as true, so
        // the result is an empty list and not the keys without a configuration.
        query.setParameter(0, pushConfigurationPK);
        return query.list();
    }

    /** Builds the SELECT clause that joins the push configuration of each row. */
    protected String getSelectSql() {
        if(selectSql == null) {
            // This table's columns come first under alias T, then the configuration columns under
            // T0; with three own columns, the joined ones start at index 3.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPushConfigurationDao().getAllColumns());
            builder.append(" FROM PUSH_KEY T");
            // The LEFT JOIN keeps keys whose configuration row is missing, with NULL T0 columns;
            // the trailing space lets callers append a clause directly.
            builder.append(" LEFT JOIN PUSH_CONFIGURATION T0 ON T.\"PUSH_CONFIGURATION_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    protected PushKey loadCurrent(Cursor cursor, boolean lock) {
        PushKey entity = loadCurrent(cursor, 0, lock);
        // Equals this table's column count, 3, which is where the T0 columns begin.
        int offset = getAllColumns().length;

        // Only the joined SELECT has more columns than this table, so plain query cursors skip the
        // related read and leave the configuration unset.
        if (cursor.getColumnCount() > offset) {
            PushConfiguration pushConfiguration = loadCurrentOther(daoSession.getPushConfigurationDao(), cursor, offset);
            entity.setPushConfiguration(pushConfiguration);
        }

        return entity;    
    }

    /**
     * The key is bound as text against the TEXT primary key. A null key returns null without a
     * query.
     */
    public PushKey loadByKey(String keyName) {
        assertSinglePk();
        if (keyName == null) { return null; }

        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Adds the condition on T's primary key with one placeholder, bound from keyArray below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { keyName.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single read takes the identity scope lock itself.
            return loadCurrent(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PushKey objects. */
    public List<PushKey> loadAllFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<PushKey> list = new ArrayList<PushKey>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries, so
            // each loadCurrent passes lock false, and the finally block unlocks even when a row
            // fails. An empty cursor returns an empty list without locking.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrent(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<PushKey> loadAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllFromCursor(cursor);
        } finally {
            // The cursor is closed whether reading succeeds or throws.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PushKey> queryRaw(String where, String... selectionArg) {
        // where follows the join directly, so it must include its keyword, as in "WHERE
        // T.\"KEY\"=?". Columns need the T or T0 alias, since both tables have PRIMARY_KEY.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadAllAndCloseCursor(cursor);
    }
 
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
