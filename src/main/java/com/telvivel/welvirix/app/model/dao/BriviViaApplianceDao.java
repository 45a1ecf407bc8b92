/*
 * Maps BriviViaAppliance objects to rows of a two-column SQLite table keyed by the text column
 * PROPERTY_NAME, for greenDAO's AbstractDao, which calls the overrides here when it saves, loads
 * and caches rows. Each Property's ordinal is its column position: bindValues binds it at ordinal
 * + 1 because statement parameters count from 1, and the cursor readers read column offset +
 * ordinal, where offset is the first column of this entity in the cursor. Loaded entities get the
 * session in attachEntity when it is a WelviRixDaoSession.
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
 * DAO for table "BRIVI_VIA_APPLIANCE": the columns follow the persisted properties of BriviViaAppliance in order.
 * The key is propertyName.
 */
public class BriviViaApplianceDao extends AbstractDao<BriviViaAppliance, String> {

    public static final String TABLENAME = "BRIVI_VIA_APPLIANCE";

    /** Properties of entity BriviViaAppliance, for QueryBuilder and for column names. */
    public static class Properties {
        /**
         * Ordinal 0 and not the key; _queryAccount_BriviViaAppliances filters on this column.
         */
        public final static Property AccountId = new Property(0, String.class, "accountId", false, "ACCOUNT_ID");
        /**
         * The only property with the key flag set, matching the PRIMARY KEY column in createTable
         * and the DAO's String key type.
         */
        public final static Property PropertyName = new Property(1, String.class, "propertyName", true, "PROPERTY_NAME");
    }

    /**
     * Stays null when the one-argument constructor is used, and then attachEntity attaches
     * nothing.
     */
    private AbstractDaoSession daoSession;

    public BriviViaApplianceDao(DaoConfig config) {
        super(config);
    }

    public BriviViaApplianceDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "BRIVI_VIA_APPLIANCE" (...), which does nothing on an existing table instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BRIVI_VIA_APPLIANCE\" (" + //
                "\"ACCOUNT_ID\" TEXT" + "," + //
                "\"PROPERTY_NAME\" TEXT PRIMARY KEY NOT NULL" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error and execSQL
        // throws; with true it does nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRIVI_VIA_APPLIANCE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BriviViaAppliance entity) {
        // Resets every parameter to NULL first, so a field skipped below because it is null is
        // stored as NULL rather than keeping a value bound earlier on the same statement.
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vPropertyName = entity.getPropertyName();
        if (vPropertyName != null) {
            stmt.bindString(2, vPropertyName);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * must bind the same columns at the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BriviViaAppliance entity) {
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vPropertyName = entity.getPropertyName();
        if (vPropertyName != null) {
            stmt.bindString(2, vPropertyName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 1, without building an entity.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public BriviViaAppliance readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, account id at offset + 0 and then property name at
        // offset + 1; a NULL column becomes null.
        BriviViaAppliance entity = new BriviViaAppliance( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BriviViaAppliance entity, int offset) {
        // Refills an existing object in place through its setters, in the same column order as the
        // constructor call above.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPropertyName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * The key is the entity's own string, so the SQLite row id is not used and the key stays as it
     * was.
     */
    @Override
    protected final String updateKeyAfterInsert(BriviViaAppliance entity, long rowId) {
        return entity.getPropertyName();
    }

    @Override
    public String getKey(BriviViaAppliance entity) {
        return entity != null ? entity.getPropertyName() : null;
    }

    @Override
    public boolean hasKey(BriviViaAppliance entity) {
        // True only once a property name is set, since that column is the primary key.
        return entity.getPropertyName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(BriviViaAppliance entity) {
        super.attachEntity(entity);
        // The instanceof test is false for a null session and for any other session type, and then
        // the entity stays unattached.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attach((WelviRixDaoSession) daoSession);
        }
    }

    /** The rows of one account (to-many relation of Account), read with accountId as parameter. */
    public java.util.List<BriviViaAppliance> _queryAccount_BriviViaAppliances(String accountId) {
        return queryBuilder().where(Properties.AccountId.eq(accountId)).list();
    }
}
