/*
 * Maps PushNotificationCategory objects to rows of PUSH_NOTIFICATION_CATEGORY, keyed by the string
 * categoryKey, through greenDAO's AbstractDao. Schema creation, statement binding and cursor
 * reading share one column order: ACCOUNT_ID, CATEGORY_KEY, LABEL, ENABLED. The Property ordinals
 * 0 to 3 follow the same order, so bind slot n + 1 and cursor column offset + n refer to the same
 * field. The Boolean enabled flag is stored as an integer and converted in both directions.
 * attachEntity hands loaded entities the session, and the account query lists the rows sharing one
 * accountId.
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
 * DAO for table "PUSH_NOTIFICATION_CATEGORY": the columns follow the persisted properties of PushNotificationCategory in order.
 * The key is categoryKey.
 */
public class PushNotificationCategoryDao extends AbstractDao<PushNotificationCategory, String> {

    public static final String TABLENAME = "PUSH_NOTIFICATION_CATEGORY";

    /** Properties of entity PushNotificationCategory, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property AccountId = new Property(0, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property CategoryKey = new Property(1, String.class, "categoryKey", true, "CATEGORY_KEY");
        public final static Property Label = new Property(2, String.class, "label", false, "LABEL");
        /**
         * Declared as Boolean so a missing value stays null instead of defaulting to false; the
         * column type is INTEGER.
         */
        public final static Property Enabled = new Property(3, Boolean.class, "enabled", false, "ENABLED");
    }

    /**
     * Null after the one-argument constructor; attachEntity then attaches nothing.
     */
    private AbstractDaoSession daoSession;

    public PushNotificationCategoryDao(DaoConfig config) {
        super(config);
    }

    public PushNotificationCategoryDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ENABLED has no NOT NULL, so it keeps the NULL written when enabled is null; of the four
        // columns, only CATEGORY_KEY rejects NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_NOTIFICATION_CATEGORY\" (" + //
                "\"ACCOUNT_ID\" TEXT" + "," + //
                "\"CATEGORY_KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"LABEL\" TEXT" + "," + //
                "\"ENABLED\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_NOTIFICATION_CATEGORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushNotificationCategory entity) {
        // Clears old values so each null field skipped below binds as NULL.
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vCategoryKey = entity.getCategoryKey();
        if (vCategoryKey != null) {
            stmt.bindString(2, vCategoryKey);
        }
        String vLabel = entity.getLabel();
        if (vLabel != null) {
            stmt.bindString(3, vLabel);
        }
        Boolean vEnabled = entity.getEnabled();
        if (vEnabled != null) {
            // true is written as 1 and false as 0; a null Boolean leaves slot 4 NULL.
            stmt.bindLong(4, vEnabled ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushNotificationCategory entity) {
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vCategoryKey = entity.getCategoryKey();
        if (vCategoryKey != null) {
            stmt.bindString(2, vCategoryKey);
        }
        String vLabel = entity.getLabel();
        if (vLabel != null) {
            stmt.bindString(3, vLabel);
        }
        Boolean vEnabled = entity.getEnabled();
        if (vEnabled != null) {
            stmt.bindLong(4, vEnabled ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public PushNotificationCategory readEntity(Cursor cursor, int offset) {
        // The fourth argument is null for a NULL column and otherwise true for any nonzero value:
        // 1 reads as true, 0 as false, and a stored 2 also as true.
        PushNotificationCategory entity = new PushNotificationCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PushNotificationCategory entity, int offset) {
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategoryKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same conversion as in the constructor call above, so refreshing an entity and loading a
        // new one give equal flags.
        entity.setEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(PushNotificationCategory entity, long rowId) {
        // The string key is supplied by the entity, so the SQLite rowId plays no part and the
        // existing categoryKey is returned.
        return entity.getCategoryKey();
    }

    @Override
    public String getKey(PushNotificationCategory entity) {
        return entity != null ? entity.getCategoryKey() : null;
    }

    @Override
    public boolean hasKey(PushNotificationCategory entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getCategoryKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(PushNotificationCategory entity) {
        super.attachEntity(entity);
        // Only a WelviRixDaoSession is attached; any other session type, or a null one, leaves the
        // entity without a session.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attachSession((WelviRixDaoSession) daoSession);
        }
    }

    /** The rows of one account (to-many relation of Account), read with accountId as parameter. */
    public java.util.List<PushNotificationCategory> _queryAccount_PushNotificationCategories(String accountId) {
        // Filters on ACCOUNT_ID equal to accountId; an account with no categories yields an empty
        // list.
        return queryBuilder().where(Properties.AccountId.eq(accountId)).list();
    }
}
