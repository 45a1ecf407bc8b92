/*
 * Maps ConsumablePartner objects to rows of the five-column CONSUMABLE_PARTNER table, keyed by the
 * text column KEY, for greenDAO's AbstractDao, which calls these overrides when it saves, loads
 * and caches rows. Each Property's ordinal is its column position: bindValues binds it at ordinal
 * + 1, the cursor readers take column offset + ordinal, and readEntity's constructor call lists
 * its arguments in that order. Every column is text and may be NULL except the key. Loaded
 * entities receive the session through attachEntity when it is a DaoSession.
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
 * DAO for table "CONSUMABLE_PARTNER": the columns follow the persisted properties of ConsumablePartner in order.
 * The key is key.
 */
public class ConsumablePartnerDao extends AbstractDao<ConsumablePartner, String> {

    public static final String TABLENAME = "CONSUMABLE_PARTNER";

    /** Properties of entity ConsumablePartner, for QueryBuilder and for column names. */
    public static class Properties {
        /**
         * Ordinal 0 comes before the key, so here the key sits at ordinal 1, not 2 as in the
         * CONSUMABLE table.
         */
        public final static Property ConsumableId = new Property(0, String.class, "consumableId", false, "CONSUMABLE_ID");
        /**
         * The only property with the key flag set, matching the PRIMARY KEY column in createTable
         * and the DAO's String key type.
         */
        public final static Property Key = new Property(1, String.class, "key", true, "KEY");
        public final static Property Brand = new Property(2, String.class, "brand", false, "BRAND");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
    }

    /**
     * Stays null when the one-argument constructor is used, and then attachEntity attaches
     * nothing.
     */
    private AbstractDaoSession daoSession;

    public ConsumablePartnerDao(DaoConfig config) {
        super(config);
    }

    public ConsumablePartnerDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "CONSUMABLE_PARTNER" (...), which does nothing on an existing table instead of failing;
        // the column list must match the Properties ordinals.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONSUMABLE_PARTNER\" (" + //
                "\"CONSUMABLE_ID\" TEXT" + "," + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"BRAND\" TEXT" + "," + //
                "\"NAME\" TEXT" + "," + //
                "\"DESCRIPTION\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error and execSQL
        // throws; with true it does nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONSUMABLE_PARTNER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConsumablePartner entity) {
        // Resets every parameter to NULL first, so a field skipped below because it is null is
        // stored as NULL rather than keeping a value bound earlier on the same statement.
        stmt.clearBindings();
        String vConsumableId = entity.getConsumableId();
        if (vConsumableId != null) {
            stmt.bindString(1, vConsumableId);
        }
        String vKey = entity.getKey();
        if (vKey != null) {
            stmt.bindString(2, vKey);
        }
        String vBrand = entity.getBrand();
        if (vBrand != null) {
            stmt.bindString(3, vBrand);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(4, vName);
        }
        String vDescription = entity.getDescription();
        if (vDescription != null) {
            stmt.bindString(5, vDescription);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * must bind the same five columns at the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConsumablePartner entity) {
        stmt.clearBindings();
        String vConsumableId = entity.getConsumableId();
        if (vConsumableId != null) {
            stmt.bindString(1, vConsumableId);
        }
        String vKey = entity.getKey();
        if (vKey != null) {
            stmt.bindString(2, vKey);
        }
        String vBrand = entity.getBrand();
        if (vBrand != null) {
            stmt.bindString(3, vBrand);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(4, vName);
        }
        String vDescription = entity.getDescription();
        if (vDescription != null) {
            stmt.bindString(5, vDescription);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 1, without building an entity.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public ConsumablePartner readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order from offset + 0 to offset + 4, each NULL column
        // becoming null.
        ConsumablePartner entity = new ConsumablePartner( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConsumablePartner entity, int offset) {
        // Refills an existing object in place through its setters, in the same column order as the
        // constructor call above.
        entity.setConsumableId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBrand(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * The key is the entity's own string, so the SQLite row id is not used and the key stays as it
     * was.
     */
    @Override
    protected final String updateKeyAfterInsert(ConsumablePartner entity, long rowId) {
        return entity.getKey();
    }

    @Override
    public String getKey(ConsumablePartner entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(ConsumablePartner entity) {
        // True only once a key is set, since KEY is the primary key column.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(ConsumablePartner entity) {
        super.attachEntity(entity);
        // The instanceof test is false for a null session and for any other session type, and then
        // the entity stays unattached.
        if (daoSession instanceof DaoSession) {
            entity.attachSession((DaoSession) daoSession);
        }
    }

}
