/*
 * Stores ConsumptionValuesPrimary entities in CONSUMPTION_VALUES through greenDAO: a text
 * PRIMARY_KEY, a HOME_APPLIANCE_PK link, eight nullable REAL columns and one nullable INTEGER
 * column. queryRaw and loadByKey read through a cached SELECT that left-joins HOME_APPLIANCE_DATA,
 * using the columns of the DAO that getHomePrilaBexDao returns, and loadCurrent attaches that
 * joined row as the appliance. queryByHomeAppliancePK runs a greenDAO query that is built once and
 * then shared. Entity accessor names differ from column names, so the fixed column ordinals in
 * Properties are what tie createTable, both readEntity methods, readKey and both bindValues
 * methods together.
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
import org.greenrobot.greendao.identityscope.IdentityScope;

/** 
 * DAO for table "CONSUMPTION_VALUES".
*/
public class ConsumptionValuesDao extends AbstractDao<ConsumptionValuesPrimary, String> {

    /**
     * Used unquoted in the select's FROM clause and quoted in CREATE and DROP.
     */
    public static final String TABLENAME = "CONSUMPTION_VALUES";

    /**
     * Properties of entity ConsumptionValuesPrimary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 are the cursor offsets read in both readEntity methods and, plus one, the
         * bind indexes in both bindValues methods. They must stay in the column order of createTable.
         */
        public final static Property HomeAppliancePK = new Property(0, String.class, "homeAppliancePK", false, "HOME_APPLIANCE_PK");
        /**
         * The single primary key property. It is declared NOT NULL, so readKey and the binds treat
         * ordinal 1 as always present.
         */
        public final static Property PrimaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        /**
         * Double.class properties map to REAL columns. A NULL in the database comes back as a null
         * Double instead of 0.0.
         */
        public final static Property CleaningLearningDishwasherPerformance = new Property(2, Double.class, "cleaningLearningDishwasherPerformance", false, "CLEANING_LEARNING_DISHWASHER_PERFORMANCE");
        public final static Property DryingLearningDishwasherPerformance = new Property(3, Double.class, "dryingLearningDishwasherPerformance", false, "DRYING_LEARNING_DISHWASHER_PERFORMANCE");
        public final static Property RuntimeLearningDishwasherPerformance = new Property(4, Double.class, "runtimeLearningDishwasherPerformance", false, "RUNTIME_LEARNING_DISHWASHER_PERFORMANCE");
        public final static Property EnergyConsumption = new Property(5, Double.class, "energyConsumption", false, "ENERGY_CONSUMPTION");
        public final static Property WaterConsumption = new Property(6, Double.class, "waterConsumption", false, "WATER_CONSUMPTION");
        public final static Property MaxWashingTemperature = new Property(7, Double.class, "maxWashingTemperature", false, "MAX_WASHING_TEMPERATURE");
        public final static Property TotalRuntime = new Property(8, Double.class, "totalRuntime", false, "TOTAL_RUNTIME");
        /**
         * The only Long property, stored in an INTEGER column.
         */
        public final static Property ExpirationTime = new Property(9, Long.class, "expirationTime", false, "EXPIRATION_TIME");
    }

    /**
     * Stays null when the one-argument constructor is used. getSelectSql, loadCurrent on joined
     * cursors and attachEntity all read it.
     */
    private DaoSession daoSession;

    /**
     * Cached by getSelectSql on its first call.
     */
    private String selectSql;


    public ConsumptionValuesDao(DaoConfig config) {
        super(config);
    }
    
    public ConsumptionValuesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, CREATE fails if the table already exists. No index is created
        // here, so HOME_APPLIANCE_PK lookups scan the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because reads and binds use fixed
        // positions.
        db.execSQL(new StringBuilder().append("CREATE TABLE ").append(constraint).append('\"').append(TABLENAME).append("\" (").append("\"HOME_APPLIANCE_PK\" TEXT,").append("\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ,").append("\"CLEANING_LEARNING_DISHWASHER_PERFORMANCE\" REAL,").append("\"DRYING_LEARNING_DISHWASHER_PERFORMANCE\" REAL,").append("\"RUNTIME_LEARNING_DISHWASHER_PERFORMANCE\" REAL,").append("\"ENERGY_CONSUMPTION\" REAL,").append("\"WATER_CONSUMPTION\" REAL,").append("\"MAX_WASHING_TEMPERATURE\" REAL,").append("\"TOTAL_RUNTIME\" REAL,").append("\"EXPIRATION_TIME\" INTEGER);").toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table fails.
        String sql = new StringBuilder().append("DROP TABLE ").append(((ifExists?"IF EXISTS ":""))).append('\"').append(TABLENAME).append('\"').toString();
        db.execSQL(sql);
    }


    /**
     * Yields SELECT T.<ten columns>,T0.<appliance columns> FROM CONSUMPTION_VALUES T LEFT JOIN
     * HOME_APPLIANCE_DATA T0 ON ... with a trailing space, ready for a WHERE clause. Rows with no
     * matching appliance keep null T0 columns.
     */
    protected String getSelectSql() {
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Sets the column list and order that loadCurrent later hands back to the same DAO at
            // the joined offset.
            SqlUtils.appendColumns(builder, "T0", daoSession.getHomePrilaBexDao().getAllColumns());
            builder.append(" FROM ").append(TABLENAME).append(" T");
            // The join column on the other side is PRIMARY_KEY, not an ID column.
            builder.append(" LEFT JOIN HOME_APPLIANCE_DATA T0 ON T.\"HOME_APPLIANCE_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


    /** @inheritdoc */
    @Override
    public String getKey(ConsumptionValuesPrimary entity) {
        // The key comes from getSourceKey, the accessor bound to and read from PRIMARY_KEY. A null
        // entity returns null.
        return entity != null ? entity.getSourceKey() : null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ConsumptionValuesPrimary entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @SuppressWarnings("unchecked")
    protected List<ConsumptionValuesPrimary> loadAllAndCloseCursor(Cursor cursor) {
        // The finally block closes the cursor whether loading succeeds or throws.
        try {
            return loadAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ConsumptionValuesPrimary> queryRaw(String where, String... selectionArg) {
        // The where text is appended verbatim after the select's trailing space. This table's
        // columns must be qualified as T and the appliance columns as T0.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadAllAndCloseCursor(cursor);
    }

    /**
     * Reads all rows of the given cursor, each together with any joined home appliance data.
     * @param cursor
     * The cursor to use as the input source.
     * @return A list of the loaded entities.
     */
    public List<ConsumptionValuesPrimary> loadAllFromCursor(Cursor cursor) {
        // count sizes the list and reserves identity-scope room. An empty cursor returns an empty
        // list without locking.
        int count = cursor.getCount();
        List<ConsumptionValuesPrimary> list = new ArrayList<ConsumptionValuesPrimary>(count);

        if (cursor.moveToFirst()) {
            IdentityScope<String, ConsumptionValuesPrimary> identityScope = this.identityScope;
            if (identityScope != null) {
                // One lock covers every row, so each row is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }

            try {
                do {
                    list.add(loadCurrent(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocking in finally keeps the scope usable after a failed row.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected ConsumptionValuesPrimary loadCurrent(Cursor cursor, boolean lock) {
        ConsumptionValuesPrimary entity = loadCurrent(cursor, 0, lock);
        // With ten columns of its own, this entity is followed by any joined appliance data
        // starting at index 10. Cursors without the join end at index 9.
        int offset = getAllColumns().length;

        // Only cursors wider than this entity's own columns, such as those from getSelectSql, get
        // an appliance set. Rows from a plain query leave it untouched.
        if (cursor.getColumnCount() > offset) {
            entity.setAppliance(loadCurrentOther(daoSession.getHomePrilaBexDao(), cursor, offset));
        }

        return entity;    
    }

    /** Loads the entity with the given key together with its joined home appliance data. */
    public ConsumptionValuesPrimary loadByKey(String key) {
        // Verifies that exactly one primary key column exists. A null key returns null without
        // querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Appends T."PRIMARY_KEY"=?, and keyArray fills the placeholder.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        String[] keyArray = new String[]{ key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // PRIMARY_KEY is unique, so extra rows can only come from several
                // HOME_APPLIANCE_DATA rows matching the join. That case throws rather than picking
                // one.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no outer scope lock is held for this single-row load.
            return loadCurrent(cursor, true);
        } finally {
            cursor.close();
        }
    }


    /**
     * Returns all consumption values whose home appliance key equals the given one.
     */
    public List<ConsumptionValuesPrimary> queryByHomeAppliancePK(String homeAppliancePK) {
        // Guards the one-time build of the shared query. forCurrentThread below gives each thread
        // a private copy whose parameter can be set freely.
        synchronized (this) {
            if (homeAppliancePkQuery == null) {
                QueryBuilder<ConsumptionValuesPrimary> queryBuilder = queryBuilder();
                // eq(null) is only a placeholder for parameter 0, which is replaced on every call.
                queryBuilder.where(Properties.HomeAppliancePK.eq(null));
                homeAppliancePkQuery = queryBuilder.build();
            }
        }
        Query<ConsumptionValuesPrimary> query = homeAppliancePkQuery.forCurrentThread();
        query.setParameter(0, homeAppliancePK);
        return query.list();
    }


    /**
     * Built on first use, under the lock of queryByHomeAppliancePK.
     */
    private Query<ConsumptionValuesPrimary> homeAppliancePkQuery;

    /** @inheritdoc */
    @Override
    public ConsumptionValuesPrimary readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Every nullable column is checked with isNull first, so a
        // NULL becomes a null Double or Long instead of 0.
        ConsumptionValuesPrimary entity = new ConsumptionValuesPrimary( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // homeAppliancePK
            cursor.getString(offset + 1), // primaryKey
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // cleaningLearningDishwasherPerformance
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // dryingLearningDishwasherPerformance
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // runtimeLearningDishwasherPerformance
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // energyConsumption
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // waterConsumption
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // maxWashingTemperature
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // totalRuntime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // expirationTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConsumptionValuesPrimary entity, int offset) {
        // HOME_APPLIANCE_PK goes to setApplianceId and PRIMARY_KEY to setSourceKey, the same
        // accessors bindValues reads at indexes 1 and 2.
        entity.setApplianceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSourceKey(cursor.getString(offset + 1));
        // Columns 2 to 8 go, in order, to setConsumption, setDuration, setCost, setVolume,
        // setPeakValue, setMinValue and setAverageValue. These are the same setter positions the
        // bindValues getters write from.
        entity.setConsumption(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setCost(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setVolume(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setPeakValue(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setMinValue(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setAverageValue(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        // Column 9, EXPIRATION_TIME, is read as a Long into setSampleCount, pairing with
        // getSampleCount at bind index 10.
        entity.setSampleCount(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ConsumptionValuesPrimary entity, long rowId) {
        // The row id is ignored. The key is the text source key set before insert.
        return entity.getSourceKey();
    }
    

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset + 1 is the PRIMARY_KEY column.
        return cursor.getString(offset + 1);
    }

    /** @inheritdoc */
    @Override
    protected final void attachEntity(ConsumptionValuesPrimary entity) {
        super.attachEntity(entity);
        // The cast requires the session passed to the constructor to be a WelviRixDaoSession; any
        // other DaoSession type throws ClassCastException here.
        entity.attachSession((WelviRixDaoSession) daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConsumptionValuesPrimary entity) {
        // Nullable values are skipped below, so clearing first makes the skipped slots NULL.
        // Otherwise a reused statement would keep the previous entity's values.
        stmt.clearBindings();
 
        String homeAppliancePK = entity.getApplianceId();
        if (homeAppliancePK != null) {
            stmt.bindString(1, homeAppliancePK);
        }
        // Bound without a null check because the column is NOT NULL, and
        // SQLiteStatement.bindString throws IllegalArgumentException on null.
        stmt.bindString(2, entity.getSourceKey());
 
        // Each bind index is the column ordinal plus one. getConsumption goes to index 3, which readEntity
        // reads back at offset + 2 into setConsumption. Reordering a getter here without changing
        // both readEntity methods moves values between columns.
        Double cleaningLearningDishwasherPerformance = entity.getConsumption();
        if (cleaningLearningDishwasherPerformance != null) {
            stmt.bindDouble(3, cleaningLearningDishwasherPerformance);
        }
 
        Double dryingLearningDishwasherPerformance = entity.getDuration();
        if (dryingLearningDishwasherPerformance != null) {
            stmt.bindDouble(4, dryingLearningDishwasherPerformance);
        }
 
        Double runtimeLearningDishwasherPerformance = entity.getCost();
        if (runtimeLearningDishwasherPerformance != null) {
            stmt.bindDouble(5, runtimeLearningDishwasherPerformance);
        }
 
        Double energyConsumption = entity.getVolume();
        if (energyConsumption != null) {
            stmt.bindDouble(6, energyConsumption);
        }
 
        Double waterConsumption = entity.getPeakValue();
        if (waterConsumption != null) {
            stmt.bindDouble(7, waterConsumption);
        }
 
        Double maxWashingTemperature = entity.getMinValue();
        if (maxWashingTemperature != null) {
            stmt.bindDouble(8, maxWashingTemperature);
        }
 
        Double totalRuntime = entity.getAverageValue();
        if (totalRuntime != null) {
            stmt.bindDouble(9, totalRuntime);
        }
 
        // Bound as a long to match the INTEGER column and the getLong reads in both readEntity methods.
        Long expirationTime = entity.getSampleCount();
        if (expirationTime != null) {
            stmt.bindLong(10, expirationTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ConsumptionValuesPrimary entity) {
        // Must bind the same getters at the same indexes as the SQLiteStatement overload above.
        stmt.clearBindings();
 
        String homeAppliancePK = entity.getApplianceId();
        if (homeAppliancePK != null) {
            stmt.bindString(1, homeAppliancePK);
        }
        // The key is always bound, as in the other overload.
        stmt.bindString(2, entity.getSourceKey());
 
        // Same getter-to-index pairing as the other overload: getConsumption to index 3, then one
        // index higher for each following getter, up to getAverageValue at 9.
        Double cleaningLearningDishwasherPerformance = entity.getConsumption();
        if (cleaningLearningDishwasherPerformance != null) {
            stmt.bindDouble(3, cleaningLearningDishwasherPerformance);
        }
 
        Double dryingLearningDishwasherPerformance = entity.getDuration();
        if (dryingLearningDishwasherPerformance != null) {
            stmt.bindDouble(4, dryingLearningDishwasherPerformance);
        }
 
        Double runtimeLearningDishwasherPerformance = entity.getCost();
        if (runtimeLearningDishwasherPerformance != null) {
            stmt.bindDouble(5, runtimeLearningDishwasherPerformance);
        }
 
        Double energyConsumption = entity.getVolume();
        if (energyConsumption != null) {
            stmt.bindDouble(6, energyConsumption);
        }
 
        Double waterConsumption = entity.getPeakValue();
        if (waterConsumption != null) {
            stmt.bindDouble(7, waterConsumption);
        }
 
        Double maxWashingTemperature = entity.getMinValue();
        if (maxWashingTemperature != null) {
            stmt.bindDouble(8, maxWashingTemperature);
        }
 
        Double totalRuntime = entity.getAverageValue();
        if (totalRuntime != null) {
            stmt.bindDouble(9, totalRuntime);
        }
 
        // As in the other overload, the Long goes to index 10 with bindLong.
        Long expirationTime = entity.getSampleCount();
        if (expirationTime != null) {
            stmt.bindLong(10, expirationTime);
        }
    }

}
