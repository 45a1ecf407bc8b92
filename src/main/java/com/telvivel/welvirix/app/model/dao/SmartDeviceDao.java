/*
 * Stores SmartDevice entities in the SQLite table SMART_DEVICE through greenDAO, keyed by the text
 * device id. bindValues copies entity fields into statement parameters for inserts and updates,
 * and both readEntity methods turn a cursor row back into an entity. findByAccountPk filters
 * devices by account using one query that is built once and cached. The deep-loading methods LEFT
 * JOIN the ACCOUNT table and read the account columns, which follow the device columns in the same
 * cursor row. They dereference daoSession, so they need the two-argument constructor.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;

/**
 * DAO for table "SMART_DEVICE".
 */
public class SmartDeviceDao extends AbstractDao<SmartDevice, String> {

    /**
     * The SQL in createTable, dropTable and getSelectSql spells the table name out again, so
     * renaming the table means changing those strings as well.
     */
    public static final String TABLENAME = "SMART_DEVICE";

    /**
     * Properties of entity SmartDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column ordinal. It must match the column order in
         * createTable and the cursor offsets read in both readEntity methods.
         * Statement bind indices are this ordinal plus one.
         */
        public final static Property accountPk = new Property(0, String.class, "accountPK", false, "ACCOUNT_PK");
        /**
         * This is the only property flagged as a key, so getPkColumns, which loadDeep uses, yields
         * just PRIMARY_KEY.
         */
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property identifier = new Property(2, String.class, "identifier", false, "IDENTIFIER");
        public final static Property instanceName = new Property(3, String.class, "instanceName", false, "INSTANCE_NAME");
        public final static Property platform = new Property(4, String.class, "platform", false, "PLATFORM");
        public final static Property pushId = new Property(5, String.class, "pushId", false, "PUSH_ID");
        public final static Property type = new Property(6, String.class, "type", false, "TYPE");
        /**
         * Stored as an INTEGER column holding 1 or 0, or NULL when the value is absent.
         */
        public final static Property tokenValid = new Property(7, Boolean.class, "tokenValid", false, "TOKEN_VALID");
    }

    /**
     * Stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * The join SELECT is built lazily on first use and then reused by loadDeep and queryDeep.
     */
    private String selectSql;
    /**
     * A template query shared by all threads; each call works on a per-thread copy of it.
     */
    private Query<SmartDevice> query;

    public SmartDeviceDao(DaoConfig config) {
        super(config);
    }
    
    public SmartDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_DEVICE\" (" +
                "\"ACCOUNT_PK\" TEXT," + // 0: accountPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"IDENTIFIER\" TEXT," + // 2: identifier
                "\"INSTANCE_NAME\" TEXT," + // 3: instanceName
                "\"PLATFORM\" TEXT," + // 4: platform
                "\"PUSH_ID\" TEXT," + // 5: pushId
                "\"TYPE\" TEXT," + // 6: type
                "\"TOKEN_VALID\" INTEGER);"); // 7: tokenValid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_DEVICE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SmartDevice entity) {
        // Clearing first matters because the statement is reused: a nullable field that is skipped
        // below becomes NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String accountPK = entity.getAccountId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
        // The device id is bound without a null check because its column is the NOT NULL primary
        // key, so every entity must carry one.
        stmt.bindString(2, entity.getDeviceId());
 
        // Column and getter names differ here: IDENTIFIER takes brand, PLATFORM type, PUSH_ID
        // firmware, TYPE icon and TOKEN_VALID connected. readEntity uses the same pairs, so values
        // survive a round trip.
        String identifier = entity.getBrand();
        if (identifier != null) {
            stmt.bindString(3, identifier);
        }
 
        String instanceName = entity.getInstanceName();
        if (instanceName != null) {
            stmt.bindString(4, instanceName);
        }
 
        String platform = entity.getType();
        if (platform != null) {
            stmt.bindString(5, platform);
        }
 
        String pushId = entity.getFirmware();
        if (pushId != null) {
            stmt.bindString(6, pushId);
        }
 
        String type = entity.getIcon();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        Boolean tokenValid = entity.getConnected();
        if (tokenValid != null) {
            // For example connected=false is stored as 0, not NULL; only a null Boolean leaves the
            // column NULL.
            stmt.bindLong(8, tokenValid ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SmartDevice entity) {
        // Mirrors the DatabaseStatement overload for Android's own statement type; both must bind
        // the same indices in the same order.
        stmt.clearBindings();
 
        String accountPK = entity.getAccountId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
        stmt.bindString(2, entity.getDeviceId());
 
        String identifier = entity.getBrand();
        if (identifier != null) {
            stmt.bindString(3, identifier);
        }
 
        String instanceName = entity.getInstanceName();
        if (instanceName != null) {
            stmt.bindString(4, instanceName);
        }
 
        String platform = entity.getType();
        if (platform != null) {
            stmt.bindString(5, platform);
        }
 
        String pushId = entity.getFirmware();
        if (pushId != null) {
            stmt.bindString(6, pushId);
        }
 
        String type = entity.getIcon();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        Boolean tokenValid = entity.getConnected();
        if (tokenValid != null) {
            stmt.bindLong(8, tokenValid ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void attachEntity(SmartDevice entity) {
        super.attachEntity(entity);
        // The cast requires the session to be a WelviRixDaoSession; otherwise a ClassCastException
        // is thrown here.
        entity.attachDaoSession((WelviRixDaoSession) daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 1 because ACCOUNT_PK takes ordinal 0.
        return cursor.getString(offset + 1);
    }

    /** @inheritdoc */
    @Override
    public SmartDevice readEntity(Cursor cursor, int offset) {
        // Every index is relative to offset, so the same code reads the device columns wherever
        // they start in the row, which is 0 in the join SELECT.
        SmartDevice entity = new SmartDevice(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountPK
            cursor.getString(offset + 1), // primaryKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // identifier
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // instanceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // platform
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pushId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // tokenValid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SmartDevice entity, int offset) {
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // No isNull check is needed because the key column is NOT NULL.
        entity.setDeviceId(cursor.getString(offset + 1));
        entity.setBrand(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInstanceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFirmware(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setConnected(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SmartDevice entity, long rowId) {
        // The SQLite rowId is ignored, since the key is the text id the caller set before
        // inserting.
        return entity.getDeviceId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SmartDevice entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SmartDevice entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Loads the smart devices that belong to the given account key. */
    public List<SmartDevice> findByAccountPk(String accountPk) {
        // Locking on the DAO keeps concurrent first calls from each building their own query.
        synchronized (this) {
            if (query == null) {
                QueryBuilder<SmartDevice> queryBuilder = queryBuilder();
                // the account key is bound as parameter 0 on each call
                queryBuilder.where(Properties.accountPk.eq((Object) null));
                query = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setParameter does not race with
        // other callers.
        Query<SmartDevice> query = this.query.forCurrentThread();
        query.setParameter(0, accountPk);
        return query.list();
    }    

    /**
     * Produces SELECT T.<device columns>,T0.<account columns> FROM SMART_DEVICE T LEFT JOIN
     * ACCOUNT T0 ON the account key. The LEFT JOIN keeps devices that have no matching account
     * row.
     */
    protected String getSelectSql() {
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAccountDao().getAllColumns());
            builder.append(" FROM SMART_DEVICE T");
            builder.append(" LEFT JOIN ACCOUNT T0 ON T.\"ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    protected SmartDevice loadCurrentDeep(Cursor cursor, boolean lock) {
        // The lock flag is true for a single load and false in bulk loads, where the caller
        // already holds the identity scope lock.
        SmartDevice entity = (SmartDevice)loadCurrent((Cursor)cursor, (int)0, (boolean)lock);
        // The account columns start right after the device columns; with eight device properties
        // that is index 8.
        int offset = getAllColumns().length;
        entity.setAccount(loadCurrentOther(daoSession.getAccountDao(), cursor, offset));
        return entity;
    }
    
    public SmartDevice loadDeep(String primaryKey) {
        // Throws unless the entity has exactly one key column, which the single ? placeholder
        // below relies on.
        assertSinglePk();
        if (primaryKey == null) {
            return null;
        }
        StringBuilder selectSql = new StringBuilder(getSelectSql());
        selectSql.append("WHERE ");
        // This appends T."PRIMARY_KEY"=?, and the key is bound as its only argument.
        SqlUtils.appendColumnsEqValue(selectSql, "T", getPkColumns());
        String sql = selectSql.toString();
        Cursor cursor = db.rawQuery(sql, new String[]{ primaryKey.toString() });
        try {
            // No row gives null; two or more rows throw, with the row count in the message.
            if (!cursor.moveToFirst()) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true because no outer identity scope lock is held on this path.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    public List<SmartDevice> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Presized to the row count so adding rows never grows the list.
        List<SmartDevice> list = new ArrayList<SmartDevice>(count);
        
        // An empty cursor returns the empty list without calling the identity scope at all.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                // Reserving room for all rows up front avoids growing the identity scope
                // repeatedly while rows are loaded.
                identityScope.reserveRoom(count);
            }
            // The finally block ensures unlock() runs after the identity scope lock() even when loading a row throws.
            try {
                do {
                    // Passes false because the identity scope lock taken above is already held.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * The cursor is closed even when loading throws, so callers must not use it afterwards.
     */
    protected List<SmartDevice> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<SmartDevice> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the join SELECT, so it must begin with a
        // clause keyword such as WHERE and use the T and T0 aliases. For example queryDeep("WHERE
        // T.\"TYPE\"=?", "x") binds "x" to the single ?.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
