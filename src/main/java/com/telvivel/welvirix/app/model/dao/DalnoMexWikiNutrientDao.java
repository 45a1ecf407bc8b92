/*
 * Maps rows of the SMART_GROW_WIKI_NUTRIENT table to DalnoMexWikiNutrient objects and back, keyed
 * by the text PRIMARY_KEY column. createTable, readEntity and the two bindValues methods share one
 * column order, in which PRIMARY_KEY and NAME are NOT NULL and are read and bound without null
 * checks. Two lookups each build their query once under the DAO's monitor and then run a
 * per-thread copy with the caller's argument: one filters on ACCOUNT_PK, the other joins the
 * plant-nutrient table. attachEntity casts the stored DaoSession to WelviRixDaoSession before
 * handing it to each entity.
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
 * DAO for table "SMART_GROW_WIKI_NUTRIENT".
 */
public class DalnoMexWikiNutrientDao extends AbstractDao<DalnoMexWikiNutrient, String> {

    /**
     * The same name appears literally in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "SMART_GROW_WIKI_NUTRIENT";

    /**
     * Properties of entity DalnoMexWikiNutrient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the column index that readEntity reads at offset+0 and the bindValues
         * parameter 1. Queries on it compare against ACCOUNT_PK.
         */
        public final static Property accountPk = new Property(0, String.class, "accountPK", false, "ACCOUNT_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property color = new Property(3, String.class, "color", false, "COLOR");
    }

    /**
     * Stays null with the one-argument constructor, and attachEntity then passes null on to each
     * entity.
     */
    private DaoSession daoSession;

    /**
     * Both cached queries start as null and are built on first use inside synchronized (this).
     */
    private Query<DalnoMexWikiNutrient> accountQuery;
    private Query<DalnoMexWikiNutrient> plantNutrientQuery;

    public DalnoMexWikiNutrientDao(DaoConfig config) {
        super(config);
    }
    
    public DalnoMexWikiNutrientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME is NOT NULL alongside the key, which is why readEntity and bindValues read and bind
        // it without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_GROW_WIKI_NUTRIENT\" (" + //
                "\"ACCOUNT_PK\" TEXT," + // 0: accountPk
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"COLOR\" TEXT);"); // 3: color
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_GROW_WIKI_NUTRIENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public String getKey(DalnoMexWikiNutrient entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPrimaryKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DalnoMexWikiNutrient entity) {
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
    public DalnoMexWikiNutrient readEntity(Cursor cursor, int offset) {
        // Only ACCOUNT_PK and COLOR are checked with isNull. The two NOT NULL columns are read
        // directly.
        DalnoMexWikiNutrient entity = new DalnoMexWikiNutrient( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountPk
            cursor.getString(offset + 1), // primaryKey
            cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // color
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DalnoMexWikiNutrient entity, int offset) {
        // Each setter pairs with the getter that bindValues uses for the same column: ACCOUNT_PK
        // goes through setLanguage, NAME through setSummary and COLOR through setName. A refreshed
        // entity therefore gets back what was written.
        entity.setLanguage(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPrimaryKey(cursor.getString(offset + 1));
        entity.setSummary(cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DalnoMexWikiNutrient entity, long rowId) {
        // The text key already lives in the entity, so the SQLite rowId is not used.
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
    protected final void bindValues(DatabaseStatement stmt, DalnoMexWikiNutrient entity) {
        // Clearing bindings makes a skipped null ACCOUNT_PK or COLOR bind as NULL instead of
        // keeping the previous row's value on the reused statement.
        stmt.clearBindings();
 
        String accountPk = entity.getLanguage();
        if (accountPk != null) {
            stmt.bindString(1, accountPk);
        }
        // Parameters 2 and 3 are bound unconditionally because both columns are NOT NULL, so key
        // and summary must be set before writing.
        stmt.bindString(2, entity.getPrimaryKey());
        stmt.bindString(3, entity.getSummary());
 
        String color = entity.getName();
        if (color != null) {
            stmt.bindString(4, color);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DalnoMexWikiNutrient entity) {
        // This variant must keep the same parameter indexes as the DatabaseStatement one above, or
        // the two write paths would disagree on columns.
        stmt.clearBindings();
 
        String accountPk = entity.getLanguage();
        if (accountPk != null) {
            stmt.bindString(1, accountPk);
        }
        stmt.bindString(2, entity.getPrimaryKey());
        stmt.bindString(3, entity.getSummary());
 
        String color = entity.getName();
        if (color != null) {
            stmt.bindString(4, color);
        }
    }

    @Override
    protected final void attachEntity(DalnoMexWikiNutrient entity) {
        super.attachEntity(entity);
        // The cast throws ClassCastException if the session given to the constructor is not a
        // WelviRixDaoSession.
        entity.attachToSession((WelviRixDaoSession) daoSession);
    }
     
    /** Retrieves a list of DalnoMexWikiNutrient objects matching the specified condition in the accountPk column. */
    public List<DalnoMexWikiNutrient> getNutrientsByAccount(String accountPk) {
        // The monitor ensures the query is built only once. eq(null) leaves parameter 0 open for
        // the per-call account key.
        synchronized (this) {
            if (accountQuery == null) {
                QueryBuilder<DalnoMexWikiNutrient> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.accountPk.eq(null));
                accountQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so the parameter set here does not
        // affect other threads.
        Query<DalnoMexWikiNutrient> query = accountQuery.forCurrentThread();
        query.setParameter(0, accountPk);
        return query.list();
    }
    
    /** Retrieves the nutrients linked to the given plant through the plant-nutrient table. */
    public List<DalnoMexWikiNutrient> getNutrientsByPlant(String plantPk) {
        synchronized (this) {
            if (plantNutrientQuery == null) {
                QueryBuilder<DalnoMexWikiNutrient> queryBuilder = queryBuilder();
                // Joins each nutrient's primary key to the nutrientPK column of plant-nutrient
                // rows and keeps the rows whose plantPK matches, so a nutrient is returned once
                // for each matching link row.
                queryBuilder.join(DalnoMexWikiPlantNutrient.class, DalnoMexWikiPlantNutrientDao.Properties.nutrientPK)
                    .where(DalnoMexWikiPlantNutrientDao.Properties.plantPK.eq(plantPk));
                plantNutrientQuery = queryBuilder.build();
            }
        }
        // The query built on the first call is reused. Each call writes its plantPk into parameter
        // 0 of a per-thread copy before listing.
        Query<DalnoMexWikiNutrient> query = plantNutrientQuery.forCurrentThread();
        query.setParameter(0, plantPk);
        return query.list();
    }
    
}
