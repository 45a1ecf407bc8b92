/*
 * Persists NotificationCategoryInApp entities in the NOTIFICATION_CATEGORY_IN_APP table through
 * greenDAO's AbstractDao, keyed by a string category id held in the PRIMARY_KEY column. Writes go
 * through the two bindValues overloads, which fill statement parameters in column order. Reads go
 * through readEntity, which takes columns at fixed offsets from a cursor. The deep-loading methods
 * share one cached SELECT that left-joins the ACCOUNT table, so each loaded category can carry its
 * account, read from the columns that follow its own. loadByAccountPk instead keeps one lazily
 * built query per DAO and runs a per-thread copy with the account id bound.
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
import org.greenrobot.greendao.identityscope.IdentityScope;

public class NotificationCategoryInAppDao extends AbstractDao<NotificationCategoryInApp, String> {

    public static final String TABLENAME = "NOTIFICATION_CATEGORY_IN_APP";

    /**
     * Properties of entity NotificationCategoryInApp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinals 0 to 4 are the cursor offsets used by readEntity and one less than the
         * parameter indexes used by bindValues; only PrimaryKey passes true as the key flag.
         */
        public final static Property NotificationCategoryInAppAccountPK = new Property(0, String.class, "notificationCategoryInAppAccountPK", false, "NOTIFICATION_CATEGORY_IN_APP_ACCOUNT_PK");
        public final static Property PrimaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property HaId = new Property(3, String.class, "haId", false, "HA_ID");
        public final static Property Enabled = new Property(4, boolean.class, "enabled", false, "ENABLED");
    }

    /**
     * Set only by the two-argument constructor; getSelectSql, loadCurrentDeep and attachEntity
     * dereference it, so those paths need a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to loadByAccountPk and reused afterwards; its single parameter is
     * rebound on every call.
     */
    private Query<NotificationCategoryInApp> accountQuery;

    public NotificationCategoryInAppDao(DaoConfig config) {
        super(config);
    }
    
    public NotificationCategoryInAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the statement run against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only PRIMARY_KEY and ENABLED are NOT NULL; the other columns accept NULL, which matches
        // bindValues leaving their parameters unbound when the entity value is null.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_CATEGORY_IN_APP\" (" + //
                "\"NOTIFICATION_CATEGORY_IN_APP_ACCOUNT_PK\" TEXT," + // 0: accountId
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: categoryId
                "\"NAME\" TEXT," + // 2: name
                "\"HA_ID\" TEXT," + // 3: haId
                "\"ENABLED\" INTEGER NOT NULL );"); // 4: enabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_CATEGORY_IN_APP\"";
        db.execSQL(sql);
    }

    /**
     * Parameters are 1-based, so column ordinal n is bound at index n+1. Clearing first matters
     * because statements are reused: a null field is skipped rather than bound, and without the
     * clear it would keep the value bound for the previous entity.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationCategoryInApp entity) {
        stmt.clearBindings();
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
        // The category id is bound without a null check because it is the NOT NULL primary key;
        // Android's bindString rejects null with IllegalArgumentException.
        stmt.bindString(2, entity.getCategoryId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String haId = entity.getHaId();
        if (haId != null) {
            stmt.bindString(4, haId);
        }
        // ENABLED stores the boolean as 1 or 0, and readEntity maps any non-zero value back to
        // true.
        stmt.bindLong(5, entity.isEnabled() ? 1L: 0L);
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper; the
     * index order in both must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationCategoryInApp entity) {
        stmt.clearBindings();
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
        stmt.bindString(2, entity.getCategoryId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String haId = entity.getHaId();
        if (haId != null) {
            stmt.bindString(4, haId);
        }
        stmt.bindLong(5, entity.isEnabled() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(NotificationCategoryInApp entity) {
        super.attachEntity(entity);
        // The cast requires the session given to the constructor to be a WelviRixDaoSession; any
        // other DaoSession type fails here with ClassCastException.
        entity.attachDaoSession((WelviRixDaoSession) daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column, so it is read at offset + 1 rather than at offset.
        return cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public NotificationCategoryInApp readEntity(Cursor cursor, int offset) {
        // The offset lets the entity be read from a row where its columns do not start at 0, as in
        // the joined select; constructor arguments follow column order 0 to 4, with isNull turning
        // NULL into a Java null.
        NotificationCategoryInApp entity = new NotificationCategoryInApp( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountId
            cursor.getString(offset + 1), // categoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // haId
            cursor.getShort(offset + 4) != 0 // enabled
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NotificationCategoryInApp entity, int offset) {
        // Fills an existing instance in place, using the same offsets and null handling as the
        // constructor form.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategoryId(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHaId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(NotificationCategoryInApp entity, long rowId) {
        // The key is the entity's own category id, so the SQLite rowId from the insert is ignored.
        return entity.getCategoryId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NotificationCategoryInApp entity) {
        if(entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Cached text of the joined SELECT, null until getSelectSql first runs.
     */
    private String selectDeep;

    /** Builds the select statement that joins the account table. */
    protected String getSelectSql() {
        // Built once and reused; aliases are T for this table and T0 for ACCOUNT, and the trailing
        // space lets callers append WHERE directly. The LEFT JOIN keeps categories whose account
        // id is NULL or matches no account row, with NULL account columns.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAccountDao().getAllColumns());
            builder.append(" FROM NOTIFICATION_CATEGORY_IN_APP T");
            builder.append(" LEFT JOIN ACCOUNT T0 ON T.\"NOTIFICATION_CATEGORY_IN_APP_ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /** Reads the current row together with its joined account. */
    protected NotificationCategoryInApp loadCurrentDeep(Cursor cursor, boolean lock) {
        NotificationCategoryInApp entity = loadCurrent(cursor, 0, lock);
        
        // Account columns start right after this entity's five columns, so with the category in
        // columns 0 to 4 the account is read from offset 5 onward.
        int offset = getAllColumns().length;

        Account account = loadCurrentOther(daoSession.getAccountDao(), cursor, offset);
        entity.setAccount(account);

        return entity;    
    }
    
    @Override
    public boolean hasKey(NotificationCategoryInApp entity) {
        // Throws UnsupportedOperationException for every entity, whatever its key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
        
    /** Reads all available rows from the given cursor and returns a list of entities */
    public List<NotificationCategoryInApp> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<NotificationCategoryInApp> list = new ArrayList<NotificationCategoryInApp>(count);
        
        // An empty cursor fails moveToFirst and yields an empty list without touching the identity
        // scope. Otherwise the scope is locked once for the whole batch and each row loads with
        // lock false; the finally block unlocks it even if a row fails.
        if (cursor.moveToFirst()) {
            IdentityScope<String, NotificationCategoryInApp> identityScope = this.identityScope;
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
    
    /** Query for a unique result, null if no result available. */
    public NotificationCategoryInApp loadByKey(String key) {
        // A null key returns null without a query. The WHERE clause compares T's primary key with
        // one ? bound to the key; a second matching row raises IllegalStateException, and the
        // cursor is closed on every path.
        assertSinglePk();
        if (key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());        
        String sql = builder.toString();
        String[] keyArray = new String[] { key.toString() };

        Cursor cursor = db.rawQuery(sql, keyArray);  
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because this single load is not inside a batch that already holds
            // the identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }   
    
    /** Reads all rows from the given cursor and closes it. */
    protected List<NotificationCategoryInApp> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed even when loading throws.
        try{
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     * (Note that you can use the '?'-notation for constructing
     * WHERE-clause arguments)
     */
    public List<NotificationCategoryInApp> queryDeep(String where, String... selectionArgs) {
        // where is appended straight after the cached SELECT, so it must start with a clause
        // keyword such as WHERE and may refer to the aliases T and T0; selectionArgs fill its ?
        // placeholders.
        return loadDeepAllAndCloseCursor(db.rawQuery(getSelectSql() + where, selectionArgs));
    }
    
    /** Loads the notification categories belonging to the given account. */ 
    public List<NotificationCategoryInApp> loadByAccountPk(String accountId) {
        // Synchronizing on the DAO keeps two threads from building the shared query at once;
        // eq(null) only reserves parameter 0 for the value set below.
        synchronized (this) {
            if (accountQuery == null) {
                QueryBuilder<NotificationCategoryInApp> builder = queryBuilder();
                builder.where(Properties.NotificationCategoryInAppAccountPK.eq(null));
                accountQuery = builder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setParameter does not race other
        // callers. This path uses the query builder's plain select on this table, not
        // getSelectSql, so the account join is not loaded here.
        Query<NotificationCategoryInApp> query = accountQuery.forCurrentThread();
        query.setParameter(0, accountId);
        return query.list();
    }
}
