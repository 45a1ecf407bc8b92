/*
 * Maps Brand entities to the BRAND table through greenDAO's AbstractDao, with a text key held by
 * the entity. bindValues writes three slots in column order, and readEntity and readKey read them
 * back from a cursor offset. A cached SELECT left-joins CONTENT as T0, and loadCurrent splits each
 * joined row into a Brand and its Content manufacturer. findByParent queries by the indexed
 * CONTENT_PK column, and attachEntity gives loaded entities the session when it has the expected
 * type.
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
 * DAO for table "BRAND".
*/
public class BrandDao extends AbstractDao<Brand, String> {

    public static final String TABLENAME = "BRAND";

    /**
     * Properties of entity Brand.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties implements PropertyAliases {
        /**
         * Ordinals 0 to 2 follow the createTable column order and the cursor offsets; PrimaryKey
         * at ordinal 1 is the only key column.
         */
        public final static Property ContentPk = new Property(0, String.class, "contentPK", false, "CONTENT_PK");
        public final static Property PrimaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property Brand = new Property(2, String.class, "brand", false, "BRAND");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * Because Properties implements this interface, these aliases also resolve as
         * Properties.brand and Properties.contentPK.
         */
        Property brand = Properties.Brand;
        Property contentPK = Properties.ContentPk;
    }

    /**
     * This is null after the one-argument constructor, and buildSelectSql and loadCurrent both
     * call methods on it.
     */
    private DaoSession daoSession;

    public BrandDao(DaoConfig config) {
        super(config);
    }
    
    public BrandDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only PRIMARY_KEY is NOT NULL; CONTENT_PK and BRAND hold NULL whenever the entity's field
        // is null at bind time.
        db.execSQL("CREATE TABLE " + constraint + "\"BRAND\" (" + //
                "\"CONTENT_PK\" TEXT," + // 0: contentPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: brandId
                "\"BRAND\" TEXT);"); // 2: name
        // The index uses the same IF NOT EXISTS flag as the table and covers the column that
        // findByParent filters on.
        db.execSQL("CREATE INDEX " + constraint + "IDX_BRAND_CONTENT_PK ON \"BRAND\"" +
                " (\"CONTENT_PK\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRAND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Brand entity) {
        // The statement is reused, so clearing turns a skipped slot into NULL instead of leaving
        // the prior entity's value.
        stmt.clearBindings();
 
        // Slot 1, CONTENT_PK, comes from getManufacturerId, and slot 3, BRAND, comes from getName.
        String contentPK = entity.getManufacturerId();
        if (contentPK != null) {
            stmt.bindString(1, contentPK);
        }

        // Android's bindString rejects null and the column is NOT NULL, so getBrandId must be set
        // before a write.
        stmt.bindString(2, entity.getBrandId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Brand entity) {
        // These bindings must stay identical to the DatabaseStatement overload above.
        stmt.clearBindings();
 
        String contentPK = entity.getManufacturerId();
        if (contentPK != null) {
            stmt.bindString(1, contentPK);
        }

        stmt.bindString(2, entity.getBrandId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is in the second column of the row segment, at offset plus one.
        return cursor.getString(offset + 1);
    }    

    @Override
    public Brand readEntity(Cursor cursor, int offset) {
        // Nullable columns pass through isNull so NULL maps to null, and the key column is read
        // directly.
        Brand entity = new Brand( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contentPK
            cursor.getString(offset + 1), // brandId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Brand entity, int offset) {
        // Refreshes an existing Brand in place, in the same column order.
        entity.setManufacturerId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBrandId(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Brand entity, long rowId) {
        // rowId is not used; the key is the brand id already stored in the entity.
        return entity.getBrandId();
    }
    
    @Override
    public String getKey(Brand entity) {
        if(entity != null) {
            return entity.getBrandId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(Brand entity) {
        // Always throws UnsupportedOperationException, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
    /**
     * Lazily set by buildSelectSql and then reused for every deep query.
     */
    private String selectSql;
    
    /**
     * Built once and cached. The column lists must stay T first, then T0, because loadCurrent
     * reads the content columns from index getAllColumns().length onward. The trailing space lets callers
     * append a clause directly.
     */
    protected String buildSelectSql () {
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getContentDao().getAllColumns());
            builder.append(" FROM BRAND T");
            // The join matches CONTENT's ID column, not a PRIMARY_KEY column. Brands with no
            // matching content stay in the result with NULL T0 columns.
            builder.append(" LEFT JOIN CONTENT T0 ON T.\"CONTENT_PK\"=T0.\"ID\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    /** JOIN CONTENT T0 ON T.CONTENT_PK=T0.ID. */
    protected Brand loadCurrent (Cursor cursor, boolean lock) {
        // Brand has three columns, so the Content columns start at index 3 of each joined row.
        Brand entity = loadCurrent(cursor, 0, lock);
        int columnCount = getAllColumns().length;
        Content manufacturer = loadCurrentOther(daoSession.getContentDao(), cursor, columnCount);
        entity.setManufacturer(manufacturer);
        return entity;
    }
    
    public Brand loadUnique(String key) {
        // A null key returns null before any SQL runs, but only after the single-key check has
        // passed.
        assertSinglePk();
        if (key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(buildSelectSql());
        builder.append("WHERE ");
        // Adds T."PRIMARY_KEY"=? so the key string is the only bind argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        final String sql = builder.toString();
        final Cursor cursor = db.rawQuery(sql, new String[]{key.toString()});
        try {
            if(!cursor.moveToFirst()) {
                return null;
            }
            // Two or more rows for one key throw IllegalStateException with the actual count.
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this path holds no outer identity-scope lock.
            return loadCurrent(cursor, true);
        } finally {
            // The cursor is closed whether the method returns a Brand, returns null or throws.
            cursor.close();
        }
    }
    
    /** Reads all available elements from the given cursor as a list. */
    public List<Brand> loadDeepAllFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Brand> list = new ArrayList<Brand>(count);
        // No rows means an empty list and no locking.
        if (cursor.moveToFirst()) {
            IdentityScope<String, Brand> identityScope = this.identityScope;
            if(identityScope != null) {
                // One lock covers the whole loop, so rows load with lock false; the finally
                // unlocks even when loading fails.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    Brand entity = loadCurrent(cursor, false);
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
    protected List<Brand> loadAllAndClose(Cursor cursor) {
        try {
            // The cursor is closed after reading, even if reading throws.
            return loadDeepAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
 
    /**
     * Loads entities together with their content for the given WHERE clause.
     */
    public List<Brand> queryDeep(String where, String... selectionArgs) {
        // where is appended raw, so it must begin with its keyword, as in "WHERE T.\"BRAND\"=?".
        // Qualify columns with T or T0, because both tables are in the query.
        return loadAllAndClose(db.rawQuery(buildSelectSql() + where, selectionArgs));
    }

    private Query<Brand> parentQuery;
 
    /** Queries the entities of the given parent key; the compiled query is cached. */
    public List<Brand> findByParent(String parentId) {
        // The monitor guards only the one-time build of parentQuery.
        synchronized (this) {
            if (parentQuery == null) {
                QueryBuilder<Brand> queryBuilder = queryBuilder();
                // The null here is a placeholder that setParameter(0, ...) replaces on each call.
                queryBuilder.where(Properties.ContentPk.eq(null));
                parentQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query copy, so concurrent callers can set different parent ids.
        Query<Brand> query = parentQuery.forCurrentThread();
        query.setParameter(0, parentId);
        return query.list();
    }

    @Override
    protected final void attachEntity(Brand entity) {
        super.attachEntity(entity);
        // Only a WelviRixDaoSession is handed to the entity; any other session type leaves it
        // without one.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attachDaoSession((WelviRixDaoSession) daoSession);
        }
    }

}
