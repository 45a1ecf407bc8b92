/*
 * Maps asset entities to the eight-column OTHER_ASSET table for greenDAO, keyed by a text
 * PRIMARY_KEY and carrying two link columns, ACCOUNT_PK and HOME_APPLIANCE_PK. Writes go through
 * bindValues and reads go through readEntity and readKey, all tied to the same column order as
 * createTable and the Properties ordinals. Two cached filter queries list assets by either link
 * column. The deep methods build one SELECT that joins the account and home appliance tables, and
 * loadCurrentDeep splits each joined row among the three DAOs by column counts. The deep path and
 * attachEntity use the session passed to the two-argument constructor.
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

/**
 * DAO for table "OTHER_ASSET".
 */
public class OtherAssetDao extends AbstractDao<OtherAsset, String> {

    public static final String TABLENAME = "OTHER_ASSET";

    /**
     * Set only by the two-argument constructor; createSelectSql and loadCurrentDeep reach the
     * account and home appliance DAOs through it, so they throw a NullPointerException if it is
     * null.
     */
    private DaoSession daoSession;


    /**
     * Built lazily by queryByAccountPK and shared by all threads; each call runs on its own
     * per-thread copy.
     */
    private Query<OtherAsset> accountPkQuery;

    /**
     * Built lazily by queryByHomeAppliancePK and shared in the same way as accountPkQuery.
     */
    private Query<OtherAsset> homeAppliancePkQuery;

    /**
     * Cached deep SELECT text, built on the first call of createSelectSql.
     */
    private String selectSql;


    public OtherAssetDao(DaoConfig config) {
        super(config);
    }

