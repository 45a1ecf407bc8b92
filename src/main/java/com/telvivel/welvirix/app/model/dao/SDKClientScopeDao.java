/*
 * Stores SDKClientScope objects in the SDKCLIENT_SCOPE table and loads them back, either alone or
 * joined with the SDKCLIENT row their SDK_CLIENT_PK points to. bindValues writes three getters
 * into parameters 1 to 3 in Properties order. readEntity reads the same three columns from a
 * cursor offset. The value from getScope fills PRIMARY_KEY and serves as the identity key. Joined
 * reads put the SdkClient columns after the three scope columns and pass them to the session's
 * SDKClientDao.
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
import org.greenrobot.greendao.query.WhereCondition;

public class SDKClientScopeDao extends AbstractDao<SDKClientScope, String> {

    public static final String TABLENAME = "SDKCLIENT_SCOPE";

    /**
     * Properties of entity SDKClientScope.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions 0 to 2 must agree with the column order in createTable, with the bind
         * parameter number minus one, and with the read offsets.
         */
        public final static Property sdkClientPK = new Property(0, String.class, "sdkClientPK", false, "SDK_CLIENT_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property scope = new Property(2, String.class, "scope", false, "SCOPE");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity, getSelectSql and
     * loadCurrentDeep need it set.
     */
    private DaoSession daoSession;


    public SDKClientScopeDao(DaoConfig config) {
        super(config);
    }
    
    public SDKClientScopeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists decides whether an existing table is an error; no index is created on this
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SDKCLIENT_SCOPE\" (" +
                "\"SDK_CLIENT_PK\" TEXT," + // 0: sdkClientPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"SCOPE\" TEXT);"); // 2: scope
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SDKCLIENT_SCOPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SDKClientScope entity) {
        // Clearing makes a skipped null sdk client id or detail an unbound parameter, and so NULL,
        // instead of a value left over from the previous entity.
        stmt.clearBindings();
 
        String sdkClientPK = entity.getSdkClientId();
        if (sdkClientPK != null) {
            stmt.bindString(1, sdkClientPK);
        }
        // PRIMARY_KEY is NOT NULL and bound unconditionally, so the scope must be set before
        // writing.
        stmt.bindString(2, entity.getScope());
 
        String primaryKey = entity.getDetail();
        if (primaryKey != null) {
            stmt.bindString(3, primaryKey);
        }
    }

    /**
     * Mirror of the overload above for the platform SQLiteStatement; both mappings have to stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SDKClientScope entity) {
        stmt.clearBindings();
 
        String sdkClientPK = entity.getSdkClientId();
        if (sdkClientPK != null) {
            stmt.bindString(1, sdkClientPK);
        }
        stmt.bindString(2, entity.getScope());
 
        String primaryKey = entity.getDetail();
        if (primaryKey != null) {
            stmt.bindString(3, primaryKey);
        }
    }

    @Override
    protected final void attachEntity(SDKClientScope entity) {
        super.attachEntity(entity);
        // The cast succeeds only when the session is a WelviRixDaoSession, or null when the
        // one-argument constructor was used.
        entity.attach((WelviRixDaoSession) daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset + 1 is PRIMARY_KEY, so the cached key is the scope string.
        return cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public SDKClientScope readEntity(Cursor cursor, int offset) {
        // Three columns from offset; nullable ones go through isNull, while the NOT NULL key at
        // offset + 1 is read directly.
        SDKClientScope entity = new SDKClientScope(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ScopeId
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SDKClientScope entity, int offset) {
        // Refills an existing object in the same column order as the constructor call above.
        entity.setSdkClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setScope(cursor.getString(offset + 1));
        entity.setDetail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SDKClientScope entity, long rowId) {
        // The string key comes from the entity, so the SQLite rowId is not used.
        return entity.getScope();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SDKClientScope entity) {
        if(entity != null) {
            // Must match the value bound to parameter 2 so the identity scope and the stored row
            // agree.
            return entity.getScope();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(SDKClientScope entity)
    {
        // Always throws, so callers cannot ask this DAO whether an entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Created once and shared; callers get a per-thread copy.
     */
    private Query<SDKClientScope> allQuery;

    /** Loads all scopes that belong to the given SDK client key. */
    public List<SDKClientScope> findBySdkClientPK(String name) {
        // Synchronizing only the lazy build keeps two threads from each creating the query.
        synchronized (this) {
            if (allQuery == null) {
                QueryBuilder<SDKClientScope> queryBuilder = queryBuilder();
                // The null is replaced per call through setParameter(0, name);
                // findBySdkClientPK("c1") returns the scopes whose SDK_CLIENT_PK is "c1".
                queryBuilder.where(Properties.sdkClientPK.eq((Object)null), new WhereCondition[0]);
                allQuery = queryBuilder.build();
            }
        }
        Query<SDKClientScope> query = allQuery.forCurrentThread();
        query.setParameter(0, name);
        return query.list();
    }

    private String selectSql;

    /** Builds the SELECT statement that also reads the columns of the related SDK client. */
    protected String getSelectSql() {
        // Built once. Scope columns under T come first, then every SDKCLIENT column under T0,
        // matching the offset in loadCurrentDeep. The LEFT JOIN keeps scopes without a matching
        // client, and the trailing space lets a clause follow.
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getSDKClientDao().getAllColumns());
            builder.append(" FROM SDKCLIENT_SCOPE T");
            builder.append(" LEFT JOIN SDKCLIENT T0 ON T.\"SDK_CLIENT_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    protected SDKClientScope loadCurrentDeep(Cursor cursor, boolean lock) {
        SDKClientScope entity = loadCurrent(cursor, 0, lock);
        // Three scope columns come first, so offset is 3 and SDKClientDao reads its six columns
        // from cursor positions 3 to 8.
        int offset = getAllColumns().length;

        SdkClient client = loadCurrentOther(daoSession.getSDKClientDao(), cursor, offset);
        entity.setSdkClient(client);

        return entity;
    }

    /** Loads the entity with the given key together with its related SDK client. */
    public SDKClientScope findByKey(String name)
    {
        // The single-value WHERE below needs exactly one key column.
        assertSinglePk();
        if (name == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { name.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // Zero rows returns null, several rows throw, and one row is loaded with its client;
            // the finally closes the cursor in each case.
            if (!cursor.moveToFirst()) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // true because no outer identity scope lock is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    protected List<SDKClientScope> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The finally closes the cursor even if reading a row throws.
            return readAll(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new SDKClientScope objects. */
    public List<SDKClientScope> readAll(Cursor cursor) {
        int count = cursor.getCount();
        List<SDKClientScope> list = new ArrayList<>(count);

        if (cursor.moveToFirst()) {
            // The scope lock is held across the whole loop, which is why loadCurrentDeep gets lock
            // false; an empty cursor returns the empty list without locking.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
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

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<SDKClientScope> queryJoined(String where, String... selectionArg) {
        // The caller's text follows the trailing space, so it must carry its own keyword, e.g.
        // "WHERE T0.\"CLIENT_NAME\"=?" to filter on the joined client.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
}
