/*
 * Maps PushConfiguration objects to the PUSH_CONFIGURATION table through greenDAO, keyed by the
 * entity's config key as text. Writes go through the two bindValues methods and reads through
 * readKey and readEntity, and all of them share one column order. Joined loads build a SELECT that
 * left-joins HOME_APPLIANCE_DATA, and loadCurrent splits each joined row into this entity and the
 * related one, which the session's HomePrilaBexDao reads. The join, the related read and
 * attachEntity all need the session given to the two-argument constructor.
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

/**
 * DAO for table "PUSH_CONFIGURATION".
*/
public class PushConfigurationDao extends AbstractDao<PushConfiguration, String> {

    public static final String TABLENAME = "PUSH_CONFIGURATION";

    /**
     * Joined SELECT text, built on the first getSelectSql call and then reused by loadByKey and
     * queryRaw.
     */
    private String selectSql;
    /**
     * Stays null when the one-argument constructor is used, yet getSelectSql and loadCurrent
     * dereference it.
     */
    private DaoSession daoSession;
    /**
     * Properties of entity PushConfiguration.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals follow column order: ordinal 0 is bind index 1 and cursor offset+0, and ordinal
         * 1, the key, is bind index 2 and offset+1. The binding code uses other accessor names:
         * this column holds getServiceId, PRIMARY_KEY holds getConfigKey and HA_ID holds
         * getPushToken.
         */
        public final static Property homePrilaBexPK = new Property(0, String.class, "homePrilaBexPK", false, "HOME_APPLIANCE_DATA_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property haId = new Property(2, String.class, "haId", false, "HA_ID");
    }


    public PushConfigurationDao(DaoConfig config) {
        super(config);
    }
    
    public PushConfigurationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_CONFIGURATION\" (" + //
                "\"HOME_APPLIANCE_DATA_PK\" TEXT," + // 0: homePrilaBexPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"HA_ID\" TEXT);"); // 2: haId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_CONFIGURATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushConfiguration entity) {
        // Clearing resets every parameter to NULL, so a null service id or push token left unbound
        // below is stored as NULL and does not keep the previous entity's value on a reused
        // statement.
        stmt.clearBindings();
 
        String serviceId = entity.getServiceId();
        if (serviceId != null) {
            stmt.bindString(1, serviceId);
        }
        // The config key is bound with no null check because PRIMARY_KEY is declared NOT NULL.
        stmt.bindString(2, entity.getConfigKey());
 
        String pushToken = entity.getPushToken();
        if (pushToken != null) {
            stmt.bindString(3, pushToken);
        }
    }

    /**
     * Same bindings for the Android statement type; both methods must stay in step with each other
     * and with the column order in createTable.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushConfiguration entity) {
        stmt.clearBindings();
 
        String serviceId = entity.getServiceId();
        if (serviceId != null) {
            stmt.bindString(1, serviceId);
        }
        stmt.bindString(2, entity.getConfigKey());
 
        String pushToken = entity.getPushToken();
        if (pushToken != null) {
            stmt.bindString(3, pushToken);
        }
    }

    @Override
    protected final void attachEntity(PushConfiguration entity) {
        super.attachEntity(entity);
        // Hands the entity the session this DAO was built with, after the base class has attached
        // it.
        entity.setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column, so it sits at offset+1; joined rows use the same offsets
        // because this table's columns come first.
        return cursor.getString(offset + 1); // primaryKey
    }    

    /** @inheritdoc */
    @Override
    public PushConfiguration readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that missing values become null; the key
        // column is read directly.
        PushConfiguration entity = new PushConfiguration( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // homePrilaBexPK
            cursor.getString(offset + 1), // primaryKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // haId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushConfiguration entity, int offset) {
        // Refills an existing instance in the same column order as the constructor call above.
        entity.setServiceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConfigKey(cursor.getString(offset + 1));
        entity.setPushToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(PushConfiguration entity, long rowId) {
        // The caller assigns the key, so the SQLite row id is ignored and the entity's own config
        // key is returned.
        return entity.getConfigKey();
    }
    
    @Override
    public String getKey(PushConfiguration entity) {
        if (entity != null) {
            return entity.getConfigKey();
        } else {
            return null;
        }
    }
        
    @Override
    public boolean hasKey(PushConfiguration entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** Builds the SELECT clause that joins the home appliance data of each row. */
    protected String getSelectSql() {
        // The text is cached after the first call, and the session's HomePrilaBexDao must
        // exist by then.
        if(selectSql == null) {
            // This table's columns come first under alias T, then the related columns under T0;
            // with three own columns, the joined ones start at cursor index 3, the offset
            // loadCurrent uses.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getHomePrilaBexDao().getAllColumns());
            builder.append(" FROM PUSH_CONFIGURATION T");
            // The LEFT JOIN keeps configurations with no matching row, whose T0 columns come back
            // as NULL; the trailing space lets callers append a clause directly.
            builder.append(" LEFT JOIN HOME_APPLIANCE_DATA T0 ON T.\"HOME_APPLIANCE_DATA_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    protected PushConfiguration loadCurrent(Cursor cursor, boolean lock) {
        PushConfiguration entity = loadCurrent(cursor, 0, lock);
        // Equals this table's column count, 3.
        int offset = getAllColumns().length;

        // Only the joined SELECT returns more columns than this table has, so cursors from plain
        // queries skip the related read and leave the service unset.
        if (cursor.getColumnCount() > offset) {
            HomeAppliance2 service = loadCurrentOther(daoSession.getHomePrilaBexDao(), cursor, offset);
            entity.setService(service);
        }

        return entity;    
    }

    /**
     * The key is compared as text with the TEXT primary key column.
     */
    public PushConfiguration loadByKey(String configKey) {
        assertSinglePk();
        if (configKey == null) { return null; }

        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Adds the condition on T's primary key with one placeholder, bound from keyArray below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { configKey.toString() };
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
    
    /** Reads all available rows from the given cursor and returns a list of new PushConfiguration objects. */
    public List<PushConfiguration> loadAllFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<PushConfiguration> list = new ArrayList<PushConfiguration>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries, so
            // each loadCurrent passes lock false, and the finally block releases the lock even if
            // a row fails. An empty cursor skips all of this and yields an empty list.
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
    
    protected List<PushConfiguration> loadAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllFromCursor(cursor);
        } finally {
            // The cursor is closed whether reading succeeds or throws.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PushConfiguration> queryRaw(String where, String... selectionArg) {
        // where is appended right after the join, so it must carry its own keyword, as in "WHERE
        // T.\"HA_ID\"=?". Columns need the T or T0 alias, since both tables have a PRIMARY_KEY
        // column.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadAllAndCloseCursor(cursor);
    }
 
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
