/*
 * Maps DownloadableProgramsInfo entities to and from DOWNLOADABLE_PROGRAMS_INFO, one row per
 * deviceId, which is the String key in the second column. The Properties ordinals 0 to 3 fix the
 * column order in createTable, the bind indexes and the cursor offsets. Each row also carries an
 * accountId, and _queryAccount_DownloadableProgramsInfos filters on it to list one account's rows.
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
 * DAO for table "DOWNLOADABLE_PROGRAMS_INFO": the columns follow the persisted properties of DownloadableProgramsInfo in order.
 * The key is deviceId.
 */
public class DownloadableProgramsInfoDao extends AbstractDao<DownloadableProgramsInfo, String> {

    public static final String TABLENAME = "DOWNLOADABLE_PROGRAMS_INFO";

    /** Properties of entity DownloadableProgramsInfo, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property AccountId = new Property(0, String.class, "accountId", false, "ACCOUNT_ID");
        /**
         * The only primary-key property. At ordinal 1 it binds at index 2 and is read at offset+1.
         */
        public final static Property DeviceId = new Property(1, String.class, "deviceId", true, "DEVICE_ID");
        public final static Property Language = new Property(2, String.class, "language", false, "LANGUAGE");
        /**
         * Stored as INTEGER 1 or 0, and any nonzero value reads as true.
         */
        public final static Property Available = new Property(3, Boolean.class, "available", false, "AVAILABLE");
    }

    /**
     * Read only by attachEntity. It is null when the one-argument constructor is used.
     */
    private AbstractDaoSession daoSession;

    public DownloadableProgramsInfoDao(DaoConfig config) {
        super(config);
    }

    public DownloadableProgramsInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DEVICE_ID must stay second so the table matches ordinal 1 and the bind and read
        // positions.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOADABLE_PROGRAMS_INFO\" (" + //
                "\"ACCOUNT_ID\" TEXT" + "," + //
                "\"DEVICE_ID\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"LANGUAGE\" TEXT" + "," + //
                "\"AVAILABLE\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOADABLE_PROGRAMS_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadableProgramsInfo entity) {
        // Clears old bindings, so a null field binds as NULL instead of a previous value.
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vDeviceId = entity.getDeviceId();
        if (vDeviceId != null) {
            // A null deviceId leaves index 2 NULL, which the NOT NULL key rejects on insert.
            stmt.bindString(2, vDeviceId);
        }
        String vLanguage = entity.getLanguage();
        if (vLanguage != null) {
            stmt.bindString(3, vLanguage);
        }
        Boolean vAvailable = entity.getAvailable();
        if (vAvailable != null) {
            // true binds 1 and false binds 0. Null leaves AVAILABLE NULL.
            stmt.bindLong(4, vAvailable ? 1L : 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, on Android's SQLiteStatement. Both overloads
     * must keep the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadableProgramsInfo entity) {
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vDeviceId = entity.getDeviceId();
        if (vDeviceId != null) {
            stmt.bindString(2, vDeviceId);
        }
        String vLanguage = entity.getLanguage();
        if (vLanguage != null) {
            stmt.bindString(3, vLanguage);
        }
        Boolean vAvailable = entity.getAvailable();
        if (vAvailable != null) {
            stmt.bindLong(4, vAvailable ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at offset+1. With offset 0 that is cursor column 1, and a NULL value gives
        // null.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public DownloadableProgramsInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order. A NULL AVAILABLE column gives null, not false.
        DownloadableProgramsInfo entity = new DownloadableProgramsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadableProgramsInfo entity, int offset) {
        // Overwrites each field of the given instance, setting null where the column is NULL.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLanguage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvailable(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadableProgramsInfo entity, long rowId) {
        // deviceId is the key, so the SQLite rowId is not used.
        return entity.getDeviceId();
    }

    @Override
    public String getKey(DownloadableProgramsInfo entity) {
        // Returns null for a null entity.
        return entity != null ? entity.getDeviceId() : null;
    }

    @Override
    public boolean hasKey(DownloadableProgramsInfo entity) {
        // Dereferences entity, so the argument must not be null.
        return entity.getDeviceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(DownloadableProgramsInfo entity) {
        super.attachEntity(entity);
        // Only a WelviRixDaoSession is attached. Any other session, or none, leaves the entity
        // without one.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attachDaoSession((WelviRixDaoSession) daoSession);
        }
    }

    /** The rows of one account (to-many relation of Account), read with accountId as parameter. */
    public java.util.List<DownloadableProgramsInfo> _queryAccount_DownloadableProgramsInfos(String accountId) {
        // Builds a new query on each call and returns every row whose ACCOUNT_ID equals the
        // argument. An account with no rows gives an empty list. With no orderBy, SQL sets no
        // order on the results.
        return queryBuilder().where(Properties.AccountId.eq(accountId)).list();
    }
}
