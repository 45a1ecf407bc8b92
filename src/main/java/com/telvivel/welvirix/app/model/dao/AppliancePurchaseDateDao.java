/*
 * Maps AppliancePurchaseDate entities to the APPLIANCE_PURCHASE_DATE table through greenDAO's
 * AbstractDao, using a text primary key that the entity itself carries. Writes go through
 * bindValues, which fills four statement slots in column order. Reads go through readEntity and
 * readKey, which use the same order shifted by a cursor offset. Deep loads build one cached SELECT
 * that joins ACCOUNT as T0 and then split each row, so the leading columns make the entity and the
 * rest make its Account. findByParent runs a cached, per-thread query on the account key column,
 * and attachEntity hands each loaded entity the session.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScope;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "APPLIANCE_PURCHASE_DATE".
*/
public class AppliancePurchaseDateDao extends AbstractDao<AppliancePurchaseDate, String> {

    public static final String TABLENAME = "APPLIANCE_PURCHASE_DATE";

    /**
     * Properties of entity AppliancePurchaseDate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the column order in createTable, the bind slots (ordinal plus one)
         * and the readEntity offsets; only PrimaryKey, at ordinal 1, is flagged as the key.
         */
        public final static Property AccountPk = new Property(0, String.class, "appliancePurchaseDateAccountPK", false, "APPLIANCE_PURCHASE_DATE_ACCOUNT_PK");
        public final static Property PrimaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property HaId = new Property(2, String.class, "haId", false, "HA_ID");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
    }

    /**
     * Stays null when the one-argument constructor is used. buildSelectSql and loadCurrent
     * dereference it, so deep loads work only on instances built with the session constructor.
     */
    private DaoSession daoSession;

    public AppliancePurchaseDateDao(DaoConfig config) {
        super(config);
    }
    
    public AppliancePurchaseDateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PRIMARY_KEY is the only NOT NULL column. The other three accept NULL, which bindValues
        // produces by leaving a slot unbound and which readEntity turns back into Java null.
        db.execSQL("CREATE TABLE " + constraint + "\"APPLIANCE_PURCHASE_DATE\" (" + //
                "\"APPLIANCE_PURCHASE_DATE_ACCOUNT_PK\" TEXT," + // 0: accountPk
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: lookupKey
                "\"HA_ID\" TEXT," + // 2: haIdValue
                "\"DATE\" TEXT);"); // 3: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPLIANCE_PURCHASE_DATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppliancePurchaseDate entity) {
        // Statements are reused between entities, and a null field skips its bind. Without this
        // clear, that slot would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Slot 1 is APPLIANCE_PURCHASE_DATE_ACCOUNT_PK and is filled from getHaId. Slot 3 below is
        // HA_ID and is filled from getHaIdValue.
        String accountPk = entity.getHaId();
        if (accountPk != null) {
            stmt.bindString(1, accountPk);
        }

        // The key is bound with no null check, and Android's bindString rejects null. The column
        // is also NOT NULL, so an entity needs a lookup key before it is inserted or updated.
        stmt.bindString(2, entity.getLookupKey());
 
        String haIdValue = entity.getHaIdValue();
        if (haIdValue != null) {
            stmt.bindString(3, haIdValue);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
    }

    /**
     * Same slots and null rules as the DatabaseStatement version; the two must bind identically or
     * the two write paths store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppliancePurchaseDate entity) {
        stmt.clearBindings();
 
        String accountPk = entity.getHaId();
        if (accountPk != null) {
            stmt.bindString(1, accountPk);
        }

        stmt.bindString(2, entity.getLookupKey());
 
        String haIdValue = entity.getHaIdValue();
        if (haIdValue != null) {
            stmt.bindString(3, haIdValue);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits one column after the offset; in a plain or joined row starting at 0, that
        // is column 1.
        return cursor.getString(offset + 1);
    }    

    @Override
    public AppliancePurchaseDate readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first so that SQL NULL stays null, while the
        // key column is read directly.
        AppliancePurchaseDate entity = new AppliancePurchaseDate( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountPk
            cursor.getString(offset + 1), // lookupKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // haIdValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AppliancePurchaseDate entity, int offset) {
        // Refreshes an existing instance in place, using the same column order as the constructor
        // call above.
        entity.setHaId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLookupKey(cursor.getString(offset + 1));
        entity.setHaIdValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(AppliancePurchaseDate entity, long rowId) {
        // rowId is ignored because the key is the text value the entity already holds, not
        // SQLite's numeric row id.
        return entity.getLookupKey();
    }
    
    @Override
    public String getKey(AppliancePurchaseDate entity) {
        if(entity != null) {
            return entity.getLookupKey();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(AppliancePurchaseDate entity) {
        // Always throws UnsupportedOperationException, for null and non-null entities alike.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
    /**
     * Cache for buildSelectSql; it is filled on the first call and never reset.
     */
    private String selectSql;
    
    /**
     * Built once and cached. The column lists must stay T first, then T0, because loadCurrent
     * reads the account columns from index getAllColumns().length onward. The trailing space lets callers
     * append a clause directly.
     */
    protected String buildSelectSql () {
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAccountDao().getAllColumns());
            builder.append(" FROM APPLIANCE_PURCHASE_DATE T");
            // A LEFT JOIN keeps purchase-date rows that have no matching account, with all T0
            // columns NULL in those rows.
            builder.append(" LEFT JOIN ACCOUNT T0 ON T.\"APPLIANCE_PURCHASE_DATE_ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    /** JOIN ACCOUNT T0 ON T.APPLIANCE_PURCHASE_DATE_ACCOUNT_PK=T0.PRIMARY_KEY. */
    protected AppliancePurchaseDate loadCurrent (Cursor cursor, boolean lock) {
        // Offset 0 reads this table's columns, and columnCount then points at the first T0 column.
        // With four columns here, the Account columns start at index 4.
        AppliancePurchaseDate entity = loadCurrent(cursor, 0, lock);
        int columnCount = getAllColumns().length;
        Account account = loadCurrentOther(daoSession.getAccountDao(), cursor, columnCount);
        entity.setAccount(account);
        return entity;
    }
    
    public AppliancePurchaseDate loadUnique(String key) {
        // This throws unless the entity has exactly one key column; after that, a null key returns
        // null without querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(buildSelectSql());
        builder.append("WHERE ");
        // Appends T."PRIMARY_KEY"=? after WHERE, so the key is passed as the single bind argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        final String sql = builder.toString();
        final Cursor cursor = db.rawQuery(sql, new String[]{key.toString()});
        try {
            if(!cursor.moveToFirst()) {
                return null;
            }
            // A second row for one key breaks uniqueness and throws, and the message includes the
            // row count.
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Locks per entity because no outer lock is held here, unlike the batch path in
            // loadDeepAllFromCursor.
            return loadCurrent(cursor, true);
        } finally {
            // Runs on every path, including a return of null or the uniqueness exception.
            cursor.close();
        }
    }
    
    /** Reads all available elements from the given cursor as a list. */
    public List<AppliancePurchaseDate> loadDeepAllFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<AppliancePurchaseDate> list = new ArrayList<AppliancePurchaseDate>(count);
        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            IdentityScope<String, AppliancePurchaseDate> identityScope = this.identityScope;
            if(identityScope != null) {
                // The scope is locked once for the whole batch, which is why each row below loads
                // with lock false. reserveRoom(count) presizes it, and the finally releases the
                // lock even if a row fails.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    AppliancePurchaseDate entity = loadCurrent(cursor, false);
                    list.add(entity);
                } while (cursor.moveToNext());
            } finally {
                if(identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /** Properly closes the cursor. */
    protected List<AppliancePurchaseDate> loadAllAndClose(Cursor cursor) {
        try {
            return loadDeepAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
 
    /**
     * Loads entities together with their account for the given WHERE clause.
     */
    public List<AppliancePurchaseDate> queryDeep(String where, String... selectionArgs) {
        // where is appended right after the trailing space of the cached select, and selectionArgs
        // fill its ? placeholders in order; the cursor is closed by loadAllAndClose.
        return loadAllAndClose(db.rawQuery(buildSelectSql() + where, selectionArgs));
    }

    private Query<AppliancePurchaseDate> parentQuery;
 
    /** Queries the entities of the given parent key; the compiled query is cached. */
    public List<AppliancePurchaseDate> findByParent(String parentId) {
        // Only the lazy build is synchronized, so two threads cannot both create parentQuery.
        synchronized (this) {
            if (parentQuery == null) {
                QueryBuilder<AppliancePurchaseDate> queryBuilder = queryBuilder();
                // eq(null) only reserves the placeholder; the real value is set on each call as
                // parameter 0.
                queryBuilder.where(Properties.AccountPk.eq(null));
                parentQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting the parameter here does not
        // change the value another thread's query uses.
        Query<AppliancePurchaseDate> query = parentQuery.forCurrentThread();
        query.setParameter(0, parentId);
        return query.list();
    }

    @Override
    protected final void attachEntity(AppliancePurchaseDate entity) {
        super.attachEntity(entity);
        // The session is passed only when it is a WelviRixDaoSession; otherwise the entity is
        // attached to the identity scope but gets no session.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attachDaoSession((WelviRixDaoSession) daoSession);
        }
    }

}
