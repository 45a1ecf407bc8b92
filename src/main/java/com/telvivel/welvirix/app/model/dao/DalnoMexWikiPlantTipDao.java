/*
 * Maps rows of the SMART_GROW_WIKI_PLANT_TIP link table, which pairs a plant key with a tip key,
 * to DalnoMexWikiPlantTip objects and back. It follows the same layout as the plant–nutrient link
 * DAO. Simple reads and writes rely on three fixed column positions. Deep reads join the plant and
 * tip tables and split each joined row by column offsets. findByPlantPK and findByTipPK return the
 * links for one plant or one tip using lazily built, per-thread queries.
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
 * DAO for table "SMART_GROW_WIKI_PLANT_TIP".
 */
public class DalnoMexWikiPlantTipDao extends AbstractDao<DalnoMexWikiPlantTip, String> {

    public static final String TABLENAME = "SMART_GROW_WIKI_PLANT_TIP";

    /**
     * Properties of entity DalnoMexWikiPlantTip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the foreign-key columns and ordinal 2 is the primary key.
         * createTable, readEntity and bindValues all use this order.
         */
        public final static Property plantPK = new Property(0, String.class, "dalnoMexWikiPlantPK", false, "SMART_GROW_WIKI_PLANT_PK");
        public final static Property tipPK = new Property(1, String.class, "dalnoMexWikiTipPK", false, "SMART_GROW_WIKI_TIP_PK");
        public final static Property primaryKey = new Property(2, String.class, "primaryKey", true, "PRIMARY_KEY");
    }

    /**
     * Supplies the plant and tip DAOs for joins and is attached to loaded entities. The
     * one-argument constructor leaves it null.
     */
    private WelviRixDaoSession daoSession;

    /**
     * Memoised joined SELECT prefix, built on demand by createSelectSql.
     */
    private String selectSql;


    public DalnoMexWikiPlantTipDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public DalnoMexWikiPlantTipDao(org.greenrobot.greendao.internal.DaoConfig config, WelviRixDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // An empty constraint makes CREATE fail if the table already exists. "IF NOT EXISTS "
        // makes it a no-op in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_GROW_WIKI_PLANT_TIP\" (" +
                "\"SMART_GROW_WIKI_PLANT_PK\" TEXT," + // 0: plantPK
                "\"SMART_GROW_WIKI_TIP_PK\" TEXT," + // 1: tipPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL );"); // 2: primaryKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_GROW_WIKI_PLANT_TIP\"";
        db.execSQL(sql);
    }

    /**
     * The key is the value from getLabel, which bindValues stores in PRIMARY_KEY. A null entity
     * yields null.
     */
    @Override
    public String getKey(DalnoMexWikiPlantTip entity) {
        if(entity != null) {
            return entity.getLabel();
        } else {
            return null;
        }

    }

    @Override
    public boolean hasKey(DalnoMexWikiPlantTip entity) {
        // This DAO does not support hasKey: every call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returns the entity's own text key. The numeric rowId from the insert is not part of this
     * key.
     */
    @Override
    protected final String updateKeyAfterInsert(DalnoMexWikiPlantTip entity, long rowId) {
        return entity.getLabel();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public DalnoMexWikiPlantTip readEntity(Cursor cursor, int offset) {
        // The two foreign-key columns may be NULL and are checked first. The NOT NULL key column
        // at offset + 2 is read directly.
        DalnoMexWikiPlantTip entity = new DalnoMexWikiPlantTip(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // plantPK
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tipPK
            cursor.getString(offset + 2) // primaryKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DalnoMexWikiPlantTip entity, int offset) {
        // Overwrites the fields of an existing object using the same column positions as the
        // constructor path.
        entity.setPlantId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTipId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is the third column and therefore at offset + 2.
        return cursor.getString(offset + 2);
    }
    
    protected List<DalnoMexWikiPlantTip> loadDeepAllAndCloseCursor(Cursor cursor)
    {
        try
        {
            // The finally block closes the cursor whether or not collection succeeds.
            return collectEntities(cursor);
        }
        finally
        {
            cursor.close();
        }
    }
    public List<DalnoMexWikiPlantTip> collectEntities(Cursor cursor)
    {
        // The list is pre-sized to the cursor's row count. With zero rows, moveToFirst is false
        // and an empty list is returned.
        final int count = cursor.getCount();
        final List<DalnoMexWikiPlantTip> list = new ArrayList<DalnoMexWikiPlantTip>(count);
        if (cursor.moveToFirst())
        {
            final IdentityScope<String, DalnoMexWikiPlantTip> cache = this.identityScope;
            if (cache != null)
            {
                // The whole batch runs under one identity-scope lock, with room reserved for count
                // rows. readCurrentEntity is therefore called with lock false.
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
                // The scope lock is released even if reading a row throws.
                if (cache != null) cache.unlock();
            }
        }
        return list;
    }
    
    protected String createSelectSql()
    {
        if (selectSql == null)
        {
            final StringBuilder builder = new StringBuilder( "SELECT ");
            // Column blocks appear in the order link (T), plant (T0), tip (T1). readCurrentEntity
            // computes its offsets from this same order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append( ',');SqlUtils.appendColumns(builder, "T0", daoSession.getDalnoMexWikiPlantDao().getAllColumns());
            builder.append( ',');SqlUtils.appendColumns(builder, "T1", daoSession.getDalnoMexWikiTipDao().getAllColumns());
            builder.append(" FROM SMART_GROW_WIKI_PLANT_TIP T")
                   .append(" LEFT JOIN SMART_GROW_WIKI_PLANT T0 ON T.\"SMART_GROW_WIKI_PLANT_PK\"=T0.\"PRIMARY_KEY\"")
                   .append(" LEFT JOIN SMART_GROW_WIKI_TIP T1 ON T.\"SMART_GROW_WIKI_TIP_PK\"=T1.\"PRIMARY_KEY\"")
                   .append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    
    protected DalnoMexWikiPlantTip readCurrentEntity(Cursor cursor, boolean lock)
    {
        // The link's own columns start at 0. The plant's columns start right after the link's
        // three columns, and the tip's columns follow the plant's. For example, with three link
        // columns and a six-column plant DAO, the tip would start at index 9.
        final DalnoMexWikiPlantTip entity = loadCurrent(cursor, 0, lock);

        int offset = getAllColumns().length;

        entity.setPlant(loadCurrentOther(daoSession.getDalnoMexWikiPlantDao(), cursor,
                offset));

        // This offset step must match the plant column count that createSelectSql emitted for T0.
        offset += daoSession.getDalnoMexWikiPlantDao().getAllColumns().length;

        entity.setTip(loadCurrentOther(daoSession.getDalnoMexWikiTipDao(), cursor,
                offset));

        return entity;
    }

    public DalnoMexWikiPlantTip loadByPrimaryKey(String key)
    {
        // Checks that the entity has a single primary-key column. A null key returns null without
        // querying.
        assertSinglePk();
        if (key == null)
        {
            return null;
        }
        final StringBuilder builder = new StringBuilder(createSelectSql());
        builder.append("WHERE ");
        // Adds an equality test on T's key column with one placeholder, which is filled from
        // keyArray.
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
            // More than one matching row is treated as an error, and the message includes the
            // actual count.
            if (!cursor.isLast())
            {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Takes the identity-scope lock itself, because no batch lock is held on this path.
            return readCurrentEntity(cursor, true);
        }
        finally
        {
            cursor.close();
        }
    }
    /**
     * Appends the caller's clause to the joined select, so the clause can refer to T, T0 and T1.
     * The rows are deep-loaded and the cursor is closed.
     */
    public List<DalnoMexWikiPlantTip> queryRaw(String where, String... selectionArg)
    {
        final Cursor cursor = db.rawQuery(createSelectSql() + where,
                selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DalnoMexWikiPlantTip entity) {
        // Clearing first ensures that skipped null foreign keys are written as NULL rather than as
        // stale values from the previous entity.
        stmt.clearBindings();
 
        String plantPK = entity.getPlantId();
        if (plantPK != null) {
            stmt.bindString(1, plantPK);
        }
 
        String tipPK = entity.getTipId();
        if (tipPK != null) {
            stmt.bindString(2, tipPK);
        }
        // Parameter 3 is PRIMARY_KEY, which is bound on every call because that column is NOT
        // NULL.
        stmt.bindString(3, entity.getLabel());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DalnoMexWikiPlantTip entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement, with
        // identical indexes.
        stmt.clearBindings();
 
        String plantPK = entity.getPlantId();
        if (plantPK != null) {
            stmt.bindString(1, plantPK);
        }
 
        String tipPK = entity.getTipId();
        if (tipPK != null) {
            stmt.bindString(2, tipPK);
        }
        stmt.bindString(3, entity.getLabel());
    }

    @Override
    protected final void attachEntity(DalnoMexWikiPlantTip entity) {
        super.attachEntity(entity);
        // After base registration, the entity receives the session through attachDaoSession.
        entity.attachDaoSession(daoSession);
    }
    
    public List<DalnoMexWikiPlantTip> findByPlantPK(String plantPK) {
        // Creation is guarded by the DAO's monitor, so concurrent first calls build only one
        // query. The null in eq is a placeholder for parameter 0.
        synchronized (this) {
            if (queryByPlantPK == null) {
                QueryBuilder<DalnoMexWikiPlantTip> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.plantPK.eq(null));
                queryByPlantPK = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the query before the plant key is bound.
        Query<DalnoMexWikiPlantTip> query = queryByPlantPK.forCurrentThread();
        query.setParameter(0, plantPK);
        return query.list();
    }
    private Query<DalnoMexWikiPlantTip> queryByPlantPK;
    
    public List<DalnoMexWikiPlantTip> findByTipPK(String tipPK) {
        // The same lazy, synchronized build pattern, this time filtering on the tip foreign-key
        // column.
        synchronized (this) {
            if (queryByTipPK == null) {
                QueryBuilder<DalnoMexWikiPlantTip> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.tipPK.eq(null));
                queryByTipPK = queryBuilder.build();
            }
        }
        Query<DalnoMexWikiPlantTip> query = queryByTipPK.forCurrentThread();
        query.setParameter(0, tipPK);
        return query.list();
    }
    private Query<DalnoMexWikiPlantTip> queryByTipPK;

}
