/*
 * Stores PridaDexReminderSetting entities in the NEVER_RUN_OUT_REMINDER_SETTINGS table through
 * greenDAO's AbstractDao, keyed by the string reminder key held in PRIMARY_KEY. The bindValues
 * overloads write the seven columns in order and the readEntity overloads read them back at fixed
 * offsets. Every column except the key may be NULL, including the flag and both integer columns.
 * Deep reads share one cached SELECT that left-joins ACCOUNT, so each setting can be returned with
 * its account attached. loadByAccountPk keeps a single lazily built query and binds the account id
 * on a per-thread copy.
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

public class PridaDexReminderSettingsDao extends AbstractDao<PridaDexReminderSetting, String> {

    public static final String TABLENAME = "NEVER_RUN_OUT_REMINDER_SETTINGS";

    /**
     * Properties of entity PridaDexReminderSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 fix the cursor offsets in readEntity and, plus one, the parameter
         * indexes in bindValues. Entity accessors do not follow the column names: getName maps to
         * GROCERY_NAME, getDetail to HA_ID and getPeriod to NOTIFICATION_OFFSET.
         */
        public final static Property PridaDexReminderSettingsAccountPK = new Property(0, String.class, "pridaDexReminderSettingsAccountPK", false, "NEVER_RUN_OUT_REMINDER_SETTINGS_ACCOUNT_PK");
        public final static Property PrimaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property GroceryName = new Property(2, String.class, "groceryName", false, "GROCERY_NAME");
        /**
         * IsEnabled, Threshold and NotificationOffset use the boxed types Boolean and Integer, so
         * each can be null as well as a value, matching their nullable columns.
         */
        public final static Property IsEnabled = new Property(3, Boolean.class, "isEnabled", false, "IS_ENABLED");
        public final static Property Threshold = new Property(4, Integer.class, "threshold", false, "THRESHOLD");
        public final static Property HaId = new Property(5, String.class, "haId", false, "HA_ID");
        public final static Property NotificationOffset = new Property(6, Integer.class, "notificationOffset", false, "NOTIFICATION_OFFSET");
    }

    /**
     * Only the two-argument constructor sets this; getSelectSql, loadCurrentDeep and attachEntity
     * read it.
     */
    private DaoSession daoSession;

    /**
     * Built on the first loadByAccountPk call and reused for all later ones.
     */
    private Query<PridaDexReminderSetting> accountQuery;

    public PridaDexReminderSettingsDao(DaoConfig config) {
        super(config);
    }
    
    public PridaDexReminderSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is the only NOT NULL column; IS_ENABLED, THRESHOLD and NOTIFICATION_OFFSET are
        // INTEGER columns with no default, so a NULL written stays NULL when read.
        db.execSQL("CREATE TABLE " + constraint + "\"NEVER_RUN_OUT_REMINDER_SETTINGS\" (" + //
                "\"NEVER_RUN_OUT_REMINDER_SETTINGS_ACCOUNT_PK\" TEXT," + // 0: accountId
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: reminderKey
                "\"GROCERY_NAME\" TEXT," + // 2: name
                "\"IS_ENABLED\" INTEGER," + // 3: enabled
                "\"THRESHOLD\" INTEGER," + // 4: threshold
                "\"HA_ID\" TEXT," + // 5: detail
                "\"NOTIFICATION_OFFSET\" INTEGER);"); // 6: period
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEVER_RUN_OUT_REMINDER_SETTINGS\"";
        db.execSQL(sql);
    }

    /**
     * Indexes are 1-based, so column ordinal n goes to parameter n+1; for example
     * NOTIFICATION_OFFSET at ordinal 6 is bound at 7. clearBindings is needed because a null field
     * is skipped, not bound, and a reused statement would otherwise keep the previous entity's
     * value.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PridaDexReminderSetting entity) {
        stmt.clearBindings();
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
        // The reminder key has no null check since PRIMARY_KEY is NOT NULL; Android's bindString
        // refuses null with IllegalArgumentException.
        stmt.bindString(2, entity.getReminderKey());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            // A null flag leaves the parameter unbound, which SQLite treats as NULL, so null,
            // false and true stay distinct as NULL, 0 and 1.
            stmt.bindLong(4, enabled ? 1L: 0L);
        }
 
        Integer threshold = entity.getThreshold();
        if (threshold != null) {
            // The Integer is unboxed and widened to long; a null one is skipped like the other
            // optional fields.
            stmt.bindLong(5, threshold);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
 
        Integer period = entity.getPeriod();
        if (period != null) {
            stmt.bindLong(7, period);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement wrapper; the index
     * order in the two must stay in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PridaDexReminderSetting entity) {
        stmt.clearBindings();
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
        stmt.bindString(2, entity.getReminderKey());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(4, enabled ? 1L: 0L);
        }
 
        Integer threshold = entity.getThreshold();
        if (threshold != null) {
            stmt.bindLong(5, threshold);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
 
        Integer period = entity.getPeriod();
        if (period != null) {
            stmt.bindLong(7, period);
        }
    }

    @Override
    protected final void attachEntity(PridaDexReminderSetting entity) {
        super.attachEntity(entity);
        // Requires the session to be a WelviRixDaoSession; another DaoSession type fails the cast
        // with ClassCastException.
        entity.attachSession((WelviRixDaoSession) daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The reminder key is column 1, hence offset + 1.
        return cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public PridaDexReminderSetting readEntity(Cursor cursor, int offset) {
        // Every column but the key is checked with isNull first, so NULL becomes a Java null. For
        // the flag, a stored 0 gives false, any other number true, and NULL gives null rather than
        // false. THRESHOLD and NOTIFICATION_OFFSET likewise come back as null, where getInt alone
        // would read NULL as 0.
        PridaDexReminderSetting entity = new PridaDexReminderSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountId
            cursor.getString(offset + 1), // reminderKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // enabled
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // threshold
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // detail
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // period
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PridaDexReminderSetting entity, int offset) {
        // Fills an existing instance in place with the same offsets and null handling as the
        // constructor form.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReminderKey(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setThreshold(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDetail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPeriod(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PridaDexReminderSetting entity, long rowId) {
        // The key comes from the entity itself, so the rowId from SQLite plays no part.
        return entity.getReminderKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PridaDexReminderSetting entity) {
        if(entity != null) {
            return entity.getReminderKey();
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
        // Built on the first call and cached. The join uses alias T for this table and T0 for
        // ACCOUNT, and the trailing space lets WHERE be appended directly. Rows whose account id
        // is NULL or matches no account survive the LEFT JOIN with NULL account columns.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAccountDao().getAllColumns());
            builder.append(" FROM NEVER_RUN_OUT_REMINDER_SETTINGS T");
            builder.append(" LEFT JOIN ACCOUNT T0 ON T.\"NEVER_RUN_OUT_REMINDER_SETTINGS_ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /** Reads the current row together with its joined account. */
    protected PridaDexReminderSetting loadCurrentDeep(Cursor cursor, boolean lock) {
        PridaDexReminderSetting entity = loadCurrent(cursor, 0, lock);
        
        // The settings table has seven columns, so the account's columns start at cursor offset 7.
        int offset = getAllColumns().length;

        Account account = loadCurrentOther(daoSession.getAccountDao(), cursor, offset);
        entity.setAccount(account);

        return entity;    
    }
    
    @Override
    public boolean hasKey(PridaDexReminderSetting entity) {
        // Throws UnsupportedOperationException for every entity, so hasKey cannot be used with
        // this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
        
    /** Reads all available rows from the given cursor and returns a list of entities */
    public List<PridaDexReminderSetting> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<PridaDexReminderSetting> list = new ArrayList<PridaDexReminderSetting>(count);
        
        // No rows means no identity-scope locking and an empty list. With rows, the scope is
        // locked once, room is reserved for count entries, and each row loads with lock false
        // because the lock is already held. The finally block unlocks it even on failure.
        if (cursor.moveToFirst()) {
            IdentityScope<String, PridaDexReminderSetting> identityScope = this.identityScope;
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
    public PridaDexReminderSetting loadByKey(String key) {
        // A null key returns null without touching the database. Exactly one ? is bound to the
        // key; no row gives null, two or more rows an IllegalStateException with the count, and
        // the cursor is closed either way.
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
            // lock is true because, unlike in loadAllDeepFromCursor, no outer identity-scope lock
            // is held.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }   
    
    /** Reads all rows from the given cursor and closes it. */
    protected List<PridaDexReminderSetting> loadDeepAllAndCloseCursor(Cursor cursor) {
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
    public List<PridaDexReminderSetting> queryDeep(String where, String... selectionArgs) {
        // The caller's text follows the SELECT directly, so it should start with a keyword such as
        // WHERE and may name columns through T or T0; selectionArgs fill its ? placeholders in
        // order.
        return loadDeepAllAndCloseCursor(db.rawQuery(getSelectSql() + where, selectionArgs));
    }
    
    /** Loads the settings belonging to the given account. */ 
    public List<PridaDexReminderSetting> loadByAccountPk(String accountId) {
        // Synchronizing on the DAO lets only one thread build the shared query; eq(null) leaves
        // parameter 0 to be set on each call.
        synchronized (this) {
            if (accountQuery == null) {
                QueryBuilder<PridaDexReminderSetting> builder = queryBuilder();
                builder.where(Properties.PridaDexReminderSettingsAccountPK.eq(null));
                accountQuery = builder.build();
            }
        }
        // Each thread gets its own copy of the query, so binding the account id cannot interfere
        // with another caller. Results come from the query builder's own select on this table, so
        // the Account join of getSelectSql is not applied here.
        Query<PridaDexReminderSetting> query = accountQuery.forCurrentThread();
        query.setParameter(0, accountId);
        return query.list();
    }
}
