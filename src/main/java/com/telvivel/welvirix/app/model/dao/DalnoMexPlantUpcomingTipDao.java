/*
 * Maps rows of the SMART_GROW_PLANT_UPCOMING_TIP table to DalnoMexPlantUpcomingTip objects and
 * back, as a greenDAO AbstractDao keyed by the text PRIMARY_KEY column. Writes go through the two
 * bindValues methods, which fill statement parameters 1 to 10 in the column order that createTable
 * declares and readEntity reads, so these three must change together. Reads that also need the
 * linked plant pod go through buildSelectSql, which appends the pod DAO's columns after this
 * table's, and then loadCurrentDeep, which splits each cursor row at this table's column count.
 * buildSelectSql and loadCurrentDeep call methods on the session passed to the two-argument
 * constructor, and getTipsByPlantPk builds its query once and reuses it.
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
 * DAO for table "SMART_GROW_PLANT_UPCOMING_TIP".
 */
public class DalnoMexPlantUpcomingTipDao extends AbstractDao<DalnoMexPlantUpcomingTip, String> {

    /**
     * The same table name is also written out literally in createTable, dropTable and the FROM
     * clause of buildSelectSql, so renaming the table means changing all four places.
     */
    public static final String TABLENAME = "SMART_GROW_PLANT_UPCOMING_TIP";

