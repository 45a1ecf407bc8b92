/*
 * Maps rows of the SMART_GROW_WIKI_PLANT table to DalnoMexWikiPlant objects and back, keyed by the
 * text PRIMARY_KEY column. createTable, readEntity and the two bindValues methods share one
 * seven-column order. Five of those columns are NOT NULL and are read and bound without null
 * checks, so an entity must have all five set before it is written. getPlantsByAccount builds its
 * ACCOUNT_PK filter once under the DAO's monitor and runs a per-thread copy per call. attachEntity
 * casts the stored session to WelviRixDaoSession.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SMART_GROW_WIKI_PLANT".
 */
public class DalnoMexWikiPlantDao extends AbstractDao<DalnoMexWikiPlant, String> {

    /**
     * The same name appears literally in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "SMART_GROW_WIKI_PLANT";

    /**
     * Properties of entity DalnoMexWikiPlant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to ACCOUNT_PK, which is read at offset+0 and bound as parameter 1.
         * getPlantsByAccount filters on it.
         */
        public final static Property accountPk = new Property(0, String.class, "accountPK", false, "ACCOUNT_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property latinName = new Property(3, String.class, "latinName", false, "LATIN_NAME");
        public final static Property description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property imageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property shopUrl = new Property(6, String.class, "shopUrl", false, "SHOP_URL");
    }

    /**
     * Stays null with the one-argument constructor, and attachEntity then casts and passes null to
     * each entity.
     */
    private DaoSession daoSession;

    /**
     * Built lazily by getPlantsByAccount under synchronized (this), then reused.
     */
    private Query<DalnoMexWikiPlant> accountQuery;

    public DalnoMexWikiPlantDao(DaoConfig config) {
        super(config);
    }
    
    public DalnoMexWikiPlantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PRIMARY_KEY through IMAGE_URL are NOT NULL, and only ACCOUNT_PK and SHOP_URL accept
        // NULL. readEntity and bindValues follow exactly this split.
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_GROW_WIKI_PLANT\" (" + //
                "\"ACCOUNT_PK\" TEXT," + // 0: accountPk
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"LATIN_NAME\" TEXT NOT NULL ," + // 3: latinName
                "\"DESCRIPTION\" TEXT NOT NULL ," + // 4: description
                "\"IMAGE_URL\" TEXT NOT NULL ," + // 5: imageUrl
                "\"SHOP_URL\" TEXT);"); // 6: shopUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_GROW_WIKI_PLANT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public String getKey(DalnoMexWikiPlant entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPrimaryKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DalnoMexWikiPlant entity) {
        // Every call throws UnsupportedOperationException, so no code path can use hasKey with
        // this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public DalnoMexWikiPlant readEntity(Cursor cursor, int offset) {
        // Only the two nullable columns, offsets 0 and 6, are checked with isNull. Offsets 1 to 5
        // are read directly because the schema forbids NULL there.
        DalnoMexWikiPlant entity = new DalnoMexWikiPlant( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountPk
            cursor.getString(offset + 1), // primaryKey
            cursor.getString(offset + 2), // name
            cursor.getString(offset + 3), // latinName
            cursor.getString(offset + 4), // description
            cursor.getString(offset + 5), // imageUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // shopUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DalnoMexWikiPlant entity, int offset) {
        // Each setter pairs with the bindValues getter for the same column, for example NAME at
        // offset+2 uses setScientificName and getScientificName, and SHOP_URL at offset+6 uses
        // setDescription and getDescription. A refresh therefore restores the written fields.
        entity.setLanguage(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPrimaryKey(cursor.getString(offset + 1));
        entity.setScientificName(cursor.getString(offset + 2));
        entity.setCommonName(cursor.getString(offset + 3));
        entity.setFamily(cursor.getString(offset + 4));
        entity.setOrigin(cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DalnoMexWikiPlant entity, long rowId) {
        // The key is the entity's own text key, so the SQLite rowId is ignored.
        return entity.getPrimaryKey();
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset+1 is the PRIMARY_KEY column, matching ordinal 1 in Properties.
        return cursor.getString(offset + 1);
    }
        
    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DalnoMexWikiPlant entity) {
        // Clearing first lets a null ACCOUNT_PK or SHOP_URL bind as NULL instead of keeping the
        // last entity's value on the reused statement.
        stmt.clearBindings();
 
        String accountPk = entity.getLanguage();
        if (accountPk != null) {
            stmt.bindString(1, accountPk);
        }
        // Parameters 2 to 6 are bound without null checks, matching the NOT NULL columns
        // PRIMARY_KEY, NAME, LATIN_NAME, DESCRIPTION and IMAGE_URL.
        stmt.bindString(2, entity.getPrimaryKey());
        stmt.bindString(3, entity.getScientificName());
        stmt.bindString(4, entity.getCommonName());
        stmt.bindString(5, entity.getFamily());
        stmt.bindString(6, entity.getOrigin());
 
        String shopUrl = entity.getDescription();
        if (shopUrl != null) {
            stmt.bindString(7, shopUrl);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DalnoMexWikiPlant entity) {
        // Same parameter indexes as the DatabaseStatement variant above. The two must change
        // together.
        stmt.clearBindings();
 
        String accountPk = entity.getLanguage();
        if (accountPk != null) {
            stmt.bindString(1, accountPk);
        }
        stmt.bindString(2, entity.getPrimaryKey());
        stmt.bindString(3, entity.getScientificName());
        stmt.bindString(4, entity.getCommonName());
        stmt.bindString(5, entity.getFamily());
        stmt.bindString(6, entity.getOrigin());
 
        String shopUrl = entity.getDescription();
        if (shopUrl != null) {
            stmt.bindString(7, shopUrl);
        }
    }

    @Override
    protected final void attachEntity(DalnoMexWikiPlant entity) {
        super.attachEntity(entity);
        // The cast throws ClassCastException if the constructor received a session that is not a
        // WelviRixDaoSession.
        entity.attachToSession((WelviRixDaoSession) daoSession);
    }
     
    /** Retrieves a list of DalnoMexWikiPlant objects matching the specified condition in the accountPk column. */
    public List<DalnoMexWikiPlant> getPlantsByAccount(String accountPk) {
        // The monitor ensures the query is built only once. eq(null) reserves parameter 0 for the
        // account key.
        synchronized (this) {
            if (accountQuery == null) {
                QueryBuilder<DalnoMexWikiPlant> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.accountPk.eq(null));
                accountQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query copy, so setting parameter 0 does not alter a query
        // running on another thread.
        Query<DalnoMexWikiPlant> query = accountQuery.forCurrentThread();
        query.setParameter(0, accountPk);
        return query.list();
    }
    
}
