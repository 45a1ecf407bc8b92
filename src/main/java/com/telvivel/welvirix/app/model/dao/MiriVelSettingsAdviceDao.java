/*
 * Maps MiriVelSettingsAdvice objects to the MIRI_VEL_SETTINGS_ADVICE table. It has text columns
 * HA_ID, SETTINGS_ID and NAME and an integer ENABLED flag, with the text name as primary key.
 * bindValues writes the four getters into parameters 1 to 4. readEntity reads them back at cursor
 * offset plus ordinal and turns the stored flag into a Boolean. Two query methods return every row
 * whose SETTINGS_ID or HA_ID equals a given value. attachEntity attaches loaded entities only when
 * the session is a WelviRixDaoSession.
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
 * DAO for table "MIRI_VEL_SETTINGS_ADVICE": the columns follow the persisted properties of MiriVelSettingsAdvice in order.
 * The key is name.
 */
public class MiriVelSettingsAdviceDao extends AbstractDao<MiriVelSettingsAdvice, String> {

    public static final String TABLENAME = "MIRI_VEL_SETTINGS_ADVICE";

    /** Properties of entity MiriVelSettingsAdvice, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property HaId = new Property(0, String.class, "haId", false, "HA_ID");
        public final static Property SettingsId = new Property(1, String.class, "settingsId", false, "SETTINGS_ID");
        /**
         * The name is the primary key, so no two rows in the table can share a name. Ordinal 2
         * ties it to the third column and bind parameter 3.
         */
        public final static Property Name = new Property(2, String.class, "name", true, "NAME");
        /**
         * Stored as INTEGER 1 or 0, or NULL when the Boolean is null.
         */
        public final static Property Enabled = new Property(3, Boolean.class, "enabled", false, "ENABLED");
    }

    /**
     * Null when the one-argument constructor is used, and then no entity is attached.
     */
    private AbstractDaoSession daoSession;

    public MiriVelSettingsAdviceDao(DaoConfig config) {
        super(config);
    }

    public MiriVelSettingsAdviceDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME carries PRIMARY KEY NOT NULL, so an advice without a name cannot be stored. The
        // other three columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MIRI_VEL_SETTINGS_ADVICE\" (" + //
                "\"HA_ID\" TEXT" + "," + //
                "\"SETTINGS_ID\" TEXT" + "," + //
                "\"NAME\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"ENABLED\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIRI_VEL_SETTINGS_ADVICE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MiriVelSettingsAdvice entity) {
        // Reset first so that fields skipped for being null bind as NULL instead of keeping values
        // from an earlier row.
        stmt.clearBindings();
        String vHaId = entity.getHaId();
        if (vHaId != null) {
            stmt.bindString(1, vHaId);
        }
        String vSettingsId = entity.getSettingsId();
        if (vSettingsId != null) {
            stmt.bindString(2, vSettingsId);
        }
        String vName = entity.getName();
        if (vName != null) {
            // A null name leaves parameter 3 NULL, and SQLite then rejects the row under the NOT
            // NULL constraint.
            stmt.bindString(3, vName);
        }
        Boolean vEnabled = entity.getEnabled();
        if (vEnabled != null) {
            // Encodes true as 1 and false as 0. The read side maps any non-zero value back to
            // true.
            stmt.bindLong(4, vEnabled ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MiriVelSettingsAdvice entity) {
        // Mirrors the DatabaseStatement overload for the Android statement type, with the same
        // indices and null handling.
        stmt.clearBindings();
        String vHaId = entity.getHaId();
        if (vHaId != null) {
            stmt.bindString(1, vHaId);
        }
        String vSettingsId = entity.getSettingsId();
        if (vSettingsId != null) {
            stmt.bindString(2, vSettingsId);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }
        Boolean vEnabled = entity.getEnabled();
        if (vEnabled != null) {
            stmt.bindLong(4, vEnabled ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the NAME column at offset plus 2, returning null when it is NULL.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    public MiriVelSettingsAdvice readEntity(Cursor cursor, int offset) {
        // Reads the columns in ordinal order. For example, an ENABLED value of 1 gives true, 0
        // gives false, and NULL gives null.
        MiriVelSettingsAdvice entity = new MiriVelSettingsAdvice( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MiriVelSettingsAdvice entity, int offset) {
        // Overwrites each field of an existing instance, in the same column order as the
        // constructor call in the other overload.
        entity.setHaId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSettingsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(MiriVelSettingsAdvice entity, long rowId) {
        // The key is the caller's name, so the row id SQLite reports is not used.
        return entity.getName();
    }

    @Override
    public String getKey(MiriVelSettingsAdvice entity) {
        return entity != null ? entity.getName() : null;
    }

    @Override
    public boolean hasKey(MiriVelSettingsAdvice entity) {
        // Needs a non-null entity, whereas getKey returns null for one.
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(MiriVelSettingsAdvice entity) {
        super.attachEntity(entity);
        // The check is against WelviRixDaoSession, so a session of another AbstractDaoSession
        // subtype, or a null one, leaves the entity unattached.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attachDaoSession((WelviRixDaoSession) daoSession);
        }
    }

    /** Reads the advices of one settings row, with the key as parameter. */
    public java.util.List<MiriVelSettingsAdvice> queryByAdvicesKey(String key) {
        // Filters on an exact match of SETTINGS_ID and loads all matching rows into a list, which
        // is empty when nothing matches.
        return queryBuilder().where(Properties.SettingsId.eq(key)).list();
    }

    /** Reads the advices of one content row, with the key as parameter. */
    public java.util.List<MiriVelSettingsAdvice> queryByContentId(String key) {
        // Filters on an exact match of HA_ID, the first column, and loads all matching rows.
        return queryBuilder().where(Properties.HaId.eq(key)).list();
    }
}
