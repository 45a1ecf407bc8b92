/*
 * Maps SydeNia entities to the APPLIANCE_USER table through greenDAO's AbstractDao, keyed by a
 * user id string the entity supplies. bindValues writes six slots in column order, storing the
 * Boolean superUser as an INTEGER. readEntity and readKey decode the same layout from a cursor
 * offset. Deep loads use one cached SELECT that left-joins HOME_APPLIANCE_DATA as T0 and split
 * each row into a SydeNia and its HomeAppliance2. findByParent looks up rows by HOME_APPLIANCE_PK
 * through a cached per-thread query, and attachEntity passes the session to loaded entities when
 * its type allows.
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
 * DAO for table "APPLIANCE_USER".
*/
public class SydeNiaDao extends AbstractDao<SydeNia, String> {

    /**
     * The table name differs from the entity name; raw SQL here must use APPLIANCE_USER.
     */
    public static final String TABLENAME = "APPLIANCE_USER";

    /**
     * Properties of entity SydeNia.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties implements PropertyAliases {
        /**
         * Ordinals 0 to 5 follow the createTable columns, the bind slots minus one and the
         * readEntity offsets; PrimaryKey at ordinal 1 is the key.
         */
        public final static Property HomeAppliancePk = new Property(0, String.class, "homeAppliancePK", false, "HOME_APPLIANCE_PK");
        public final static Property PrimaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property HcId = new Property(2, String.class, "hcId", false, "HC_ID");
        public final static Property FirstName = new Property(3, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(4, String.class, "lastName", false, "LAST_NAME");
        /**
         * A Boolean property stored in an INTEGER column: 1 for true, 0 for false and NULL for
         * null.
         */
        public final static Property SuperUser = new Property(5, Boolean.class, "superUser", false, "SUPER_USER");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * Properties implements this interface, so Properties.hcId and Properties.primaryKey
         * resolve to the same Property objects.
         */
        Property hcId = Properties.HcId;
        Property primaryKey = Properties.PrimaryKey;
    }

    /**
     * This is null when the one-argument constructor is used, and buildSelectSql and loadCurrent
     * call getHomePrilaBexDao on it.
     */
    private DaoSession daoSession;

    public SydeNiaDao(DaoConfig config) {
        super(config);
    }
    