    public OtherAssetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order fixes cursor offsets 0 to 7 and statement indices 1 to 8 below; besides
        // the key, only FILE_DOWNLOADED is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OTHER_ASSET\" (" + //
                "\"ACCOUNT_PK\" TEXT," + // 0: accountPK
                "\"HOME_APPLIANCE_PK\" TEXT," + // 1: homeAppliancePK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 2: primaryKey
                "\"DATA\" TEXT," + // 3: data
                "\"HOME_APPLIANCE_ID\" TEXT," + // 4: homeApplianceId
                "\"KEY\" TEXT," + // 5: key
                "\"DATA_UPDATED\" INTEGER," + // 6: dataUpdated
                "\"FILE_DOWNLOADED\" INTEGER NOT NULL );"); // 7: fileDownloaded
        // The same constraint prefix makes IF NOT EXISTS apply to both the table and the index. An
        // insert repeating a pair of non-null HOME_APPLIANCE_ID and KEY values that is already
        // stored fails with a constraint error, while SQLite treats NULLs as distinct, so rows
        // with either value null never clash.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_OTHER_ASSET_HOME_APPLIANCE_ID_KEY" +
                " ON OTHER_ASSET" +
                " (\"HOME_APPLIANCE_ID\",\"KEY\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OTHER_ASSET\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OtherAsset entity) {
        // The statement is reused and null fields are skipped rather than bound, so only this
        // clearing makes them go in as NULL instead of the previous entity's values.
        stmt.clearBindings();
 
        String accountPK = entity.getAccountId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
 
        // The asset id fills HOME_APPLIANCE_PK, the column that the deep SELECT joins to the home
        // appliance table.
        String homeAppliancePK = entity.getAssetId();
        if (homeAppliancePK != null) {
            stmt.bindString(2, homeAppliancePK);
        }
        // The key is bound without a null check, in line with its NOT NULL PRIMARY KEY definition.
        stmt.bindString(3, entity.getOtherAssetKey());
 
        String data = entity.getValue();
        if (data != null) {
            stmt.bindString(4, data);
        }
 
        // The file key and extra fields go to HOME_APPLIANCE_ID and KEY, the pair covered by the
        // unique index.
        String homeApplianceId = entity.getFileKey();
        if (homeApplianceId != null) {
            stmt.bindString(5, homeApplianceId);
        }
 
        String key = entity.getExtra();
        if (key != null) {
            stmt.bindString(6, key);
        }
 
        // A null Boolean leaves DATA_UPDATED as NULL; otherwise it is stored as 1 or 0.
        Boolean dataUpdated = entity.getDownloadedFlag();
        if (dataUpdated != null) {
            stmt.bindLong(7, dataUpdated ? 1L: 0L);
        }
        // The primitive flag is always bound, which matches the NOT NULL column.
        stmt.bindLong(8, entity.isFileDownloaded() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OtherAsset entity) {
        // Same binding as the DatabaseStatement overload but for the platform statement type; the
        // two must stay identical.
        stmt.clearBindings();
 
        String accountPK = entity.getAccountId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
 
        String homeAppliancePK = entity.getAssetId();
        if (homeAppliancePK != null) {
            stmt.bindString(2, homeAppliancePK);
        }
        stmt.bindString(3, entity.getOtherAssetKey());
 
        String data = entity.getValue();
        if (data != null) {
            stmt.bindString(4, data);
        }
 
        String homeApplianceId = entity.getFileKey();
        if (homeApplianceId != null) {
            stmt.bindString(5, homeApplianceId);
        }
 
        String key = entity.getExtra();
        if (key != null) {
            stmt.bindString(6, key);
        }
 
        Boolean dataUpdated = entity.getDownloadedFlag();
        if (dataUpdated != null) {
            stmt.bindLong(7, dataUpdated ? 1L: 0L);
        }
        stmt.bindLong(8, entity.isFileDownloaded() ? 1L: 0L);
    }

  
    /** @inheritdoc */
    @Override
    protected final void attachEntity(OtherAsset entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session, which is null when the one-argument constructor was
        // used.
        entity.attachDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the third column, so it is read at offset + 2.
        return cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public OtherAsset readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, and stored flags read as true for any
        // non-zero value.
        OtherAsset entity = new OtherAsset( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountPK
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // homeAppliancePK
            cursor.getString(offset + 2), // primaryKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // data
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // homeApplianceId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // key
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // dataUpdated
            cursor.getShort(offset + 7) != 0 // fileDownloaded
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OtherAsset entity, int offset) {
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAssetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOtherAssetKey(cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtra(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownloadedFlag(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setFileDownloaded(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(OtherAsset entity, long rowId) {
        // The text key is already on the entity, so the SQLite row id from the insert is not used.
        return entity.getOtherAssetKey();
    }
  
    /** @inheritdoc */
    @Override
    public String getKey(OtherAsset entity) {
        if(entity != null) {
            return entity.getOtherAssetKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OtherAsset entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");    
    }    
        
    /** Returns the assets that belong to the account with the given key. */
    public List<OtherAsset> queryByAccountPK(String accountPK) {
        // The lock only guards building the shared query once; running it happens outside the lock
        // on a per-thread copy.
        synchronized (this) {
            if (accountPkQuery == null) {
                QueryBuilder<OtherAsset> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real value is set on each call below.
                queryBuilder.where(Properties.accountPK.eq((Object) null));
                accountPkQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy owned by the calling thread, so setting the parameter here
        // does not disturb other threads using the same query.
        Query<OtherAsset> query = accountPkQuery.forCurrentThread();
        query.setParameter(0, accountPK);
        // Rows are loaded through the normal path and not the deep one, so this DAO sets no
        // account or appliance on them.
        return query.list();
    }

    /** Returns the assets that belong to the home appliance with the given key. */
    public List<OtherAsset> queryByHomeAppliancePK(String homeAppliancePK) {
        synchronized (this) {
            if (homeAppliancePkQuery == null) {
                QueryBuilder<OtherAsset> queryBuilder = queryBuilder();
                // As in queryByAccountPK, the null only reserves parameter 0 for the value set
                // below.
                queryBuilder.where(Properties.homeAppliancePK.eq((Object) null));
                homeAppliancePkQuery = queryBuilder.build();
            }
        }
        Query<OtherAsset> query = homeAppliancePkQuery.forCurrentThread();
        query.setParameter(0, homeAppliancePK);
        return query.list();
    }

    /** Builds the SELECT statement that also joins the related account and home appliance data. */
    protected String createSelectSql() {
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The column groups run T, then T0 for the account, then T1 for the appliance;
            // loadCurrentDeep walks the joined row in exactly this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAccountDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getHomePrilaBexDao().getAllColumns());
            builder.append(" FROM OTHER_ASSET T");
            // LEFT JOINs keep assets that lack a matching account or appliance; those rows carry
            // NULLs in the joined columns.
            builder.append(" LEFT JOIN ACCOUNT T0 ON T.\"ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(" LEFT JOIN HOME_APPLIANCE_DATA T1 ON T.\"HOME_APPLIANCE_PK\"=T1.\"PRIMARY_KEY\"");
            // The trailing space lets loadByKey append WHERE directly and lets queryDeep callers
            // append their own clause.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    @Override
    protected final boolean isEntityUpdateable() {
    	return true;
    }

    protected OtherAsset loadCurrentDeep(Cursor cursor, boolean lock) {
        // Offset 0 reads this table's columns; lock true has the base class take the identity
        // scope lock for this single entity.
        OtherAsset entity = (OtherAsset) loadCurrent(cursor, 0, lock);
        // With eight own columns, the account columns of the joined row start at index 8.
        int offset = getAllColumns().length;
 
        Account account = (Account) loadCurrentOther(daoSession.getAccountDao(), cursor, offset);
        entity.setAccount(account);
        // Skipping the account columns puts the appliance columns at 8 plus the account column
        // count.
        offset += daoSession.getAccountDao().getAllColumns().length;
 
        HomeAppliance2 homeAppliance = loadCurrentOther(daoSession.getHomePrilaBexDao(), cursor, offset);
        entity.setAsset(homeAppliance);

        return entity;
    }
    
    public OtherAsset loadByKey(String key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(createSelectSql());
        builder.append("WHERE ");
        // Adds a T."PRIMARY_KEY"=? condition, whose placeholder is filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // A primary key match must be unique, so a second row throws, while no row at all
            // already returned null above.
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of entities with their related data. */
    public List<OtherAsset> loadAllDeepFromCursor(Cursor cursor) {
        // The cursor is not closed here; loadAllDeepAndCloseCursor is the variant that closes it.
        int count = cursor.getCount();
        List<OtherAsset> list = new ArrayList<OtherAsset>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                // The lock is taken once for the whole loop, and room for count entries is
                // reserved up front.
                identityScope.reserveRoom(count);
            }

            boolean hasNext;
            do {
                try {
                    // Lock false because the scope lock is already held for the loop.
                    list.add(loadCurrentDeep(cursor, false));
                    hasNext = cursor.moveToNext();
                } catch (Throwable throwable) {
                    // On any failure the lock is released before the exception is rethrown, so the
                    // scope is not left locked.
                    if(identityScope != null) {
                        identityScope.unlock();
                    }
                    throw throwable;                    
                }
            } while (hasNext);

            if(identityScope != null) {
                identityScope.unlock();
            }
        }
        return list;
    }
    
    protected List<OtherAsset> loadAllDeepAndCloseCursor(Cursor cursor) {
         try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    
    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OtherAsset> queryDeep(String where, String... selectionArgs) {
        // The where text follows the trailing space directly and so must bring its own keyword,
        // for example WHERE T."ACCOUNT_PK"=?; the cursor is closed however loading ends.
        return loadAllDeepAndCloseCursor(db.rawQuery(createSelectSql() + where, selectionArgs));
    }

    /**
     * Properties of entity OtherAsset.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Each ordinal equals the column position: ordinal n is cursor offset n and statement
         * index n + 1, so primaryKey is offset 2 and index 3.
         */
        public final static Property accountPK = new Property(0, String.class, "accountPK", false, "ACCOUNT_PK");
        public final static Property homeAppliancePK = new Property(1, String.class, "homeAppliancePK", false, "HOME_APPLIANCE_PK");
        public final static Property primaryKey = new Property(2, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property data = new Property(3, String.class, "data", false, "DATA");
        public final static Property homeApplianceId = new Property(4, String.class, "homeApplianceId", false, "HOME_APPLIANCE_ID");
        public final static Property key = new Property(5, String.class, "key", false, "KEY");
        public final static Property dataUpdated = new Property(6, Boolean.class, "dataUpdated", false, "DATA_UPDATED");
        public final static Property fileDownloaded = new Property(7, boolean.class, "fileDownloaded", false, "FILE_DOWNLOADED");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * Because Properties implements this interface, the alias can also be reached as
         * Properties.Key, and it is the same Property object as Properties.key.
         */
        Property Key = Properties.key;
    }

}