    /**
     * Properties of entity DalnoMexPlantUpcomingTip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Queries built from this property compare against the SMART_GROW_PLANT_UPCOMING_TIP_PK
         * column, which is also the column buildSelectSql joins to the plant pod's PRIMARY_KEY.
         */
        public final static Property plantPk = new Property(0, String.class, "dalnoMexPlantUpcomingTipPK", false, "SMART_GROW_PLANT_UPCOMING_TIP_PK");
        /**
         * This is the only property flagged as the primary key. getKey, readKey and
         * loadByPrimaryKey all depend on it sitting at ordinal 1.
         */
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property tipId = new Property(2, String.class, "tipId", false, "TIP_ID");
        public final static Property title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property description = new Property(4, String.class, "description", false, "DESCRIPTION");
        /**
         * fireDay and fireEndDay are the two integer columns: readEntity reads them with getInt,
         * and bindValues writes them with bindLong at parameters 6 and 7.
         */
        public final static Property fireDay = new Property(5, Integer.class, "fireDay", false, "FIRE_DAY");
        public final static Property fireEndDay = new Property(6, Integer.class, "fireEndDay", false, "FIRE_END_DAY");
        public final static Property tipIcon = new Property(7, String.class, "tipIcon", false, "TIP_ICON");
        public final static Property type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property imgUrl = new Property(9, String.class, "imgUrl", false, "IMG_URL");
    }

    /**
     * Stays null when the one-argument constructor is used. buildSelectSql and loadCurrentDeep
     * call getDalnoMexPlantPodDao on it, and attachEntity hands it to each entity, so joined reads
     * need the two-argument constructor.
     */
    private WelviRixDaoSession daoSession;


    public DalnoMexPlantUpcomingTipDao(DaoConfig config) {
        super(config);
    }
    
    public DalnoMexPlantUpcomingTipDao(DaoConfig config, WelviRixDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call leaves an existing table in place instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the indexes that readEntity reads at offset+0 to offset+9 and
        // that bindValues binds at parameters 1 to 10. PRIMARY_KEY is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_GROW_PLANT_UPCOMING_TIP\" (" + //
                "\"SMART_GROW_PLANT_UPCOMING_TIP_PK\" TEXT," + // 0: plantPk
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"TIP_ID\" TEXT," + // 2: tipId
                "\"TITLE\" TEXT," + // 3: title
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"FIRE_DAY\" INTEGER," + // 5: fireDay
                "\"FIRE_END_DAY\" INTEGER," + // 6: fireEndDay
                "\"TIP_ICON\" TEXT," + // 7: tipIcon
                "\"TYPE\" TEXT," + // 8: type
                "\"IMG_URL\" TEXT);"); // 9: imgUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is not there is a no-op instead of an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_GROW_PLANT_UPCOMING_TIP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public String getKey(DalnoMexPlantUpcomingTip entity) {
        // A null entity gives a null key instead of throwing, so callers can pass possibly-missing
        // entities.
        if(entity != null) {
            return entity.getPrimaryKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DalnoMexPlantUpcomingTip entity) {
        // Every call throws UnsupportedOperationException, so no code path that asks this DAO
        // whether an entity has a key can complete.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // The base class consults this flag. Returning true marks these entities as ones that hold
        // a session reference, which attachEntity sets.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public DalnoMexPlantUpcomingTip readEntity(Cursor cursor, int offset) {
        // Column i is read at offset+i, and offset is 0 when loadCurrentDeep reads a joined row.
        // Every nullable column is checked with isNull first, so getInt never turns a NULL into 0.
        // PRIMARY_KEY is read directly because the schema forbids NULL there.
        DalnoMexPlantUpcomingTip entity = new DalnoMexPlantUpcomingTip( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // plantPk
            cursor.getString(offset + 1), // primaryKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tipId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // fireDay
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // fireEndDay
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tipIcon
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // imgUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DalnoMexPlantUpcomingTip entity, int offset) {
        // Each setter is paired with the getter that bindValues uses for the same parameter index,
        // for example TIP_ID at offset+2 goes through setCategory here and getCategory there. This
        // keeps a value that is written and then refreshed in the same field.
        entity.setPlantId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPrimaryKey(cursor.getString(offset + 1));
        entity.setCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocale(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPosition(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPriority(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSummary(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImageUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DalnoMexPlantUpcomingTip entity, long rowId) {
        // The key is the entity's own text key, so the SQLite rowId passed in is ignored.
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
    protected final void bindValues(DatabaseStatement stmt, DalnoMexPlantUpcomingTip entity) {
        // Clearing first matters because the statement is reused. Any field skipped below for
        // being null is then bound as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String plantPk = entity.getPlantId();
        if (plantPk != null) {
            stmt.bindString(1, plantPk);
        }
        // Bound without a null check because PRIMARY_KEY is NOT NULL, so an entity must carry a
        // key before it is inserted or updated.
        stmt.bindString(2, entity.getPrimaryKey());
 
        String tipId = entity.getCategory();
        if (tipId != null) {
            stmt.bindString(3, tipId);
        }
 
        String title = entity.getLocale();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String description = entity.getTitle();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        // The Integer is unboxed and widened to long, and SQLite stores it in the INTEGER column
        // FIRE_DAY.
        Integer fireDay = entity.getPosition();
        if (fireDay != null) {
            stmt.bindLong(6, fireDay);
        }
 
        Integer fireEndDay = entity.getPriority();
        if (fireEndDay != null) {
            stmt.bindLong(7, fireEndDay);
        }
 
        String tipIcon = entity.getSummary();
        if (tipIcon != null) {
            stmt.bindString(8, tipIcon);
        }
 
        String type = entity.getDescription();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String imgUrl = entity.getImageUrl();
        if (imgUrl != null) {
            stmt.bindString(10, imgUrl);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DalnoMexPlantUpcomingTip entity) {
        // Same mapping as the DatabaseStatement variant above, for a raw SQLiteStatement. Both
        // must bind identical indexes or the two write paths would store fields in different
        // columns.
        stmt.clearBindings();
 
        String plantPk = entity.getPlantId();
        if (plantPk != null) {
            stmt.bindString(1, plantPk);
        }
        stmt.bindString(2, entity.getPrimaryKey());
 
        String tipId = entity.getCategory();
        if (tipId != null) {
            stmt.bindString(3, tipId);
        }
 
        String title = entity.getLocale();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String description = entity.getTitle();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        Integer fireDay = entity.getPosition();
        if (fireDay != null) {
            stmt.bindLong(6, fireDay);
        }
 
        Integer fireEndDay = entity.getPriority();
        if (fireEndDay != null) {
            stmt.bindLong(7, fireEndDay);
        }
 
        String tipIcon = entity.getSummary();
        if (tipIcon != null) {
            stmt.bindString(8, tipIcon);
        }
 
        String type = entity.getDescription();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String imgUrl = entity.getImageUrl();
        if (imgUrl != null) {
            stmt.bindString(10, imgUrl);
        }
    }

    @Override
    protected final void attachEntity(DalnoMexPlantUpcomingTip entity) {
        // The base class registers the entity first, and then the entity receives the session so
        // it can resolve related objects itself.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }
    
    /** Loads a single entity together with its joined plant pod, or null if none matches. */
    public DalnoMexPlantUpcomingTip loadByPrimaryKey(String key) {
        // Fails unless the DAO has exactly one primary-key column. A null key returns null without
        // running a query.
        assertSinglePk();
        if (key == null) { return null; }
        StringBuilder builder = new StringBuilder(buildSelectSql());
        builder.append("WHERE ");
        // Appends T."PRIMARY_KEY"=? after the joined select, so the single argument below fills
        // that placeholder.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        // The key is passed as it is, as the single selection argument.
        final String[] keyArray = new String[] { key.toString() };
        android.database.Cursor cursor = db.rawQuery(sql, keyArray);
        try {
            // moveToFirst followed by isLast rejects a result of two or more rows. For two rows
            // the message reads "Expected unique result, but count was 2". No row returns null.
            if (cursor.moveToFirst()) {
                if (!cursor.isLast()) {
                    throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
                }
                // Passing lock true lets the base class take the identity-scope lock itself, since
                // no caller holds it on this single-row path.
                return loadCurrentDeep(cursor, true);
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }



    /** Builds a readable SQL sql fragment that can be used in all the find-methods. */
    protected String buildSelectSql() {
        // The joined select is built once per DAO and cached in selectSql, so later calls return
        // the same string.
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The pod's columns come after this table's columns under alias T0. loadCurrentDeep
            // relies on this order to find where the pod's columns begin.
            SqlUtils.appendColumns(builder, "T0", daoSession.getDalnoMexPlantPodDao().getAllColumns());
            builder.append(" FROM SMART_GROW_PLANT_UPCOMING_TIP T");
            // A LEFT JOIN still returns tips whose SMART_GROW_PLANT_UPCOMING_TIP_PK matches no
            // pod, with every T0 column NULL.
            builder.append(" LEFT JOIN SMART_GROW_PLANT_POD T0 ON T.\"SMART_GROW_PLANT_UPCOMING_TIP_PK\"=T0.\"PRIMARY_KEY\"");
            // The trailing space lets callers append "WHERE ..." straight onto the cached string,
            // as loadByPrimaryKey and loadRaw do.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    /** Loads entity using fetched object links. */
    protected DalnoMexPlantUpcomingTip loadCurrentDeep(Cursor cursor, boolean lock) {
        DalnoMexPlantUpcomingTip entity = loadCurrent(cursor, 0, lock);
        // With this table's ten columns, offset is 10, so the pod's columns are read from cursor
        // index 10 onward.
        int offset = getAllColumns().length;

        // loadCurrentOther reads the pod through its own DAO starting at that offset, and the
        // result is stored on the tip.
        entity.setPlant(loadCurrentOther(daoSession.getDalnoMexPlantPodDao(), cursor, offset));
        return entity;
    }    

    /** Reads all rows of the cursor, each with its joined plant pod, holding the identity scope lock meanwhile. */
    public List<DalnoMexPlantUpcomingTip> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front. An empty cursor skips the loop and returns
        // an empty list.
        int count = cursor.getCount();
        List<DalnoMexPlantUpcomingTip> list = new ArrayList<>(count);
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The lock is taken once for the whole loop, and room is reserved for count
                // entries, instead of locking per row.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because the loop already holds the identity-scope lock. The
                    // finally block below releases it even if a row fails to load.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<DalnoMexPlantUpcomingTip> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed whether loading succeeds or throws, so callers hand over ownership
        // of it.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DalnoMexPlantUpcomingTip> loadRaw(String where, String... selectionArg) {
        // The where text is appended directly after the cached select, so it must start with WHERE
        // (or another clause) and refer to columns through aliases T and T0.
        Cursor cursor = db.rawQuery(buildSelectSql() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
     
    /** Retrieves a list of DalnoMexPlantUpcomingTip objects matching the specified condition in the plantPk column. */
    public List<DalnoMexPlantUpcomingTip> getTipsByPlantPk(String plantPk) {
        // The query is built once under the DAO's monitor, so concurrent first calls cannot each
        // build one. eq(null) leaves a placeholder at parameter 0.
        synchronized (this) {
            if (plantPkQuery == null) {
                QueryBuilder<DalnoMexPlantUpcomingTip> queryBuilder = queryBuilder();
                // queryBuilder selects from this table alone, so tips returned here have no plant
                // pod loaded by the join in buildSelectSql.
                queryBuilder.where(Properties.plantPk.eq(null));
                plantPkQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread copy, so setting parameter 0 here does not change
        // the value seen by another thread running the same query.
        Query<DalnoMexPlantUpcomingTip> query = plantPkQuery.forCurrentThread();
        query.setParameter(0, plantPk);
        return query.list();
    }
    
    /**
     * Cache for buildSelectSql. It stays null until the first joined read.
     */
    private String selectSql;
    
    /**
     * Built on the first getTipsByPlantPk call and reused after that, guarded by synchronized
     * (this).
     */
    private Query<DalnoMexPlantUpcomingTip> plantPkQuery;
    
}
