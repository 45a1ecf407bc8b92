/*
 * Maps DishwasherTabCounterData entities to and from DISHWASHER_TAB_COUNTER_DATA, keyed by the
 * String primaryKey in the second column rather than the first. The Properties ordinals 0 to 6 fix
 * the column order in createTable, the 1-based bind indexes in both bindValues methods and the
 * cursor offsets in both readEntity methods. Integer fields are written as SQLite INTEGER through
 * bindLong and read back with getInt. Entities are attached to the session only when it is a
 * DaoSession, through attachToSession.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DISHWASHER_TAB_COUNTER_DATA": the columns follow the persisted properties of DishwasherTabCounterData in order.
 * The key is primaryKey.
 */
public class DishwasherTabCounterDataDao extends AbstractDao<DishwasherTabCounterData, String> {

    public static final String TABLENAME = "DISHWASHER_TAB_COUNTER_DATA";

    /** Properties of entity DishwasherTabCounterData, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property ApplianceId = new Property(0, String.class, "applianceId", false, "APPLIANCE_ID");
        /**
         * The only primary-key property. At ordinal 1 it binds at index 2 and is read at offset+1,
         * which readKey and updateKeyAfterInsert rely on.
         */
        public final static Property PrimaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        /**
         * Stored as INTEGER 1 or 0, and any nonzero value reads back as true.
         */
        public final static Property TabsCounterEnabled = new Property(2, Boolean.class, "tabsCounterEnabled", false, "TABS_COUNTER_ENABLED");
        /**
         * AVAILABLE_TABS, LACK_THRESHOLD and CAPACITY are Integer in Java and INTEGER in the
         * table. A NULL column reads back as null, not 0.
         */
        public final static Property AvailableTabs = new Property(3, Integer.class, "availableTabs", false, "AVAILABLE_TABS");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property LackThreshold = new Property(5, Integer.class, "lackThreshold", false, "LACK_THRESHOLD");
        public final static Property Capacity = new Property(6, Integer.class, "capacity", false, "CAPACITY");
    }

    /**
     * Read only by attachEntity. It stays null when the one-argument constructor builds the DAO.
     */
    private AbstractDaoSession daoSession;

    public DishwasherTabCounterDataDao(DaoConfig config) {
        super(config);
    }

    public DishwasherTabCounterDataDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PRIMARY_KEY is the second column here, matching ordinal 1. Moving it would break readKey
        // and every bind index after the first.
        db.execSQL("CREATE TABLE " + constraint + "\"DISHWASHER_TAB_COUNTER_DATA\" (" + //
                "\"APPLIANCE_ID\" TEXT" + "," + //
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"TABS_COUNTER_ENABLED\" INTEGER" + "," + //
                "\"AVAILABLE_TABS\" INTEGER" + "," + //
                "\"NAME\" TEXT" + "," + //
                "\"LACK_THRESHOLD\" INTEGER" + "," + //
                "\"CAPACITY\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISHWASHER_TAB_COUNTER_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DishwasherTabCounterData entity) {
        // Clears previous bindings, so a null field is stored as NULL instead of reusing the last
        // entity's value.
        stmt.clearBindings();
        String vApplianceId = entity.getApplianceId();
        if (vApplianceId != null) {
            stmt.bindString(1, vApplianceId);
        }
        String vPrimaryKey = entity.getPrimaryKey();
        if (vPrimaryKey != null) {
            // Binds the key at index 2. A null primaryKey leaves it NULL, and the NOT NULL
            // constraint then rejects the insert.
            stmt.bindString(2, vPrimaryKey);
        }
        Boolean vTabsCounterEnabled = entity.getTabsCounterEnabled();
        if (vTabsCounterEnabled != null) {
            // true binds 1 and false binds 0.
            stmt.bindLong(3, vTabsCounterEnabled ? 1L : 0L);
        }
        Integer vAvailableTabs = entity.getAvailableTabs();
        if (vAvailableTabs != null) {
            // The Integer is unboxed and widened to long for bindLong. A value of 12 is stored as
            // 12 and read back by getInt as 12.
            stmt.bindLong(4, vAvailableTabs);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(5, vName);
        }
        Integer vLackThreshold = entity.getLackThreshold();
        if (vLackThreshold != null) {
            stmt.bindLong(6, vLackThreshold);
        }
        Integer vCapacity = entity.getCapacity();
        if (vCapacity != null) {
            stmt.bindLong(7, vCapacity);
        }
    }

    /**
     * Repeats the DatabaseStatement binding for Android's SQLiteStatement. Both overloads must
     * keep the same index for each column.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DishwasherTabCounterData entity) {
        stmt.clearBindings();
        String vApplianceId = entity.getApplianceId();
        if (vApplianceId != null) {
            stmt.bindString(1, vApplianceId);
        }
        String vPrimaryKey = entity.getPrimaryKey();
        if (vPrimaryKey != null) {
            stmt.bindString(2, vPrimaryKey);
        }
        Boolean vTabsCounterEnabled = entity.getTabsCounterEnabled();
        if (vTabsCounterEnabled != null) {
            stmt.bindLong(3, vTabsCounterEnabled ? 1L : 0L);
        }
        Integer vAvailableTabs = entity.getAvailableTabs();
        if (vAvailableTabs != null) {
            stmt.bindLong(4, vAvailableTabs);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(5, vName);
        }
        Integer vLackThreshold = entity.getLackThreshold();
        if (vLackThreshold != null) {
            stmt.bindLong(6, vLackThreshold);
        }
        Integer vCapacity = entity.getCapacity();
        if (vCapacity != null) {
            stmt.bindLong(7, vCapacity);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at offset+1 because PRIMARY_KEY is the second column. With offset 0 that is
        // cursor column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public DishwasherTabCounterData readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinals 0 to 6. The flag is read with getShort != 0, and the three
        // counts are read with getInt; NULL gives null for each.
        DishwasherTabCounterData entity = new DishwasherTabCounterData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0,
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DishwasherTabCounterData entity, int offset) {
        // Overwrites every field of the given instance, setting null where the column is NULL.
        entity.setApplianceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPrimaryKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTabsCounterEnabled(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setAvailableTabs(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLackThreshold(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCapacity(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected final String updateKeyAfterInsert(DishwasherTabCounterData entity, long rowId) {
        // The key is the entity's own String primaryKey, so rowId plays no part.
        return entity.getPrimaryKey();
    }

    @Override
    public String getKey(DishwasherTabCounterData entity) {
        // Returns null for a null entity.
        return entity != null ? entity.getPrimaryKey() : null;
    }

    @Override
    public boolean hasKey(DishwasherTabCounterData entity) {
        // Dereferences entity, so it requires a non-null argument.
        return entity.getPrimaryKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(DishwasherTabCounterData entity) {
        super.attachEntity(entity);
        // The session is passed through attachToSession, and only when it is a DaoSession.
        // Otherwise the entity is left unattached.
        if (daoSession instanceof DaoSession) {
            entity.attachToSession((DaoSession) daoSession);
        }
    }

}
