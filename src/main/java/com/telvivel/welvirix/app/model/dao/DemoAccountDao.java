/*
 * Maps DemoAccount entities to and from the DEMO_ACCOUNT table, keyed by the String accountId in
 * the first column. The Properties ordinals 0 to 5 set the column order in createTable, the
 * 1-based bind indexes in both bindValues methods and the cursor offsets in both readEntity
 * methods. PropertyAliases adds further names for the REGION, ACTIVE and ACCOUNT_ID columns.
 * Entities are attached to the session only when it is a WelviRixDaoSession.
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
 * DAO for table "DEMO_ACCOUNT": the columns follow the persisted properties of DemoAccount in order.
 * The key is accountId.
 */
public class DemoAccountDao extends AbstractDao<DemoAccount, String> {

    public static final String TABLENAME = "DEMO_ACCOUNT";

    /** Properties of entity DemoAccount, for QueryBuilder and for column names. */
    public static class Properties implements PropertyAliases {
        /**
         * The only property flagged as primary key. At ordinal 0 it binds at index 1 and readKey
         * reads it at offset+0.
         */
        public final static Property AccountId = new Property(0, String.class, "accountId", true, "ACCOUNT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Region = new Property(3, String.class, "region", false, "REGION");
        /**
         * Stored as INTEGER 1 or 0, and any nonzero stored value reads back as true.
         */
        public final static Property Active = new Property(4, Boolean.class, "active", false, "ACTIVE");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * hcaBackend refers to the REGION column and downloaded to ACTIVE. identifier and
         * primaryKey both name the AccountId key column.
         */
        Property hcaBackend = Properties.Region;
        Property downloaded = Properties.Active;
        Property identifier = Properties.AccountId;
        Property primaryKey = Properties.AccountId;
    }

    /**
     * Read only by attachEntity. It stays null with the one-argument constructor.
     */
    private AbstractDaoSession daoSession;

    public DemoAccountDao(DaoConfig config) {
        super(config);
    }

    public DemoAccountDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeat call harmless. The column order in the statement must stay
        // aligned with ordinals 0 to 5.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEMO_ACCOUNT\" (" + //
                "\"ACCOUNT_ID\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"NAME\" TEXT" + "," + //
                "\"TOKEN\" TEXT" + "," + //
                "\"REGION\" TEXT" + "," + //
                "\"ACTIVE\" INTEGER" + "," + //
                "\"PASSWORD\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEMO_ACCOUNT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DemoAccount entity) {
        // Clears earlier bindings, so a null field binds as NULL rather than keeping a previous
        // entity's value.
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            // A null accountId leaves index 1 NULL, which the NOT NULL key column rejects on
            // insert.
            stmt.bindString(1, vAccountId);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(2, vName);
        }
        String vToken = entity.getToken();
        if (vToken != null) {
            stmt.bindString(3, vToken);
        }
        String vRegion = entity.getRegion();
        if (vRegion != null) {
            stmt.bindString(4, vRegion);
        }
        Boolean vActive = entity.getActive();
        if (vActive != null) {
            // true binds 1 and false binds 0. Null leaves ACTIVE as NULL.
            stmt.bindLong(5, vActive ? 1L : 0L);
        }
        String vPassword = entity.getPassword();
        if (vPassword != null) {
            stmt.bindString(6, vPassword);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for Android's SQLiteStatement. The
     * indexes in both overloads must agree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DemoAccount entity) {
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(2, vName);
        }
        String vToken = entity.getToken();
        if (vToken != null) {
            stmt.bindString(3, vToken);
        }
        String vRegion = entity.getRegion();
        if (vRegion != null) {
            stmt.bindString(4, vRegion);
        }
        Boolean vActive = entity.getActive();
        if (vActive != null) {
            stmt.bindLong(5, vActive ? 1L : 0L);
        }
        String vPassword = entity.getPassword();
        if (vPassword != null) {
            stmt.bindString(6, vPassword);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's part of the row. A NULL value gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DemoAccount readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order. A NULL ACTIVE column gives null, not false.
        DemoAccount entity = new DemoAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0,
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DemoAccount entity, int offset) {
        // Overwrites each field of the given instance and sets null wherever the column is NULL.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActive(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(DemoAccount entity, long rowId) {
        // The String accountId is the key, so the SQLite rowId is ignored.
        return entity.getAccountId();
    }

    @Override
    public String getKey(DemoAccount entity) {
        // Returns null for a null entity.
        return entity != null ? entity.getAccountId() : null;
    }

    @Override
    public boolean hasKey(DemoAccount entity) {
        // Dereferences entity, so a null argument cannot be passed.
        return entity.getAccountId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(DemoAccount entity) {
        super.attachEntity(entity);
        // Only a WelviRixDaoSession is attached. For a null session or any other session type, the
        // entity keeps none.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attachDaoSession((WelviRixDaoSession) daoSession);
        }
    }

}
