/*
 * Maps NestHomeAppliance objects to the NEST_HOME_APPLIANCE table. It has four text columns and an
 * integer ACTIVE flag, with the text id as primary key. bindValues writes non-null getters into
 * parameters 1 to 5 in ordinal order. readKey and readEntity read the columns back at cursor
 * offset plus ordinal and turn the stored flag into a Boolean. Keys come from the caller, so
 * inserting never changes them. _queryNestFeature_Items returns every row whose HOME_ID equals a
 * given value.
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
 * DAO for table "NEST_HOME_APPLIANCE": the columns follow the persisted properties of NestHomeAppliance in order.
 * The key is id.
 */
public class NestHomeApplianceDao extends AbstractDao<NestHomeAppliance, String> {

    public static final String TABLENAME = "NEST_HOME_APPLIANCE";

    /** Properties of entity NestHomeAppliance, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property HomeId = new Property(0, String.class, "homeId", false, "HOME_ID");
        public final static Property ApplianceTypeId = new Property(1, String.class, "applianceTypeId", false, "APPLIANCE_TYPE_ID");
        /**
         * The primary key has ordinal 2. That puts it in the third column, at bind parameter 3,
         * and at offset plus 2 in readKey.
         */
        public final static Property Id = new Property(2, String.class, "id", true, "ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * Persisted as INTEGER 1 or 0, or NULL when the Boolean is null.
         */
        public final static Property Active = new Property(4, Boolean.class, "active", false, "ACTIVE");
    }

    /**
     * Null when the one-argument constructor is used, so attachEntity then attaches nothing.
     */
    private AbstractDaoSession daoSession;

    public NestHomeApplianceDao(DaoConfig config) {
        super(config);
    }

    public NestHomeApplianceDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is the only NOT NULL column. The column order matches the property ordinals that the
        // bind and read methods depend on.
        db.execSQL("CREATE TABLE " + constraint + "\"NEST_HOME_APPLIANCE\" (" + //
                "\"HOME_ID\" TEXT" + "," + //
                "\"APPLIANCE_TYPE_ID\" TEXT" + "," + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"NAME\" TEXT" + "," + //
                "\"ACTIVE\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEST_HOME_APPLIANCE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NestHomeAppliance entity) {
        // Resets earlier values, so each null field skipped below binds as NULL instead of a value
        // left from a previous row.
        stmt.clearBindings();
        String vHomeId = entity.getHomeId();
        if (vHomeId != null) {
            stmt.bindString(1, vHomeId);
        }
        String vApplianceTypeId = entity.getApplianceTypeId();
        if (vApplianceTypeId != null) {
            stmt.bindString(2, vApplianceTypeId);
        }
        String vId = entity.getId();
        if (vId != null) {
            // A null id leaves parameter 3 NULL, and SQLite rejects the row under the NOT NULL
            // constraint.
            stmt.bindString(3, vId);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(4, vName);
        }
        Boolean vActive = entity.getActive();
        if (vActive != null) {
            // Writes 1 for true and 0 for false. The read side turns any non-zero value into true.
            stmt.bindLong(5, vActive ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NestHomeAppliance entity) {
        // Uses the same five bindings as the DatabaseStatement overload for the Android statement
        // type, so changes must go into both.
        stmt.clearBindings();
        String vHomeId = entity.getHomeId();
        if (vHomeId != null) {
            stmt.bindString(1, vHomeId);
        }
        String vApplianceTypeId = entity.getApplianceTypeId();
        if (vApplianceTypeId != null) {
            stmt.bindString(2, vApplianceTypeId);
        }
        String vId = entity.getId();
        if (vId != null) {
            stmt.bindString(3, vId);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(4, vName);
        }
        Boolean vActive = entity.getActive();
        if (vActive != null) {
            stmt.bindLong(5, vActive ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the ID column at offset plus 2, returning null when it is NULL.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    public NestHomeAppliance readEntity(Cursor cursor, int offset) {
        // The five arguments follow the column order. A NULL column gives null, and an ACTIVE
        // value of 1 gives true.
        NestHomeAppliance entity = new NestHomeAppliance( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NestHomeAppliance entity, int offset) {
        // Overwrites every field of an existing instance, in the same order and with the same
        // conversions as the constructor call in the other overload.
        entity.setHomeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setApplianceTypeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActive(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(NestHomeAppliance entity, long rowId) {
        // The id is supplied by the caller, so the SQLite row id is not used and the entity is
        // left unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(NestHomeAppliance entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NestHomeAppliance entity) {
        // Dereferences the entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(NestHomeAppliance entity) {
        super.attachEntity(entity);
        // Attaches only when the session is a DaoSession, and a null session fails the check.
        if (daoSession instanceof DaoSession) {
            entity.attachDaoSession((DaoSession) daoSession);
        }
    }

    /** Reads the appliances of one Nest feature, with the key as parameter. */
    public java.util.List<NestHomeAppliance> _queryNestFeature_Items(String key) {
        // Matches HOME_ID exactly and loads every matching appliance into a list, which is empty
        // when none match.
        return queryBuilder().where(Properties.HomeId.eq(key)).list();
    }
}
