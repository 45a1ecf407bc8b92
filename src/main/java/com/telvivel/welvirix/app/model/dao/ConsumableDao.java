/*
 * Maps Consumable objects to rows of the eight-column CONSUMABLE table, keyed by the text column
 * KEY, for greenDAO's AbstractDao, which calls these overrides when it saves, loads and caches
 * rows. Each Property's ordinal is its column position: writes bind at ordinal + 1, reads take
 * cursor column offset + ordinal, and the constructor call in readEntity lists its arguments in
 * that same order. Seven columns are text; the last holds a nullable Boolean as an INTEGER.
 * queryByApplianceKey selects rows by PRIMARY_ID, and loaded entities receive the session through
 * attachEntity.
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
 * DAO for table "CONSUMABLE": the columns follow the persisted properties of Consumable in order.
 * The key is key.
 */
public class ConsumableDao extends AbstractDao<Consumable, String> {

    public static final String TABLENAME = "CONSUMABLE";

    /** Properties of entity Consumable, for QueryBuilder and for column names. */
    public static class Properties implements PropertyAliases {
        public final static Property PartnerId = new Property(0, String.class, "partnerId", false, "PARTNER_ID");
        /**
         * Ordinal 1, bound at parameter 2 and read at offset + 1; queryByApplianceKey filters on
         * this column.
         */
        public final static Property PrimaryId = new Property(1, String.class, "primaryId", false, "PRIMARY_ID");
        /**
         * Ordinal 2 is the key, so readKey reads offset + 2 and createTable declares the column
         * TEXT PRIMARY KEY NOT NULL.
         */
        public final static Property Key = new Property(2, String.class, "key", true, "KEY");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property OrderStatus = new Property(6, String.class, "orderStatus", false, "ORDER_STATUS");
        /**
         * Declared Boolean but kept in an INTEGER column: true as 1, false as 0, null as NULL.
         */
        public final static Property OneStepPartnerAvailable = new Property(7, Boolean.class, "oneStepPartnerAvailable", false, "ONE_STEP_PARTNER_AVAILABLE");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * Interface fields are implicitly public static final; since Properties implements this
         * interface, Properties.oneStepPartnerAvailable is the same object as
         * Properties.OneStepPartnerAvailable, and a query built on either targets
         * ONE_STEP_PARTNER_AVAILABLE.
         */
        Property oneStepPartnerAvailable = Properties.OneStepPartnerAvailable;
        Property orderStatus = Properties.OrderStatus;
    }

    /**
     * Stays null when the one-argument constructor is used, and then attachEntity attaches
     * nothing.
     */
    private AbstractDaoSession daoSession;

    public ConsumableDao(DaoConfig config) {
        super(config);
    }

    public ConsumableDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CONSUMABLE" (...),
        // which does nothing on an existing table instead of failing; the column list must match
        // the Properties ordinals.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONSUMABLE\" (" + //
                "\"PARTNER_ID\" TEXT" + "," + //
                "\"PRIMARY_ID\" TEXT" + "," + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"CODE\" TEXT" + "," + //
                "\"NAME\" TEXT" + "," + //
                "\"DESCRIPTION\" TEXT" + "," + //
                "\"ORDER_STATUS\" TEXT" + "," + //
                "\"ONE_STEP_PARTNER_AVAILABLE\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONSUMABLE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Consumable entity) {
        // Resets every parameter to NULL first, so a field skipped below because it is null is
        // stored as NULL rather than keeping a value bound earlier on the same statement.
        stmt.clearBindings();
        String vPartnerId = entity.getPartnerId();
        if (vPartnerId != null) {
            stmt.bindString(1, vPartnerId);
        }
        String vPrimaryId = entity.getPrimaryId();
        if (vPrimaryId != null) {
            stmt.bindString(2, vPrimaryId);
        }
        String vKey = entity.getKey();
        if (vKey != null) {
            stmt.bindString(3, vKey);
        }
        String vCode = entity.getCode();
        if (vCode != null) {
            stmt.bindString(4, vCode);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(5, vName);
        }
        String vDescription = entity.getDescription();
        if (vDescription != null) {
            stmt.bindString(6, vDescription);
        }
        String vOrderStatus = entity.getOrderStatus();
        if (vOrderStatus != null) {
            stmt.bindString(7, vOrderStatus);
        }
        // A null Boolean is left unbound and so stored as NULL, which the readers turn back into
        // null; false is written as 0, not skipped.
        Boolean vOneStepPartnerAvailable = entity.getOneStepPartnerAvailable();
        if (vOneStepPartnerAvailable != null) {
            stmt.bindLong(8, vOneStepPartnerAvailable ? 1L : 0L);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * must bind the same eight columns at the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Consumable entity) {
        stmt.clearBindings();
        String vPartnerId = entity.getPartnerId();
        if (vPartnerId != null) {
            stmt.bindString(1, vPartnerId);
        }
        String vPrimaryId = entity.getPrimaryId();
        if (vPrimaryId != null) {
            stmt.bindString(2, vPrimaryId);
        }
        String vKey = entity.getKey();
        if (vKey != null) {
            stmt.bindString(3, vKey);
        }
        String vCode = entity.getCode();
        if (vCode != null) {
            stmt.bindString(4, vCode);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(5, vName);
        }
        String vDescription = entity.getDescription();
        if (vDescription != null) {
            stmt.bindString(6, vDescription);
        }
        String vOrderStatus = entity.getOrderStatus();
        if (vOrderStatus != null) {
            stmt.bindString(7, vOrderStatus);
        }
        Boolean vOneStepPartnerAvailable = entity.getOneStepPartnerAvailable();
        if (vOneStepPartnerAvailable != null) {
            stmt.bindLong(8, vOneStepPartnerAvailable ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 2, without building an entity.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    public Consumable readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order from offset + 0 to offset + 7, each NULL column
        // becoming null; the last is read with getShort and compared with 0, giving a Boolean.
        Consumable entity = new Consumable( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Consumable entity, int offset) {
        // Refills an existing object in place through its setters, in the same column order as the
        // constructor call above.
        entity.setPartnerId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPrimaryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrderStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value reads as true, so 1 gives true, 0 gives false and NULL gives
        // null.
        entity.setOneStepPartnerAvailable(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    /**
     * The key is the entity's own string, so the SQLite row id is not used and the key stays as it
     * was.
     */
    @Override
    protected final String updateKeyAfterInsert(Consumable entity, long rowId) {
        return entity.getKey();
    }

    @Override
    public String getKey(Consumable entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(Consumable entity) {
        // True only once a key is set, since KEY is the primary key column.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Consumable entity) {
        super.attachEntity(entity);
        // The instanceof test is false for a null session and for any other session type, and then
        // the entity stays unattached.
        if (daoSession instanceof DaoSession) {
            entity.attachSession((DaoSession) daoSession);
        }
    }

    /** Reads the consumables of one appliance (primaryId holds the appliance's key). */
    public java.util.List<Consumable> queryByApplianceKey(String applianceKey) {
        // Builds a new query on each call and loads every matching row into the returned list at
        // once.
        return queryBuilder().where(Properties.PrimaryId.eq(applianceKey)).list();
    }
}
