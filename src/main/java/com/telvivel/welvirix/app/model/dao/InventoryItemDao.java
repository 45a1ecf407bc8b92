/*
 * Maps InventoryItem objects to and from the 15-column INVENTORY_ITEM SQLite table through
 * greenDAO's AbstractDao, keyed by the non-null text PRIMARY_KEY column. Writes go through
 * bindValues, which binds each entity getter to a 1-based statement index. Reads go through
 * readEntity, which takes the same columns from a cursor by offset, in the same order as
 * Properties and createTable. Joined reads build one cached SELECT that left-joins six related
 * column blocks, then slice each row by running offsets, so buildSelectSql and
 * loadCurrentWithRelations must list the related DAOs in the same sequence. The session stored by
 * the two-argument constructor is used by those joined reads and by attachEntity.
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

/** 
 * DAO for table "INVENTORY_ITEM".
*/
public class InventoryItemDao extends org.greenrobot.greendao.AbstractDao<InventoryItem, String> {

    public static final String TABLENAME = "INVENTORY_ITEM";

    /**
     * Properties of entity InventoryItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. That ordinal is the cursor offset
         * used by readEntity and one less than the bind index in bindValues, so reordering or
         * inserting a property means changing Properties, createTable, both bindValues overloads
         * and both readEntity methods together.
         */
        public final static Property accountPk = new Property(0, String.class, "accountPK", false, "ACCOUNT_PK");
        public final static Property homeAppliancePk = new Property(1, String.class, "homeAppliancePK", false, "HOME_APPLIANCE_PK");
        public final static Property originPk = new Property(2, String.class, "originPK", false, "ORIGIN_PK");
        public final static Property inventoryStorageTipPk = new Property(3, String.class, "inventoryStorageTipPK", false, "INVENTORY_STORAGE_TIP_PK");
        public final static Property inventoryFoodInfoPk = new Property(4, String.class, "inventoryFoodInfoPK", false, "INVENTORY_FOOD_INFO_PK");
        public final static Property inventoryCategoryPk = new Property(5, String.class, "inventoryCategoryPK", false, "INVENTORY_CATEGORY_PK");
        /**
         * The only property flagged as the key. It holds the entity's item key, which is what
         * bindValues binds at index 7 and what getKey returns.
         */
        public final static Property primaryKey = new Property(6, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property itemId = new Property(7, String.class, "itemId", false, "ITEM_ID");
        public final static Property location = new Property(8, String.class, "location", false, "LOCATION");
        public final static Property name = new Property(9, String.class, "name", false, "NAME");
        /**
         * INPUT_DATE and EXPIRATION_DATE hold Long values stored as SQLite INTEGER. bindValues
         * fills INPUT_DATE from getQuantity(), and readEntity reads it back into setQuantity.
         */
        public final static Property inputDate = new Property(10, Long.class, "inputDate", false, "INPUT_DATE");
        public final static Property expirationDate = new Property(11, Long.class, "expirationDate", false, "EXPIRATION_DATE");
        public final static Property expirationIndicator = new Property(12, String.class, "expirationIndicator", false, "EXPIRATION_INDICATOR");
        public final static Property userNote = new Property(13, String.class, "userNote", false, "USER_NOTE");
        public final static Property status = new Property(14, String.class, "status", false, "STATUS");
    }

    /**
     * Built once by findByAccountPK and then reused; each call runs on a per-thread copy with its
     * own parameter.
     */
    private Query<InventoryItem> entityQuery;

    /**
     * Cached text of the joined SELECT; buildSelectSql fills it on first use.
     */
    private String selectSql;

    /**
     * Stays null when the one-argument constructor is used, but buildSelectSql,
     * loadCurrentWithRelations and attachEntity dereference or hand it on.
     */
    private DaoSession daoSession;

