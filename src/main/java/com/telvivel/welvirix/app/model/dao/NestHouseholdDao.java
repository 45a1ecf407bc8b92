/*
 * Maps NestHousehold objects to rows of a five-column SQLite table through greenDAO's AbstractDao,
 * keyed by the text column NEST_ID. The bindValues overloads write the fields to parameters 1 to 5
 * in column order, and readKey and the readEntity overloads read them back from a cursor at a
 * given offset. The nullable Boolean active is stored as 1, 0 or NULL and read back as true for
 * any non-zero value. Properties also exposes the key under two more names through
 * PropertyAliases. _queryNestAccount_PrimaryEntries selects households by their HOUSEHOLD_ID
 * column.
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
 * DAO for table "NEST_HOUSEHOLD": the columns follow the persisted properties of NestHousehold in order.
 * The key is nestId.
 */
public class NestHouseholdDao extends AbstractDao<NestHousehold, String> {

    public static final String TABLENAME = "NEST_HOUSEHOLD";

    /** Properties of entity NestHousehold, for QueryBuilder and for column names. */
    public static class Properties implements PropertyAliases {
        /**
         * Here HouseholdId is an ordinary column at ordinal 0, and NestId at ordinal 1 is the key,
         * so the key binds at parameter 2 and is read at offset + 1.
         */
        public final static Property HouseholdId = new Property(0, String.class, "householdId", false, "HOUSEHOLD_ID");
        public final static Property NestId = new Property(1, String.class, "nestId", true, "NEST_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Location = new Property(3, String.class, "location", false, "LOCATION");
        public final static Property Active = new Property(4, Boolean.class, "active", false, "ACTIVE");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * Both names hold the same Property object as Properties.NestId, so a query built with Id
         * or primaryKey filters on the NEST_ID column.
         */
        Property Id = Properties.NestId;
        Property primaryKey = Properties.NestId;
    }

    /**
     * Null when the one-argument constructor is used, and attachEntity then attaches nothing.
     */
    private AbstractDaoSession daoSession;

    public NestHouseholdDao(DaoConfig config) {
        super(config);
    }

    public NestHouseholdDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ACTIVE is INTEGER without NOT NULL, which lets a null active be stored as NULL; only
        // NEST_ID rejects NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NEST_HOUSEHOLD\" (" + //
                "\"HOUSEHOLD_ID\" TEXT" + "," + //
                "\"NEST_ID\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"NAME\" TEXT" + "," + //
                "\"LOCATION\" TEXT" + "," + //
                "\"ACTIVE\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEST_HOUSEHOLD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NestHousehold entity) {
        // Clearing first makes each field skipped below as null bind as SQL NULL, not the value a
        // reused statement held before.
        stmt.clearBindings();
        String vHouseholdId = entity.getHouseholdId();
        if (vHouseholdId != null) {
            stmt.bindString(1, vHouseholdId);
        }
        String vNestId = entity.getNestId();
        if (vNestId != null) {
            stmt.bindString(2, vNestId);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }
        String vLocation = entity.getLocation();
        if (vLocation != null) {
            stmt.bindString(4, vLocation);
        }
        Boolean vActive = entity.getActive();
        // A Boolean is stored as 1 for true and 0 for false; a null one is left unbound and so
        // stored as NULL.
        if (vActive != null) {
            stmt.bindLong(5, vActive ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NestHousehold entity) {
        stmt.clearBindings();
        String vHouseholdId = entity.getHouseholdId();
        if (vHouseholdId != null) {
            stmt.bindString(1, vHouseholdId);
        }
        String vNestId = entity.getNestId();
        if (vNestId != null) {
            stmt.bindString(2, vNestId);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }
        String vLocation = entity.getLocation();
        if (vLocation != null) {
            stmt.bindString(4, vLocation);
        }
        Boolean vActive = entity.getActive();
        if (vActive != null) {
            stmt.bindLong(5, vActive ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // NEST_ID is the second column, so the key is read at offset + 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public NestHousehold readEntity(Cursor cursor, int offset) {
        // The last argument maps a NULL cell to null and any non-zero integer to true, so a stored
        // 0 reads as false and 1 as true.
        NestHousehold entity = new NestHousehold( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NestHousehold entity, int offset) {
        entity.setHouseholdId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNestId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActive(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(NestHousehold entity, long rowId) {
        // The key is text, not the SQLite rowid, so rowId is ignored and the entity's own nestId
        // is returned.
        return entity.getNestId();
    }

    @Override
    public String getKey(NestHousehold entity) {
        return entity != null ? entity.getNestId() : null;
    }

    @Override
    public boolean hasKey(NestHousehold entity) {
        // A null nestId means no key; inserting such an entity fails on the NOT NULL constraint of
        // NEST_ID.
        return entity.getNestId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(NestHousehold entity) {
        super.attachEntity(entity);
        // Only a DaoSession reaches the entity; a null field or another session type makes
        // instanceof false.
        if (daoSession instanceof DaoSession) {
            entity.attach((DaoSession) daoSession);
        }
    }

    /** Reads the households of one Nest account, with the key as parameter. */
    public java.util.List<NestHousehold> _queryNestAccount_PrimaryEntries(String key) {
        // HOUSEHOLD_ID is a plain column in this table, so one key can match several households;
        // with no match the list is empty.
        return queryBuilder().where(Properties.HouseholdId.eq(key)).list();
    }
}
