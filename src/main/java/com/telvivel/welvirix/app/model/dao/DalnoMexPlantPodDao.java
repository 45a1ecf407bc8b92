/*
 * Maps rows of the SMART_GROW_PLANT_POD table to DalnoMexPlantPod objects through greenDAO, using
 * a text primary key held on the entity. The table has fourteen columns. bindValues writes them as
 * statement parameters 1 to 14, and the readEntity overloads read them from cursor positions
 * offset+0 to offset+13. A nullable Boolean is stored as integer 1 or 0, and the two NOT NULL text
 * and int columns after the key are always bound. queryByAccountPk lists the pods of one account
 * through a cached template query. The deep methods left-join the ACCOUNT table and read the
 * account columns after the pod's fourteen in the same row. PropertyAliases gives one column a
 * second name reachable through Properties.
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

public class DalnoMexPlantPodDao extends AbstractDao<DalnoMexPlantPod, String> {

    public static final String TABLENAME = "SMART_GROW_PLANT_POD";

    /**
     * Typed as DaoSession but cast to WelviRixDaoSession in attachEntity, so the session given to
     * the two-argument constructor must be that type or every attach throws ClassCastException;
     * with the one-argument constructor it stays null.
     */
    private DaoSession daoSession;


    /**
     * Deep SELECT text, built on the first getSelectDeep call and reused afterwards.
     */
    private String selectDeepSql;

    /**
     * Ordinals 0 to 13 are the column positions used by createTable, bindValues (ordinal plus one)
     * and readEntity (offset plus ordinal). Only primaryKey is flagged as the key.
     */
    public static class Properties implements PropertyAliases {
        public final static Property accountPk = new Property(0, String.class, "accountPK", false, "ACCOUNT_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property haId = new Property(2, String.class, "haId", false, "HA_ID");
        /**
         * Declared as primitive int, which matches the NOT NULL POD_ID column and the
         * unconditional bindLong and getInt calls.
         */
        public final static Property podId = new Property(3, int.class, "podId", false, "POD_ID");
        public final static Property plantId = new Property(4, String.class, "plantId", false, "PLANT_ID");
        public final static Property plantImageUrl = new Property(5, String.class, "plantImageUrl", false, "PLANT_IMAGE_URL");
        public final static Property plantName = new Property(6, String.class, "plantName", false, "PLANT_NAME");
        public final static Property isMicrogreen = new Property(7, Boolean.class, "isMicrogreen", false, "IS_MICROGREEN");
        public final static Property daysPlanted = new Property(8, Integer.class, "daysPlanted", false, "DAYS_PLANTED");
        public final static Property daysUntilHarvest = new Property(9, Integer.class, "daysUntilHarvest", false, "DAYS_UNTIL_HARVEST");
        public final static Property lifeSpan = new Property(10, Integer.class, "lifeSpan", false, "LIFE_SPAN");
        public final static Property germination = new Property(11, Integer.class, "germination", false, "GERMINATION");
        public final static Property growing = new Property(12, Integer.class, "growing", false, "GROWING");
        public final static Property adult = new Property(13, Integer.class, "adult", false, "ADULT");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * Because Properties implements this interface, Properties.HaId resolves to the same
         * Property object as Properties.haId.
         */
        Property HaId = Properties.haId;
    }


    public DalnoMexPlantPodDao(DaoConfig config) {
        super(config);
    }

    public DalnoMexPlantPodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_GROW_PLANT_POD\" (" +
                "\"ACCOUNT_PK\" TEXT," + // 0: accountPk
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"HA_ID\" TEXT NOT NULL ," + // 2: haId
                "\"POD_ID\" INTEGER NOT NULL ," + // 3: podId
                "\"PLANT_ID\" TEXT," + // 4: plantId
                "\"PLANT_IMAGE_URL\" TEXT," + // 5: plantImageUrl
                "\"PLANT_NAME\" TEXT," + // 6: plantName
                "\"IS_MICROGREEN\" INTEGER," + // 7: isMicrogreen
                "\"DAYS_PLANTED\" INTEGER," + // 8: daysPlanted
                "\"DAYS_UNTIL_HARVEST\" INTEGER," + // 9: daysUntilHarvest
                "\"LIFE_SPAN\" INTEGER," + // 10: lifeSpan
                "\"GERMINATION\" INTEGER," + // 11: germination
                "\"GROWING\" INTEGER," + // 12: growing
                "\"ADULT\" INTEGER);"); // 13: adult
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_GROW_PLANT_POD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DalnoMexPlantPod entity) {
        // The statement is reused; clearing first makes every skipped null field bind as SQL NULL
        // rather than the previous entity's value.
        stmt.clearBindings();
 
        String accountPK = entity.getAccountId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
        // Parameters 2 to 4 are bound unconditionally because PRIMARY_KEY, HA_ID and POD_ID are
        // NOT NULL; a null string here makes Android's bindString throw IllegalArgumentException.
        stmt.bindString(2, entity.getPodKey());
        stmt.bindString(3, entity.getName());
        // The int widens to long, as SQLite stores integers as 64-bit values.
        stmt.bindLong(4, entity.getIndex());
 
        String commonName = entity.getCommonName();
        if (commonName != null) {
            stmt.bindString(5, commonName);
        }
 
        String latinName = entity.getLatinName();
        if (latinName != null) {
            stmt.bindString(6, latinName);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        Boolean active = entity.getActive();
        if (active != null) {
            // SQLite has no boolean type, so true is stored as 1 and false as 0, while null leaves
            // the parameter unbound and the column NULL.
            stmt.bindLong(8, active ? 1L: 0L);
        }
 
        Integer growthWeeks = entity.getGrowthWeeks();
        if (growthWeeks != null) {
            // Each Integer below unboxes to long only after its null check, so a null field never
            // reaches bindLong.
            stmt.bindLong(9, growthWeeks);
        }
 
        Integer harvestDays = entity.getHarvestDays();
        if (harvestDays != null) {
            stmt.bindLong(10, harvestDays);
        }
 
        Integer waterLevel = entity.getWaterLevel();
        if (waterLevel != null) {
            stmt.bindLong(11, waterLevel);
        }
 
        Integer lightLevel = entity.getLightLevel();
        if (lightLevel != null) {
            stmt.bindLong(12, lightLevel);
        }
 
        Integer temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindLong(13, temperature);
        }
 
        Integer humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindLong(14, humidity);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DalnoMexPlantPod entity) {
        // Same fourteen-parameter layout as the SQLiteStatement overload, written through
        // greenDAO's Database wrapper; the two must change together.
        stmt.clearBindings();
 
        String accountPK = entity.getAccountId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
        stmt.bindString(2, entity.getPodKey());
        stmt.bindString(3, entity.getName());
        stmt.bindLong(4, entity.getIndex());
 
        String commonName = entity.getCommonName();
        if (commonName != null) {
            stmt.bindString(5, commonName);
        }
 
        String latinName = entity.getLatinName();
        if (latinName != null) {
            stmt.bindString(6, latinName);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(8, active ? 1L: 0L);
        }
 
        Integer growthWeeks = entity.getGrowthWeeks();
        if (growthWeeks != null) {
            stmt.bindLong(9, growthWeeks);
        }
 
        Integer harvestDays = entity.getHarvestDays();
        if (harvestDays != null) {
            stmt.bindLong(10, harvestDays);
        }
 
        Integer waterLevel = entity.getWaterLevel();
        if (waterLevel != null) {
            stmt.bindLong(11, waterLevel);
        }
 
        Integer lightLevel = entity.getLightLevel();
        if (lightLevel != null) {
            stmt.bindLong(12, lightLevel);
        }
 
        Integer temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindLong(13, temperature);
        }
 
        Integer humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindLong(14, humidity);
        }
    }

    @Override
    protected final void attachEntity(DalnoMexPlantPod entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted pod the session after the superclass step.
        entity.attachDaoSession((WelviRixDaoSession) daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 1, so at offset 14, with pods joined after a fourteen-column table, it
        // reads cursor column 15.
        return cursor.getString(offset + 1);
    }    

    @Override
    public DalnoMexPlantPod readEntity(Cursor cursor, int offset) {
        // NULL checks keep missing values as null, because getInt and getShort would return 0;
        // columns 1 to 3 skip the check since they are NOT NULL.
        DalnoMexPlantPod entity = new DalnoMexPlantPod(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountPk
            cursor.getString(offset + 1), // primaryKey
            cursor.getString(offset + 2), // haId
            cursor.getInt(offset + 3), // podId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // plantId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // plantImageUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // plantName
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isMicrogreen
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // daysPlanted
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // daysUntilHarvest
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // lifeSpan
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // germination
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // growing
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // adult
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DalnoMexPlantPod entity, int offset) {
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPodKey(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        // Read without a null check; POD_ID is NOT NULL, so getInt never sees NULL from rows this
        // DAO wrote.
        entity.setIndex(cursor.getInt(offset + 3));
        entity.setCommonName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatinName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value reads as true, matching readEntity(Cursor, int).
        entity.setActive(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setGrowthWeeks(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHarvestDays(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setWaterLevel(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setLightLevel(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTemperature(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setHumidity(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DalnoMexPlantPod entity, long rowId) {
        // The text key is on the entity already, so rowId is not used and the key is returned as
        // is.
        return entity.getPodKey();
    }
    
    @Override
    public String getKey(DalnoMexPlantPod entity) {
        if(entity != null) {
            return entity.getPodKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DalnoMexPlantPod entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    


    /**
     * Template for queryByAccountPk, created on first use and guarded by synchronized(this).
     */
    private Query<DalnoMexPlantPod> podsQuery;

    /** Queries the pods belonging to the account with the given key. */
    public List<DalnoMexPlantPod> queryByAccountPk(String accountPk) {
        // The template query is built once under this lock and then reused. Each call sets the
        // account key as parameter 0 on the object returned by forCurrentThread(), so the null given to the
        // builder is only a placeholder.
        synchronized (this) {
            if (podsQuery == null) {
                QueryBuilder<DalnoMexPlantPod> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.accountPk.eq(null));
                podsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread copy, so setting parameter 0 here does not affect
        // a concurrent call with another account key.
        Query<DalnoMexPlantPod> query = podsQuery.forCurrentThread();
        query.setParameter(0, accountPk);
        // Runs the query and builds one pod per matching row through this DAO's readEntity; no
        // ACCOUNT join is done here.
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeepSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Pod columns under alias T come first and account columns under T0 follow, the order
            // loadCurrentDeep reads them in.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAccountDao().getAllColumns());
            builder.append(" FROM SMART_GROW_PLANT_POD T");
            // LEFT JOIN keeps pods whose ACCOUNT_PK is null or has no matching account; their T0
            // columns are then NULL.
            builder.append(" LEFT JOIN ACCOUNT T0 ON T.\"ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeepSql = builder.toString();
        }
        return selectDeepSql;
    }
    
    protected DalnoMexPlantPod loadCurrentDeep(Cursor cursor, boolean lock) {
        DalnoMexPlantPod entity = loadCurrent(cursor, 0, lock);
        // Account columns start after the pod's fourteen, at cursor index 14.
        int offset = getAllColumns().length;

        // The account DAO reads its own columns from the shared cursor row starting at that
        // offset.
        entity.setAccount(loadCurrentOther(daoSession.getAccountDao(), cursor, offset));

        return entity;    
    }

    public DalnoMexPlantPod loadDeep(String key) {
        // assertSinglePk holds here since only PRIMARY_KEY is flagged as a key.
        assertSinglePk();
        if (key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds the primary key column of alias T with a placeholder, filled by the bound key below
        // rather than spliced into the SQL.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null. A second row throws instead of silently choosing one; for
            // example, two matching rows give the message "count was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single-row path holds no identity-scope lock of its own.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DalnoMexPlantPod objects. */
    public List<DalnoMexPlantPod> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<DalnoMexPlantPod> list = new ArrayList<DalnoMexPlantPod>(count);
        
        // On an empty cursor moveToFirst is false, so an empty list is returned and the identity
        // scope is never locked.
        if (cursor.moveToFirst()) {
            if (this.identityScope != null) {
                // The scope is locked once for the batch and sized for count entries; each row
                // then loads with lock false to avoid relocking.
                this.identityScope.lock();
                this.identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps an exception from leaving the identity scope locked.
                if (this.identityScope != null) {
                    this.identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<DalnoMexPlantPod> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DalnoMexPlantPod> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the trailing space, so it needs its own keyword and
        // alias-qualified columns, e.g. queryDeep("WHERE T.\"HA_ID\"=?", haId); selectionArg fills
        // its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