    public SydeNiaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only PRIMARY_KEY is NOT NULL; every other column accepts NULL, which is how a null field
        // is stored.
        db.execSQL("CREATE TABLE " + constraint + "\"APPLIANCE_USER\" (" + //
                "\"HOME_APPLIANCE_PK\" TEXT," + // 0: homeAppliancePk
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: userId
                "\"HC_ID\" TEXT," + // 2: role
                "\"FIRST_NAME\" TEXT," + // 3: firstName
                "\"LAST_NAME\" TEXT," + // 4: lastName
                "\"SUPER_USER\" INTEGER);"); // 5: superUser
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPLIANCE_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SydeNia entity) {
        // Clearing first makes any skipped slot NULL instead of a value left over from the
        // previous entity bound on this reused statement.
        stmt.clearBindings();
 
        // Slot 1, HOME_APPLIANCE_PK, comes from getApplianceId, and slot 3, HC_ID, comes from
        // getRole.
        String homeAppliancePk = entity.getApplianceId();
        if (homeAppliancePk != null) {
            stmt.bindString(1, homeAppliancePk);
        }

        // There is no null check: Android's bindString rejects null, so getUserId must be set
        // before a write, as the NOT NULL column also requires.
        stmt.bindString(2, entity.getUserId());
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(3, role);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
 
        Boolean superUser = entity.getSuperUser();
        if (superUser != null) {
            // true binds 1 and false binds 0; a null superUser skips the bind and so stores NULL.
            stmt.bindLong(6, superUser ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SydeNia entity) {
        // Same slots and conversions as the DatabaseStatement overload; both write paths must stay
        // in step.
        stmt.clearBindings();
 
        String homeAppliancePk = entity.getApplianceId();
        if (homeAppliancePk != null) {
            stmt.bindString(1, homeAppliancePk);
        }

        stmt.bindString(2, entity.getUserId());
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(3, role);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
 
        Boolean superUser = entity.getSuperUser();
        if (superUser != null) {
            stmt.bindLong(6, superUser ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The user id is the second column of the segment, at offset plus one.
        return cursor.getString(offset + 1);
    }    

    @Override
    public SydeNia readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull so that NULL stays null; the key is read
        // directly.
        SydeNia entity = new SydeNia( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // homeAppliancePk
            cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // role
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastName
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // superUser
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SydeNia entity, int offset) {
        // Refreshes an existing instance in place, using the same decoding as the constructor
        // above.
        entity.setApplianceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.getString(offset + 1));
        entity.setRole(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSuperUser(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(SydeNia entity, long rowId) {
        // rowId is ignored; the entity's user id already is the key.
        return entity.getUserId();
    }
    
    @Override
    public String getKey(SydeNia entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(SydeNia entity) {
        // Always throws UnsupportedOperationException for any argument.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
    /**
     * Built on the first buildSelectSql call and reused afterwards.
     */
    private String selectSql;
    
    /**
     * Built once and cached. The column lists must stay T first, then T0, because loadCurrent
     * reads the appliance columns from index getAllColumns().length onward. The trailing space lets callers
     * append a clause directly.
     */
    protected String buildSelectSql () {
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getHomePrilaBexDao().getAllColumns());
            builder.append(" FROM APPLIANCE_USER T");
            // Users whose HOME_APPLIANCE_PK matches no appliance row stay in the result with NULL
            // T0 columns.
            builder.append(" LEFT JOIN HOME_APPLIANCE_DATA T0 ON T.\"HOME_APPLIANCE_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    /** JOIN HOME_APPLIANCE_DATA T0 ON T.HOME_APPLIANCE_PK=T0.PRIMARY_KEY. */
    protected SydeNia loadCurrent (Cursor cursor, boolean lock) {
        // This table has six columns, so the HomeAppliance2 columns start at index 6 of each
        // joined row.
        SydeNia entity = loadCurrent(cursor, 0, lock);
        int columnCount = getAllColumns().length;
        HomeAppliance2 prilaBex = loadCurrentOther(daoSession.getHomePrilaBexDao(), cursor, columnCount);
        entity.setAppliance(prilaBex);
        return entity;
    }
    
    public SydeNia loadUnique(String key) {
        // The single-key check runs first; after it, a null key returns null without a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(buildSelectSql());
        builder.append("WHERE ");
        // Adds T."PRIMARY_KEY"=? so the key becomes the one bind argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        final String sql = builder.toString();
        final Cursor cursor = db.rawQuery(sql, new String[]{key.toString()});
        try {
            if(!cursor.moveToFirst()) {
                return null;
            }
            // More than one row for a key throws IllegalStateException, reporting the count.
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Uses lock true since nothing here holds the identity-scope lock already.
            return loadCurrent(cursor, true);
        } finally {
            // Closes the cursor on every exit, including the exception path.
            cursor.close();
        }
    }
    
    /** Reads all available elements from the given cursor as a list. */
    public List<SydeNia> loadDeepAllFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<SydeNia> list = new ArrayList<SydeNia>(count);
        // An empty cursor gives an empty list and skips the lock.
        if (cursor.moveToFirst()) {
            IdentityScope<String, SydeNia> identityScope = this.identityScope;
            if(identityScope != null) {
                // Holding one lock for the batch lets each row load with lock false; the finally
                // releases it if a row throws.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    SydeNia entity = loadCurrent(cursor, false);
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
    protected List<SydeNia> loadAllAndClose(Cursor cursor) {
        try {
            // The cursor is always closed after the rows are read.
            return loadDeepAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
 
    /**
     * Loads entities together with their appliance for the given WHERE clause.
     */
    public List<SydeNia> queryDeep(String where, String... selectionArgs) {
        // where is appended directly after the select's trailing space, so it must start with its
        // own keyword. Columns need the T or T0 prefix because both tables share names such as
        // PRIMARY_KEY.
        return loadAllAndClose(db.rawQuery(buildSelectSql() + where, selectionArgs));
    }

    private Query<SydeNia> parentQuery;
 
    /** Queries the entities of the given parent key; the compiled query is cached. */
    public List<SydeNia> findByParent(String parentId) {
        // Synchronizes only the one-time creation of parentQuery.
        synchronized (this) {
            if (parentQuery == null) {
                QueryBuilder<SydeNia> queryBuilder = queryBuilder();
                // eq(null) sets up the single placeholder that setParameter(0, ...) fills below.
                queryBuilder.where(Properties.HomeAppliancePk.eq(null));
                parentQuery = queryBuilder.build();
            }
        }
        // A per-thread copy keeps one caller's parameter from leaking into another thread's query.
        Query<SydeNia> query = parentQuery.forCurrentThread();
        query.setParameter(0, parentId);
        return query.list();
    }

    @Override
    protected final void attachEntity(SydeNia entity) {
        super.attachEntity(entity);
        // Only a WelviRixDaoSession is passed to the entity; with any other session the entity
        // receives none.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attachDaoSession((WelviRixDaoSession) daoSession);
        }
    }

}
