/*
 * Maps NestAccount objects to the NEST_ACCOUNT table: a nullable account reference comes first,
 * the non-null text key second and a nullable text column third. Plain reads and writes use that
 * column order, with statement slots one higher than cursor offsets. The relation methods build
 * one cached SELECT that left-joins ACCOUNT on ACCOUNT_PK and fill each entity's Account from the
 * columns after this table's own. daoSession from the two-argument constructor is needed by
 * attachEntity, by the join SQL and by relation loading.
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
 * DAO for table "NEST_ACCOUNT".
*/
public class NestAccountDao extends AbstractDao<NestAccount, String> {

    public static final String TABLENAME = "NEST_ACCOUNT";
    /**
     * Set only by the two-argument constructor; the join methods and attachEntity dereference it.
     */
    private DaoSession daoSession;

    /**
     * Lazily built join SELECT, cached for the lifetime of this DAO.
     */
    private String selectSql;


    /**
     * Properties of entity NestAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 1 is the key, so key reads use offset + 1 and binding uses slot 2.
         */
        public final static Property accountPK = new Property(0, String.class, "accountPK", false, "ACCOUNT_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property state = new Property(2, String.class, "state", false, "STATE");
    }


    public NestAccountDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The only constructor that stores the session required by the join and attach paths.
     */
    public NestAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEST_ACCOUNT\" (" +
                "\"ACCOUNT_PK\" TEXT," + // 0: accountPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"STATE\" TEXT);"); // 2: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEST_ACCOUNT\"";
        db.execSQL(sql);
    }
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, NestAccount entity) {
        // Clearing keeps skipped null fields NULL. Slots follow the column order: account id in 1,
        // nest id in 2, and the display name in 3, which is the STATE column.
        stmt.clearBindings();
 
        String accountPK = entity.getAccountId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
 
        // The nest id fills the NOT NULL key and is bound without a null check.
        stmt.bindString(2, entity.getNestId());
 
        String state = entity.getDisplayName();
        if (state != null) {
            stmt.bindString(3, state);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NestAccount entity) {
        // Mirror of the DatabaseStatement overload; the slot order must match it.
        stmt.clearBindings();
 
        String accountPK = entity.getAccountId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
 
        stmt.bindString(2, entity.getNestId());
 
        String state = entity.getDisplayName();
        if (state != null) {
            stmt.bindString(3, state);
        }
    }

    @Override
    protected final void attachEntity(NestAccount entity) {
        super.attachEntity(entity);
        // The cast requires the stored session to be a WelviRixDaoSession, or ClassCastException
        // is thrown.
        entity.attachDaoSession((WelviRixDaoSession) daoSession);
    }


    public String readKey(Cursor cursor, int offset) {
        // The key is the middle column, read at offset + 1.
        return cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public NestAccount readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow columns 0 to 2; only the key column is read without an
        // isNull check.
        NestAccount entity = new NestAccount(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountPK
            cursor.getString(offset + 1), // primaryKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // state
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NestAccount entity, int offset) {
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNestId(cursor.getString(offset + 1));
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(NestAccount entity, long rowId) {
        // The nest id is the key, so the insert's rowId is ignored.
        return entity.getNestId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(NestAccount entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getNestId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NestAccount entity) {
        // Every call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    

    
 
    /**
     * Builds (once) the SELECT that joins the account table.
     */
    protected String getSelectSql() {
        // The select list is this table's three columns as T followed by every ACCOUNT column as
        // T0, which fixes the offset used in loadCurrentWithRelations.
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAccountDao().getAllColumns());
            builder.append(" FROM NEST_ACCOUNT T");
            // LEFT JOIN keeps accounts-less rows; a NULL or unmatched ACCOUNT_PK gives NULL T0
            // columns.
            builder.append(" LEFT JOIN ACCOUNT T0 ON T.\"ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
            // The trailing space lets a WHERE clause be appended directly.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }


    /**
     * Loads the entity at the current cursor row together with its joined account.
     */
    protected NestAccount loadCurrentWithRelations(Cursor cursor, boolean lock) {
        // The nest account itself is read from the start of the row.
        NestAccount entity = loadCurrent(cursor, 0, lock);

        // The ACCOUNT block starts right after this table's three columns, at index 3.
        int offset = getAllColumns().length;

        // Only one related object is joined, so no further offset is computed.
        Account household = loadCurrentOther(daoSession.getAccountDao(), cursor, offset);
        entity.setAccount(household);

        return entity;

    }



    /**
     * Loads the entity with the given key together with its joined account.
     */
    public NestAccount loadByKey(String key) {
        // Requires exactly one key column, since one argument is bound.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Appends T."PRIMARY_KEY"=? for the bound key.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[1];
        keyArray[0] = key.toString();
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null; a first row that is not also the last means a duplicate match and
            // raises IllegalStateException with the count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // true lets loadCurrent lock the identity scope for this single row.
            return loadCurrentWithRelations(cursor, true);
        } finally {
            // Closed on every path, including the early null return.
            cursor.close();
        }
    }

    /**
     * Reads all available rows from the given cursor and returns a list of new NestAccount objects.
     */
    public List<NestAccount> loadAllWithRelationsFromCursor(Cursor cursor) {
        // Presizes the list and reserves identity-scope room for the full row count.
        int count = cursor.getCount();
        List<NestAccount> list = new ArrayList<NestAccount>(count);

        // An empty cursor returns an empty list without locking.
        if (cursor.moveToFirst()) {
            // One lock covers the whole batch, so each row loads with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            boolean moveToNext;
            do {
                try {
                    list.add(loadCurrentWithRelations(cursor, false));
                    moveToNext = cursor.moveToNext();
                } catch (Throwable t) {
                    // Releases the batch lock before rethrowing any failure.
                    if (identityScope != null) {
                        identityScope.unlock();
                    }
                    throw t;
                }
            } while (moveToNext);
            if (identityScope != null) {
                identityScope.unlock();
            }
        }
        return list;
    }



    /**
     * Closes the cursor whether reading succeeded or threw.
     */
    protected List<NestAccount> loadAllWithRelationsAndCloseCursor(Cursor cursor) {
        try {
            return loadAllWithRelationsFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<NestAccount> queryWithRelations(String where, String... selectionArg) {
        // where is appended verbatim after the cached SELECT and may use the aliases T and T0;
        // selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadAllWithRelationsAndCloseCursor(cursor);
    }
    
}
