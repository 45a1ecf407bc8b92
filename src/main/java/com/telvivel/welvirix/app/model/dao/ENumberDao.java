/*
 * Maps ENumber entities to rows of the ENUMBER table and back for greenDAO. Property ordinals 0–2
 * match bind indexes 1–3 and cursor columns offset+0 to offset+2, so createTable, both bindValues
 * overloads and both readEntity methods must change together. ENUM_KEY is a text primary key
 * supplied by the caller, not the SQLite rowid. Entities get the session through attachEntity, and
 * queryByContentId selects rows by the DEVICE_ID column.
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
 * DAO for table "ENUMBER" (the name ContentQueryBuilder joins): the columns follow the persisted
 * properties of ENumber in order; the label is the E-number, in column E_NUMBER as the content
 * filters name it.
 * The key is enumKey.
 */
public class ENumberDao extends AbstractDao<ENumber, String> {

    public static final String TABLENAME = "ENUMBER";

    /** Properties of entity ENumber, for QueryBuilder and for column names. */
    public static class Properties implements PropertyAliases {
        /**
         * Ordinals are 0-based and statements bind at ordinal + 1: Label, ordinal 2, binds at
         * index 3 and is read from cursor column offset + 2.
         */
        public final static Property DeviceId = new Property(0, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property EnumKey = new Property(1, String.class, "enumKey", true, "ENUM_KEY");
        public final static Property Label = new Property(2, String.class, "label", false, "E_NUMBER");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * Interface fields are implicitly public static final, and because Properties implements
         * this interface the alias is also reachable as Properties.enumKey, the same Property
         * object as EnumKey.
         */
        Property enumKey = Properties.EnumKey;
    }

    /**
     * Kept beside the base class's copy so attachEntity can type-check it; it stays null with the
     * one-argument constructor, and then no entity is attached to a session.
     */
    private AbstractDaoSession daoSession;

    public ENumberDao(DaoConfig config) {
        super(config);
    }

    public ENumberDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENUMBER\" (" + //
                "\"DEVICE_ID\" TEXT" + "," + //
                "\"ENUM_KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"E_NUMBER\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENUMBER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ENumber entity) {
        // greenDAO caches and reuses statements, so clearing first makes each null field skipped
        // below bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        String vDeviceId = entity.getDeviceId();
        if (vDeviceId != null) {
            stmt.bindString(1, vDeviceId);
        }
        String vEnumKey = entity.getEnumKey();
        if (vEnumKey != null) {
            stmt.bindString(2, vEnumKey);
        }
        String vLabel = entity.getLabel();
        if (vLabel != null) {
            stmt.bindString(3, vLabel);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ENumber entity) {
        stmt.clearBindings();
        String vDeviceId = entity.getDeviceId();
        if (vDeviceId != null) {
            stmt.bindString(1, vDeviceId);
        }
        String vEnumKey = entity.getEnumKey();
        if (vEnumKey != null) {
            stmt.bindString(2, vEnumKey);
        }
        String vLabel = entity.getLabel();
        if (vLabel != null) {
            stmt.bindString(3, vLabel);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 1: in a join whose ENumber columns start at offset 4, it is
        // read from column 5. A NULL there yields null.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public ENumber readEntity(Cursor cursor, int offset) {
        ENumber entity = new ENumber( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ENumber entity, int offset) {
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEnumKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(ENumber entity, long rowId) {
        // The key is a caller-supplied string, so the rowId returned by the insert is ignored and
        // the entity keeps its own enumKey.
        return entity.getEnumKey();
    }

    @Override
    public String getKey(ENumber entity) {
        return entity != null ? entity.getEnumKey() : null;
    }

    @Override
    public boolean hasKey(ENumber entity) {
        return entity.getEnumKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(ENumber entity) {
        super.attachEntity(entity);
        // The entity is attached only when the session is a DaoSession. Any other session type, or
        // a null one, leaves it unattached.
        if (daoSession instanceof DaoSession) {
            entity.attachSession((DaoSession) daoSession);
        }
    }

    /** Reads the E-numbers of one content row, with the key as parameter. */
    public java.util.List<ENumber> queryByContentId(String key) {
        // The argument is compared for equality with DEVICE_ID, not ENUM_KEY. All matching rows
        // come back as a list, which is empty when none match.
        return queryBuilder().where(Properties.DeviceId.eq(key)).list();
    }
}
