/*
 * Persists SdkClient objects in the SDKCLIENT table through greenDAO and loads them back, either
 * alone or joined with their ACCOUNT row. The two bindValues overloads write entity getters into
 * statement parameters 1 to 6, in the same order as the Properties indexes 0 to 5. readEntity and
 * readKey read those six columns back from a cursor, starting at a given offset. The string in
 * PRIMARY_KEY, exposed by getClientId, is the identity key used by getKey, updateKeyAfterInsert
 * and findByKey. The join helpers getSelectSql, loadCurrentDeep, readAll and queryJoined rely on
 * the DaoSession given to the two-argument constructor.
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

/**
 * Maps SdkClient entities to the SDKCLIENT table, keyed by the string in the PRIMARY_KEY column.
 */
public class SDKClientDao extends AbstractDao<SdkClient, String> {

    public static final String TABLENAME = "SDKCLIENT";

    /**
     * Properties of entity SdkClient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position, and it must agree with the column
         * order in createTable, with the bind parameter number minus one, and with the cursor
         * offsets in readEntity; only primaryKey is flagged as the key.
         */
        public final static Property accountPK = new Property(0, String.class, "accountPK", false, "ACCOUNT_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property clientName = new Property(2, String.class, "clientName", false, "CLIENT_NAME");
        public final static Property clientId = new Property(3, String.class, "clientId", false, "CLIENT_ID");
        public final static Property creationDate = new Property(4, Long.class, "creationDate", false, "CREATION_DATE");
        public final static Property iconUrl = new Property(5, String.class, "iconUrl", false, "ICON_URL");
    }

    /**
     * Stays null with the one-argument constructor, yet attachEntity, getSelectSql and
     * loadCurrentDeep read it, so joined loading needs the two-argument constructor.
     */
    private DaoSession daoSession;


    public SDKClientDao(DaoConfig config) {
        super(config);
    }
    
