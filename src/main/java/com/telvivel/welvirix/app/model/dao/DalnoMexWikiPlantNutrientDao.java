/*
 * Maps rows of the SMART_GROW_WIKI_PLANT_NUTRIENT link table, which pairs a plant key with a
 * nutrient key, to DalnoMexWikiPlantNutrient objects and writes them back. Plain reads and writes
 * go through greenDAO's AbstractDao using the three column positions shared by createTable,
 * readEntity and bindValues. Deep reads use createSelectSql to LEFT JOIN the plant and nutrient
 * tables, and readCurrentEntity to split each joined row into the link entity and its two related
 * objects. These deep reads, attachEntity and the relation lookups all depend on the session
 * passed to the two-argument constructor.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SMART_GROW_WIKI_PLANT_NUTRIENT".
 */
public class DalnoMexWikiPlantNutrientDao extends AbstractDao<DalnoMexWikiPlantNutrient, String> {

    public static final String TABLENAME = "SMART_GROW_WIKI_PLANT_NUTRIENT";

    /**
     * Properties of entity DalnoMexWikiPlantNutrient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: 0 and 1 hold the two foreign keys,
         * and only ordinal 2 is flagged as the primary key. These ordinals must match the column
         * order in createTable and the cursor offsets in readEntity.
         */
        public final static Property plantPK = new Property(0, String.class, "dalnoMexWikiPlantPK", false, "SMART_GROW_WIKI_PLANT_PK");
        public final static Property nutrientPK = new Property(1, String.class, "dalnoMexWikiNutrientPK", false, "SMART_GROW_WIKI_NUTRIENT_PK");
        public final static Property primaryKey = new Property(2, String.class, "primaryKey", true, "PRIMARY_KEY");
    }

    /**
     * Used to reach the plant and nutrient DAOs for the joined select, and attached to each loaded
     * entity. It is set only by the two-argument constructor, so deep loads need that constructor.
     */
    private WelviRixDaoSession daoSession;

    /**
     * Cache for the joined SELECT prefix. It is built on the first createSelectSql call and reused
     * after that, because the column lists do not change at runtime.
     */
    private String selectSql;


    public DalnoMexWikiPlantNutrientDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public DalnoMexWikiPlantNutrientDao(org.greenrobot.greendao.internal.DaoConfig config, WelviRixDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of the CREATE failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_GROW_WIKI_PLANT_NUTRIENT\" (" +
                "\"SMART_GROW_WIKI_PLANT_PK\" TEXT," + // 0: plantPK
                "\"SMART_GROW_WIKI_NUTRIENT_PK\" TEXT," + // 1: nutrientPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL );"); // 2: primaryKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_GROW_WIKI_PLANT_NUTRIENT\"";
        db.execSQL(sql);
    }

    /**
     * The key comes from getAmount, which is the same value bindValues writes into PRIMARY_KEY
     * (bind index 3). A null entity gives a null key rather than an exception.
     */
    @Override
    public String getKey(DalnoMexWikiPlantNutrient entity) {
        if(entity != null) {
            return entity.getAmount();
        } else {
            return null;
        }

    }

    @Override
    public boolean hasKey(DalnoMexWikiPlantNutrient entity) {
        // Any call throws, so callers must use getKey and check it themselves.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * SQLite's rowId is ignored because the key is the text PRIMARY_KEY column, which the entity
     * already holds before the insert.
     */
    @Override
    protected final String updateKeyAfterInsert(DalnoMexWikiPlantNutrient entity, long rowId) {
        return entity.getAmount();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public DalnoMexWikiPlantNutrient readEntity(Cursor cursor, int offset) {
        // Columns 0 and 1 are nullable, so each is checked with isNull first. Column 2 is declared
        // NOT NULL and is read directly. Adding offset lets the same code read this entity's
        // columns from any position in a joined row.
        DalnoMexWikiPlantNutrient entity = new DalnoMexWikiPlantNutrient(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // plantPK
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nutrientPK
            cursor.getString(offset + 2) // primaryKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DalnoMexWikiPlantNutrient entity, int offset) {
        // Refreshes an existing instance in place, using the same column-to-field mapping as the
        // constructor-based readEntity above.
        entity.setPlantId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNutrientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAmount(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the third column, so offset + 2, matching the primary-key Property with
        // ordinal 2.
        return cursor.getString(offset + 2);
    }
    
    /**
     * Closes the cursor in finally, so it is released even if building an entity throws partway
     * through.
     */
    protected List<DalnoMexWikiPlantNutrient> loadDeepAllAndCloseCursor(Cursor cursor)
    {
        try
        {
            return collectEntities(cursor);
        }
        finally
        {
            cursor.close();
        }
    }
    /**
     * Walks a cursor produced by the joined select and builds one deep-loaded entity per row. An
     * empty cursor fails moveToFirst and returns an empty list without touching the identity
     * scope.
     */
    public List<DalnoMexWikiPlantNutrient> collectEntities(Cursor cursor)
    {
        final int count = cursor.getCount();
        final List<DalnoMexWikiPlantNutrient> list = new ArrayList<DalnoMexWikiPlantNutrient>(count);
        if (cursor.moveToFirst())
        {
            final IdentityScope<String, DalnoMexWikiPlantNutrient> cache = this.identityScope;
            if (cache != null)
            {
                // The identity scope is locked once for the whole loop and sized for count
                // entries. This is cheaper than locking per row, and it is why each row is read
                // with lock set to false.
                cache.lock();
                this.identityScope.reserveRoom(count);
            }
            try
            {
                do
                {
                    list.add(readCurrentEntity(cursor, false));
                }
                while (cursor.moveToNext());
            }
            finally
            {
                // Unlocks in finally, so the scope is not left locked if a row fails to load.
                if (cache != null) cache.unlock();
            }
        }
        return list;
    }
    
    /**
     * The select lists columns in the order T (this table), then T0 (plant), then T1 (nutrient).
     * readCurrentEntity relies on this order to compute its offsets. LEFT JOIN keeps link rows
     * that have no matching plant or nutrient; the joined columns for those rows are null.
     */
    protected String createSelectSql()
    {
        if (selectSql == null)
        {
            final StringBuilder builder = new StringBuilder( "SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append( ',');SqlUtils.appendColumns(builder, "T0", daoSession.getDalnoMexWikiPlantDao().getAllColumns());
            builder.append( ',');SqlUtils.appendColumns(builder, "T1", daoSession.getDalnoMexWikiNutrientDao().getAllColumns());
            builder.append(" FROM SMART_GROW_WIKI_PLANT_NUTRIENT T")
                   .append(" LEFT JOIN SMART_GROW_WIKI_PLANT T0 ON T.\"SMART_GROW_WIKI_PLANT_PK\"=T0.\"PRIMARY_KEY\"")
                   .append(" LEFT JOIN SMART_GROW_WIKI_NUTRIENT T1 ON T.\"SMART_GROW_WIKI_NUTRIENT_PK\"=T1.\"PRIMARY_KEY\"")
                   .append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    
    /**
     * Reads this entity from offset 0, then the plant from the offset just past this table's three
     * columns, then the nutrient after the plant's columns. For example, if the plant DAO had five
     * columns, the plant would be read from index 3 and the nutrient from index 8.
     */
    protected DalnoMexWikiPlantNutrient readCurrentEntity(Cursor cursor, boolean lock)
    {
        final DalnoMexWikiPlantNutrient entity = loadCurrent(cursor, 0, lock);

        int offset = getAllColumns().length;

        entity.setPlant(loadCurrentOther(daoSession.getDalnoMexWikiPlantDao(), cursor,
                offset));

        // Advances past the plant columns. This must use the same DAO whose columns
        // createSelectSql placed at T0.
        offset += daoSession.getDalnoMexWikiPlantDao().getAllColumns().length;

        entity.setNutrient(loadCurrentOther(daoSession.getDalnoMexWikiNutrientDao(), cursor,
                offset));

        return entity;
    }

    /**
     * A null key returns null without running a query. The WHERE clause compares the T-aliased key
     * column to one bound argument. The result is null for no row, an IllegalStateException for
     * more than one row, and otherwise the single entity.
     */
    public DalnoMexWikiPlantNutrient loadByPrimaryKey(String key)
    {
        assertSinglePk();
        if (key == null)
        {
            return null;
        }
        final StringBuilder builder = new StringBuilder(createSelectSql());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        final String sql = builder.toString();
        final String[] keyArray = {key.toString()};
        final Cursor cursor = db.rawQuery(sql, keyArray);
        try
        {
            if (!cursor.moveToFirst())
            {
                return null;
            }
            if (!cursor.isLast())
            {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because, unlike collectEntities, no outer lock on the identity
            // scope is held here.
            return readCurrentEntity(cursor, true);
        }
        finally
        {
            cursor.close();
        }
    }
    /**
     * The where argument is appended to the joined select as is. It must start with WHERE or
     * another clause, and it may use the aliases T, T0 and T1. Its placeholders are filled from
     * selectionArg.
     */
    public List<DalnoMexWikiPlantNutrient> queryRaw(String where, String... selectionArg)
    {
        final Cursor cursor = db.rawQuery(createSelectSql() + where,
                selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DalnoMexWikiPlantNutrient entity) {
        // The statement is reused between rows, so it is cleared first. Null foreign keys are then
        // skipped, which leaves those parameters NULL instead of carrying over values from the
        // previous entity.
        stmt.clearBindings();
 
        String plantPK = entity.getPlantId();
        if (plantPK != null) {
            stmt.bindString(1, plantPK);
        }
 
        String nutrientPK = entity.getNutrientId();
        if (nutrientPK != null) {
            stmt.bindString(2, nutrientPK);
        }
        // Bind indexes are column ordinals plus one, because SQLite parameters are 1-based. The
        // key is bound unconditionally because PRIMARY_KEY is NOT NULL.
        stmt.bindString(3, entity.getAmount());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DalnoMexWikiPlantNutrient entity) {
        // Same bindings as the SQLiteStatement overload, applied through greenDAO's
        // DatabaseStatement wrapper. Both overloads must stay in step.
        stmt.clearBindings();
 
        String plantPK = entity.getPlantId();
        if (plantPK != null) {
            stmt.bindString(1, plantPK);
        }
 
        String nutrientPK = entity.getNutrientId();
        if (nutrientPK != null) {
            stmt.bindString(2, nutrientPK);
        }
        stmt.bindString(3, entity.getAmount());
    }

    @Override
    protected final void attachEntity(DalnoMexWikiPlantNutrient entity) {
        super.attachEntity(entity);
        // Hands the session to the entity after the base class has registered it, so the entity
        // can reach related DAOs.
        entity.attach(daoSession);
    }
    
    public List<DalnoMexWikiPlantNutrient> findByNutrientPK(String nutrientPK) {
        // The query is built once, on the first call, under this DAO's monitor. eq(null) only
        // reserves parameter 0, which each call then sets.
        synchronized (this) {
            if (queryByNutrientPK == null) {
                QueryBuilder<DalnoMexWikiPlantNutrient> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.nutrientPK.eq(null));
                queryByNutrientPK = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not affect calls on other threads.
        Query<DalnoMexWikiPlantNutrient> query = queryByNutrientPK.forCurrentThread();
        query.setParameter(0, nutrientPK);
        return query.list();
    }
    private Query<DalnoMexWikiPlantNutrient> queryByNutrientPK;
    
    public List<DalnoMexWikiPlantNutrient> findByPlantPK(String plantPK) {
        synchronized (this) {
            if (queryByPlantPK == null) {
                QueryBuilder<DalnoMexWikiPlantNutrient> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.plantPK.eq(null));
                queryByPlantPK = queryBuilder.build();
            }
        }
        Query<DalnoMexWikiPlantNutrient> query = queryByPlantPK.forCurrentThread();
        query.setParameter(0, plantPK);
        return query.list();
    }
    private Query<DalnoMexWikiPlantNutrient> queryByPlantPK;

}
