/*
 * Maps NestHouseholdAppliance objects to rows of a three-column SQLite table through greenDAO's
 * AbstractDao, keyed by the text column HOUSEHOLD_ID. createTable and dropTable manage the schema.
 * The two bindValues overloads write an entity's fields to statement parameters 1 to 3 in column
 * order, and readKey and the readEntity overloads read that same order back from a cursor,
 * starting at a given offset. The Properties ordinals, the CREATE TABLE column order, the bind
 * indices and the cursor offsets must all agree, so a change to one needs the same change to the
 * others.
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
 * DAO for table "NEST_HOUSEHOLD_APPLIANCE": the columns follow the persisted properties of NestHouseholdAppliance in order.
 * The key is householdId.
 */
public class NestHouseholdApplianceDao extends AbstractDao<NestHouseholdAppliance, String> {

    public static final String TABLENAME = "NEST_HOUSEHOLD_APPLIANCE";

    /** Properties of entity NestHouseholdAppliance, for QueryBuilder and for column names. */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is the column's position in the
         * table and in cursor rows. The bind index is the ordinal plus one because SQLite
         * parameters count from 1, so HouseholdId (ordinal 1) binds at 2 and is read at offset +
         * 1. The true flag marks it as the primary key.
         */
        public final static Property ApplianceId = new Property(0, String.class, "applianceId", false, "APPLIANCE_ID");
        public final static Property HouseholdId = new Property(1, String.class, "householdId", true, "HOUSEHOLD_ID");
        public final static Property Label = new Property(2, String.class, "label", false, "LABEL");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands nothing to
     * the entity.
     */
    private AbstractDaoSession daoSession;

    public NestHouseholdApplianceDao(DaoConfig config) {
        super(config);
    }

    public NestHouseholdApplianceDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEST_HOUSEHOLD_APPLIANCE\" (" + //
                "\"APPLIANCE_ID\" TEXT" + "," + //
                "\"HOUSEHOLD_ID\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"LABEL\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEST_HOUSEHOLD_APPLIANCE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NestHouseholdAppliance entity) {
        // Clearing first matters because a compiled statement can be reused: a field skipped below
        // as null then binds as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        String vApplianceId = entity.getApplianceId();
        if (vApplianceId != null) {
            stmt.bindString(1, vApplianceId);
        }
        String vHouseholdId = entity.getHouseholdId();
        if (vHouseholdId != null) {
            stmt.bindString(2, vHouseholdId);
        }
        String vLabel = entity.getLabel();
        if (vLabel != null) {
            stmt.bindString(3, vLabel);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NestHouseholdAppliance entity) {
        stmt.clearBindings();
        String vApplianceId = entity.getApplianceId();
        if (vApplianceId != null) {
            stmt.bindString(1, vApplianceId);
        }
        String vHouseholdId = entity.getHouseholdId();
        if (vHouseholdId != null) {
            stmt.bindString(2, vHouseholdId);
        }
        String vLabel = entity.getLabel();
        if (vLabel != null) {
            stmt.bindString(3, vLabel);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column, so it is read at offset + 1; a NULL cell gives a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public NestHouseholdAppliance readEntity(Cursor cursor, int offset) {
        // The arguments follow column order, so the constructor receives applianceId, householdId
        // and label in that order, each NULL cell becoming null.
        NestHouseholdAppliance entity = new NestHouseholdAppliance( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NestHouseholdAppliance entity, int offset) {
        entity.setApplianceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHouseholdId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(NestHouseholdAppliance entity, long rowId) {
        // The key is a text column, not the SQLite rowid, so rowId is ignored and the key the
        // entity already holds is returned.
        return entity.getHouseholdId();
    }

    @Override
    public String getKey(NestHouseholdAppliance entity) {
        return entity != null ? entity.getHouseholdId() : null;
    }

    @Override
    public boolean hasKey(NestHouseholdAppliance entity) {
        // An entity with a null householdId has no key, and inserting it binds NULL into
        // HOUSEHOLD_ID, which its NOT NULL constraint rejects.
        return entity.getHouseholdId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(NestHouseholdAppliance entity) {
        super.attachEntity(entity);
        // instanceof is false for a null field and for any other session type, so only a
        // DaoSession is passed to the entity.
        if (daoSession instanceof DaoSession) {
            entity.attachDaoSession((DaoSession) daoSession);
        }
    }

    /** Reads the appliance links of one household, with the household id as parameter. */
    public java.util.List<NestHouseholdAppliance> _queryNestHousehold_Members(String householdId) {
        // HOUSEHOLD_ID is this table's primary key, so the list holds at most one row, and it is
        // empty when no row has that id.
        return queryBuilder().where(Properties.HouseholdId.eq(householdId)).list();
    }
}