    public SDKClientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same "IF NOT EXISTS " prefix is used for both the table and the ACCOUNT_PK index, so
        // with ifNotExists true an existing schema is not an error; the index serves
        // findByAccountPK and the join in getSelectSql.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SDKCLIENT\" (" +
                "\"ACCOUNT_PK\" TEXT," + // 0: accountPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"CLIENT_NAME\" TEXT," + // 2: clientName
                "\"CLIENT_ID\" TEXT," + // 3: clientId
                "\"CREATION_DATE\" INTEGER," + // 4: creationDate
                "\"ICON_URL\" TEXT);"); // 5: iconUrl
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SDKCLIENT_ACCOUNT_PK ON SDKCLIENT" +
                " (\"ACCOUNT_PK\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named; SQLite removes its ACCOUNT_PK index together with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SDKCLIENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SdkClient entity) {
        // A null field below is skipped and its parameter left unbound, which counts as NULL only
        // because earlier bindings are cleared first; otherwise a value from the previous entity
        // could be written.
        stmt.clearBindings();
 
        String accountPK = entity.getHaId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
        // PRIMARY_KEY is NOT NULL and this value is bound without a null check, so an entity needs
        // its client id before insert or update.
        stmt.bindString(2, entity.getClientId());
 
        String primaryKey = entity.getName();
        if (primaryKey != null) {
            stmt.bindString(3, primaryKey);
        }
 
        String clientName = entity.getType();
        if (clientName != null) {
            stmt.bindString(4, clientName);
        }
 
        // CREATION_DATE is the only INTEGER column, hence bindLong on the unboxed Long.
        Long clientId = entity.getTimestamp();
        if (clientId != null) {
            stmt.bindLong(5, clientId);
        }
 
        String creationDate = entity.getValue();
        if (creationDate != null) {
            stmt.bindString(6, creationDate);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for the platform SQLiteStatement; adding or
     * moving a column means changing both overloads alike.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SdkClient entity) {
        stmt.clearBindings();
 
        String accountPK = entity.getHaId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
        stmt.bindString(2, entity.getClientId());
 
        String primaryKey = entity.getName();
        if (primaryKey != null) {
            stmt.bindString(3, primaryKey);
        }
 
        String clientName = entity.getType();
        if (clientName != null) {
            stmt.bindString(4, clientName);
        }
 
        Long clientId = entity.getTimestamp();
        if (clientId != null) {
            stmt.bindLong(5, clientId);
        }
 
        String creationDate = entity.getValue();
        if (creationDate != null) {
            stmt.bindString(6, creationDate);
        }
    }

    @Override
    protected final void attachEntity(SdkClient entity) {
        super.attachEntity(entity);
        // The cast needs the constructor's session to be a WelviRixDaoSession; with the
        // one-argument constructor daoSession is null and null is passed on.
        entity.attachDaoSession((WelviRixDaoSession) daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset + 1 is PRIMARY_KEY (Properties index 1); offset is above zero when the row's
        // columns sit later in a joined cursor.
        return cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public SdkClient readEntity(Cursor cursor, int offset) {
        // Arguments follow column positions 0 to 5; isNull keeps SQL NULL as Java null, which
        // matters most for the Long column, while position 1 is read directly because the key
        // column is NOT NULL.
        SdkClient entity = new SdkClient(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceId
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // host
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sequence
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // token
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SdkClient entity, int offset) {
        // Fills an existing object in place from the same six positions instead of creating one,
        // with setters in the constructor's argument order.
        entity.setHaId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClientId(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SdkClient entity, long rowId) {
        // The key is a string the entity already holds, so the SQLite rowId from the insert is
        // ignored.
        return entity.getClientId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SdkClient entity) {
        if(entity != null) {
            // Must equal the value bound to parameter 2 in bindValues so that cached objects and
            // stored rows share one key.
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO's update operations be used on these entities.
        return true;
    }

    @Override
    public boolean hasKey(SdkClient entity)
    {
        // Always throws, so no caller can ask this DAO whether an entity already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Built once by findByAccountPK and shared afterwards; every call works on a per-thread copy.
     */
    private Query<SdkClient> allQuery;

    /** Loads all clients that belong to the given account key. */
    public List<SdkClient> findByAccountPK(String deviceId) {
        // The lock only guards the lazy build, so two first calls at once do not each create a
        // query.
        synchronized (this) {
            if (allQuery == null) {
                QueryBuilder<SdkClient> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, replaced on each call;
                // findByAccountPK("a1") runs the query with ACCOUNT_PK = "a1".
                queryBuilder.where(Properties.accountPK.eq((Object)null), new WhereCondition[0]);
                allQuery = queryBuilder.build();
            }
        }
        Query<SdkClient> query = allQuery.forCurrentThread();
        query.setParameter(0, deviceId);
        return query.list();
    }

    private String selectSql;

    /** Builds the SELECT statement that also reads the columns of the related account. */
    protected String getSelectSql() {
        // Built once and reused. SDKCLIENT columns come first under alias T, then every ACCOUNT
        // column under T0, which is the layout loadCurrentDeep reads. LEFT JOIN keeps clients with
        // no matching account, and the trailing space lets findByKey and queryJoined append a
        // clause directly.
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAccountDao().getAllColumns());
            builder.append(" FROM SDKCLIENT T");
            builder.append(" LEFT JOIN ACCOUNT T0 ON T.\"ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    protected SdkClient loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the client from position 0. lock tells loadCurrent whether to take the identity
        // scope lock itself, and readAll passes false because it already holds that lock.
        SdkClient entity = loadCurrent(cursor, 0, lock);
        // SDKCLIENT has six columns, so the account columns start at cursor position 6.
        int offset = getAllColumns().length;
 
        Account device = loadCurrentOther(daoSession.getAccountDao(), cursor, offset);
        entity.setAccount(device);
 
        return entity;    
    }

    /** Loads the entity with the given key together with its related account. */
    public SdkClient findByKey(String name)
    {
        // Throws unless the entity has exactly one key column, because the WHERE clause built
        // below binds a single value.
        assertSinglePk();
        if (name == null) {
            return null;
        }
 
        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Appends the T-qualified key column compared with a placeholder, which keyArray fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
 
        String[] keyArray = new String[] { name.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
         
        try {
            // No row returns null, more than one row throws because the key should be unique, and
            // exactly one row is loaded with its account; the finally closes the cursor on each of
            // these paths.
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

    protected List<SdkClient> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The finally also closes the cursor when reading a row throws.
            return readAll(cursor);
        } finally {
            cursor.close();
        }        
    }

    /** Reads all available rows from the given cursor and returns a list of new SdkClient objects. */
    public List<SdkClient> readAll(Cursor cursor) {
        // The list is sized to the row count; an empty cursor skips the loop and returns an empty
        // list without locking.
        int count = cursor.getCount();
        List<SdkClient> list = new ArrayList<SdkClient>(count);
         
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock held across the loop lets each loadCurrentDeep call pass lock false,
                // and reserveRoom prepares the scope for count new entries.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // In finally so the scope is released even if a row fails to load.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<SdkClient> queryJoined(String where, String... selectionArg) {
        // where follows the trailing space of getSelectSql, so it must bring its own keyword, e.g.
        // "WHERE T.\"CLIENT_NAME\"=?" with one argument; columns need the T or T0 alias because
        // both tables have PRIMARY_KEY.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
}