    public InventoryItemDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public InventoryItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets schema setup run against a database that already has the table
        // without raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INVENTORY_ITEM\" (" + //
                "\"ACCOUNT_PK\" TEXT," + // 0: accountPK
                "\"HOME_APPLIANCE_PK\" TEXT," + // 1: homeAppliancePK
                "\"ORIGIN_PK\" TEXT," + // 2: originPK
                "\"INVENTORY_STORAGE_TIP_PK\" TEXT," + // 3: inventoryStorageTipPK
                "\"INVENTORY_FOOD_INFO_PK\" TEXT," + // 4: inventoryFoodInfoPK
                "\"INVENTORY_CATEGORY_PK\" TEXT," + // 5: inventoryCategoryPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 6: primaryKey
                "\"ITEM_ID\" TEXT," + // 7: itemId
                "\"LOCATION\" TEXT," + // 8: location
                "\"NAME\" TEXT," + // 9: name
                "\"INPUT_DATE\" INTEGER," + // 10: inputDate
                "\"EXPIRATION_DATE\" INTEGER," + // 11: expirationDate
                "\"EXPIRATION_INDICATOR\" TEXT," + // 12: expirationIndicator
                "\"USER_NOTE\" TEXT," + // 13: userNote
                "\"STATUS\" TEXT);"); // 14: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVENTORY_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InventoryItem entity) {
        // The statement is reused across entities and null fields are skipped rather than bound.
        // Without clearing, a null field would keep the previous entity's value; after clearing,
        // it is stored as SQL NULL.
        stmt.clearBindings();
 
        String accountPK = entity.getAccountId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
 
        String homeAppliancePK = entity.getLocationId();
        if (homeAppliancePK != null) {
            stmt.bindString(2, homeAppliancePK);
        }
 
        String originPK = entity.getManualOriginId();
        if (originPK != null) {
            stmt.bindString(3, originPK);
        }
 
        String inventoryStorageTipPK = entity.getDefaultFoodInfoId();
        if (inventoryStorageTipPK != null) {
            stmt.bindString(4, inventoryStorageTipPK);
        }
 
        String inventoryFoodInfoPK = entity.getFoodInfoId();
        if (inventoryFoodInfoPK != null) {
            stmt.bindString(5, inventoryFoodInfoPK);
        }
 
        String inventoryCategoryPK = entity.getCategoryId();
        if (inventoryCategoryPK != null) {
            stmt.bindString(6, inventoryCategoryPK);
        }
 
        // Bound without a null check because PRIMARY_KEY is declared NOT NULL. Index 7 is the
        // key's ordinal 6 plus one.
        stmt.bindString(7, entity.getItemKey());
 
        String itemId = entity.getModelNumber();
        if (itemId != null) {
            stmt.bindString(8, itemId);
        }
 
        String location = entity.getDescription();
        if (location != null) {
            stmt.bindString(9, location);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        // Quantity goes to index 11, the INPUT_DATE column, and readEntity reads offset 10 back
        // into setQuantity, so writes and reads stay paired on the same column.
        Long inputDate = entity.getQuantity();
        if (inputDate != null) {
            stmt.bindLong(11, inputDate);
        }
 
        Long expirationDate = entity.getExpirationDate();
        if (expirationDate != null) {
            stmt.bindLong(12, expirationDate);
        }
 
        String expirationIndicator = entity.getExpirationIndicator();
        if (expirationIndicator != null) {
            stmt.bindString(13, expirationIndicator);
        }
 
        String userNote = entity.getProductCode();
        if (userNote != null) {
            stmt.bindString(14, userNote);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(15, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InventoryItem entity) {
        // Same bindings as the DatabaseStatement overload, for the plain SQLiteStatement type. Any
        // change to one overload has to be mirrored in the other.
        stmt.clearBindings();
 
        String accountPK = entity.getAccountId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
 
        String homeAppliancePK = entity.getLocationId();
        if (homeAppliancePK != null) {
            stmt.bindString(2, homeAppliancePK);
        }
 
        String originPK = entity.getManualOriginId();
        if (originPK != null) {
            stmt.bindString(3, originPK);
        }
 
        String inventoryStorageTipPK = entity.getDefaultFoodInfoId();
        if (inventoryStorageTipPK != null) {
            stmt.bindString(4, inventoryStorageTipPK);
        }
 
        String inventoryFoodInfoPK = entity.getFoodInfoId();
        if (inventoryFoodInfoPK != null) {
            stmt.bindString(5, inventoryFoodInfoPK);
        }
 
        String inventoryCategoryPK = entity.getCategoryId();
        if (inventoryCategoryPK != null) {
            stmt.bindString(6, inventoryCategoryPK);
        }
 
        stmt.bindString(7, entity.getItemKey());
 
        String itemId = entity.getModelNumber();
        if (itemId != null) {
            stmt.bindString(8, itemId);
        }
 
        String location = entity.getDescription();
        if (location != null) {
            stmt.bindString(9, location);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        Long inputDate = entity.getQuantity();
        if (inputDate != null) {
            stmt.bindLong(11, inputDate);
        }
 
        Long expirationDate = entity.getExpirationDate();
        if (expirationDate != null) {
            stmt.bindLong(12, expirationDate);
        }
 
        String expirationIndicator = entity.getExpirationIndicator();
        if (expirationIndicator != null) {
            stmt.bindString(13, expirationIndicator);
        }
 
        String userNote = entity.getProductCode();
        if (userNote != null) {
            stmt.bindString(14, userNote);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(15, status);
        }
    }

    @Override
    protected final void attachEntity(InventoryItem entity) {
        // Registers the entity with the base class first, then hands it this DAO's session; with
        // the one-argument constructor that session is null.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset 6 is PRIMARY_KEY within the item's block. The offset parameter lets the key be
        // read from a block that does not start at column 0.
        return cursor.getString(offset + 6);
    }    

    /** @inheritdoc */
    @Override
    public InventoryItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 15 consecutive columns starting at offset. Nullable columns are
        // checked with isNull, so SQL NULL becomes Java null rather than the 0 that getLong
        // returns for the Long fields. Offset + 6 is read directly because the key column is NOT
        // NULL.
        InventoryItem entity = new InventoryItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountPK
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // homeAppliancePK
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // originPK
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inventoryStorageTipPK
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // inventoryFoodInfoPK
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // inventoryCategoryPK
            cursor.getString(offset + 6), // primaryKey
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // itemId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // location
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // inputDate
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // expirationDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // expirationIndicator
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userNote
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InventoryItem entity, int offset) {
        // Refreshes an existing instance in place, using the same offset-to-field mapping as the
        // constructing form above.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLocationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setManualOriginId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDefaultFoodInfoId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFoodInfoId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCategoryId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setItemKey(cursor.getString(offset + 6));
        entity.setModelNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setQuantity(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setExpirationDate(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setExpirationIndicator(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProductCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(InventoryItem entity, long rowId) {
        // The key is the string item key that the entity already carries before insert, so the
        // SQLite rowId is ignored.
        return entity.getItemKey();
    }
    
    /** @inheritdoc */
    @Override    
    public String getKey(InventoryItem entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getItemKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(InventoryItem entity) {
        // Throws on every call instead of reporting whether the item key is set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    public List<InventoryItem> findByAccountPK(String pk) {
        // The lock guards only the one-time build of entityQuery, so two threads cannot both build
        // it. The query itself runs outside the lock.
        synchronized (this) {
            if (entityQuery == null) {
                QueryBuilder<InventoryItem> queryBuilder = queryBuilder();
                // the condition's value is only a placeholder, set per call below
                queryBuilder.where(Properties.accountPk.eq((Object)null));
                entityQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting parameter 0 cannot disturb a
        // query another thread is running. A null pk binds NULL, and in SQL ACCOUNT_PK = NULL
        // matches no row, so the list comes back empty.
        Query<InventoryItem> query = entityQuery.forCurrentThread();
        query.setParameter(0, pk);
        return query.list();
    }

    /**
     * Column blocks are appended in the order T, then T0 to T5. Each related table is a LEFT JOIN,
     * so items with no matching row are still returned with nulls in that block. The trailing
     * space lets callers append a WHERE clause directly.
     */
    protected String buildSelectSql() {
        if(selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAccountDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getHomePrilaBexDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getContentDao().getAllColumns());
            builder.append(',');
            // CONTENT is selected twice under different aliases: T2 is joined on
            // INVENTORY_STORAGE_TIP_PK and T3 on INVENTORY_FOOD_INFO_PK.
            SqlUtils.appendColumns(builder, "T3", daoSession.getContentDao().getAllColumns());
            builder.append(',');
            // T4 uses the InventoryOrigins DAO and is joined on ORIGIN_PK. Its fifth place among
            // the related blocks is the position loadCurrentWithRelations reads it from.
            SqlUtils.appendColumns(builder, "T4", daoSession.getInventoryOriginsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getCategoryDao().getAllColumns());

            builder.append(" FROM INVENTORY_ITEM T");
            builder.append(" LEFT JOIN ACCOUNT T0 ON T.\"ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(" LEFT JOIN HOME_APPLIANCE_DATA T1 ON T.\"HOME_APPLIANCE_PK\"=T1.\"PRIMARY_KEY\"");
            builder.append(" LEFT JOIN CONTENT T2 ON T.\"INVENTORY_STORAGE_TIP_PK\"=T2.\"ID\"");
            builder.append(" LEFT JOIN CONTENT T3 ON T.\"INVENTORY_FOOD_INFO_PK\"=T3.\"ID\"");
            builder.append(" LEFT JOIN INVENTORY_ORIGINS T4 ON T.\"ORIGIN_PK\"=T4.\"PRIMARY_KEY\"");
            builder.append(" LEFT JOIN CATEGORY T5 ON T.\"INVENTORY_CATEGORY_PK\"=T5.\"PRIMARY_KEY\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    protected InventoryItem loadCurrentWithRelations(Cursor cursor, boolean lock) {
        // The item's own columns start at 0 and are read with the caller's lock flag. Each related
        // block starts where the previous one ended. Example: with 15 item columns and an ACCOUNT
        // block of a columns, the account block starts at 15 and the appliance block at 15 + a.
        InventoryItem entity = loadCurrent(cursor, 0, lock);
        
        int offset = getAllColumns().length;

        entity.setAccount(loadCurrentOther(daoSession.getAccountDao(), cursor, offset));
        offset += daoSession.getAccountDao().getAllColumns().length;

        entity.setLocation(loadCurrentOther(daoSession.getHomePrilaBexDao(), cursor, offset));
        offset += daoSession.getHomePrilaBexDao().getAllColumns().length;

        entity.setDefaultFoodInfo(loadCurrentOther(daoSession.getContentDao(), cursor, offset));
        offset += daoSession.getContentDao().getAllColumns().length;

        // Reads the second CONTENT block (T3), which comes right after T2 in the row, so this call
        // must stay after setDefaultFoodInfo.
        entity.setFoodInfo(loadCurrentOther(daoSession.getContentDao(), cursor, offset));
        offset += daoSession.getContentDao().getAllColumns().length;

        entity.setManualOrigin(loadCurrentOther(daoSession.getInventoryOriginsDao(), cursor, offset));
        offset += daoSession.getInventoryOriginsDao().getAllColumns().length;

        // Last block, so the offset is not advanced further.
        entity.setCategory(loadCurrentOther(daoSession.getCategoryDao(), cursor, offset));

        return entity;    
    }

    public InventoryItem loadByPrimaryKey(String primaryKey) {
        // Checked first because the WHERE clause below has a single placeholder, filled from the
        // one-element keyArgs.
        assertSinglePk();
        // A null key returns null without running a query.
        if (primaryKey == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(buildSelectSql());
        builder.append("WHERE ");
        // Appends the key column of alias T compared to a ? placeholder, which rawQuery fills from
        // keyArgs.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is the string selection argument, and the column itself holds TEXT.
        String[] keyArgs = new String[] { primaryKey.toString() };
        Cursor cursor = db.rawQuery(sql, keyArgs);
        try {
            // An empty result returns null. isLast is false only when more rows follow, so a
            // second matching row makes the method throw instead of picking one.
            if (!cursor.moveToFirst()) {
                return null;
            }
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Lock is true because this single load is not wrapped in an identity-scope lock,
            // unlike the list loader.
            return loadCurrentWithRelations(cursor, true);
        } finally {
            // The cursor is closed on every path, including the duplicate-row exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of entities. */
    public List<InventoryItem> loadAllWithRelationsFromCursor(Cursor cursor) {
        // The row count sizes the list and the identity-scope reservation up front. An empty
        // cursor skips the loop and yields an empty list.
        int count = cursor.getCount();
        List<InventoryItem> list = new ArrayList<InventoryItem>(count);
        
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop, which is why each row is loaded with
            // lock false. The finally block releases it even if a row fails to load.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentWithRelations(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if(identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<InventoryItem> loadAllWithRelationsAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor after reading, on success or exception.
            return loadAllWithRelationsFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Executes a raw query and returns a list of entities. */
    public List<InventoryItem> queryWithRelations(String where, String... selectionArg) {
        // The where text is appended verbatim after the SELECT's trailing space, so it must carry
        // its own keyword, as in WHERE T."NAME"=?. selectionArg fills its placeholders in order.
        // An empty where returns every item with its relations.
        Cursor cursor = db.rawQuery(buildSelectSql() + where, selectionArg);
        return loadAllWithRelationsAndCloseCursor(cursor);
    }
}
