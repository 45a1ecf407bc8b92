/*
 * Maps NotificationCategoryPush objects to rows of a five-column SQLite table through greenDAO's
 * AbstractDao, keyed by the text column KEY. The bindValues overloads write the fields to
 * parameters 1 to 5 in column order, and readKey and the readEntity overloads read them back from
 * a cursor at a given offset. The enabled flag is a primitive boolean kept in a NOT NULL column,
 * so it is written and read without null checks, unlike the text fields.
 * _queryAccount_NotificationCategoriesPush selects rows by ACCOUNT_ID, and attachEntity passes a
 * WelviRixDaoSession to each entity it attaches.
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
 * DAO for table "NOTIFICATION_CATEGORY_PUSH": the columns follow the persisted properties of NotificationCategoryPush in order.
 * The key is key.
 */
public class NotificationCategoryPushDao extends AbstractDao<NotificationCategoryPush, String> {

    public static final String TABLENAME = "NOTIFICATION_CATEGORY_PUSH";

    /** Properties of entity NotificationCategoryPush, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property AccountId = new Property(0, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Key = new Property(1, String.class, "key", true, "KEY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property HaId = new Property(3, String.class, "haId", false, "HA_ID");
        /**
         * enabled is a primitive boolean, so its column is NOT NULL and the DAO binds and reads it
         * without a null check.
         */
        public final static Property Enabled = new Property(4, boolean.class, "enabled", false, "ENABLED");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then attaches nothing.
     */
    private AbstractDaoSession daoSession;

    public NotificationCategoryPushDao(DaoConfig config) {
        super(config);
    }

    public NotificationCategoryPushDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ENABLED is the only column besides KEY that rejects NULL, matching the primitive enabled
        // field.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_CATEGORY_PUSH\" (" + //
                "\"ACCOUNT_ID\" TEXT" + "," + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"NAME\" TEXT" + "," + //
                "\"HA_ID\" TEXT" + "," + //
                "\"ENABLED\" INTEGER NOT NULL" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_CATEGORY_PUSH\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationCategoryPush entity) {
        // Clearing first makes each null text field skipped below bind as SQL NULL instead of a
        // value left from an earlier use of the statement.
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vKey = entity.getKey();
        if (vKey != null) {
            stmt.bindString(2, vKey);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }
        String vHaId = entity.getHaId();
        if (vHaId != null) {
            stmt.bindString(4, vHaId);
        }
        // Bound on every call as 1 for true or 0 for false, so the NOT NULL constraint on ENABLED
        // is met for every entity.
        stmt.bindLong(5, entity.getEnabled() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationCategoryPush entity) {
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vKey = entity.getKey();
        if (vKey != null) {
            stmt.bindString(2, vKey);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }
        String vHaId = entity.getHaId();
        if (vHaId != null) {
            stmt.bindString(4, vHaId);
        }
        stmt.bindLong(5, entity.getEnabled() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // KEY is the second column, so the key is read at offset + 1; a NULL cell yields null.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public NotificationCategoryPush readEntity(Cursor cursor, int offset) {
        // The offset lets this read an entity whose columns start partway through a wider cursor
        // row; with offset 3, accountId comes from column 3 and the key from column 4.
        NotificationCategoryPush entity = new NotificationCategoryPush( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getShort(offset + 4) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationCategoryPush entity, int offset) {
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHaId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The NOT NULL column is read directly, and any non-zero value becomes true.
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(NotificationCategoryPush entity, long rowId) {
        // The key is text, not the rowid, so rowId is ignored and the entity's own key is
        // returned.
        return entity.getKey();
    }

    @Override
    public String getKey(NotificationCategoryPush entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(NotificationCategoryPush entity) {
        // A null key means no key, and inserting such an entity fails on KEY's NOT NULL
        // constraint.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(NotificationCategoryPush entity) {
        super.attachEntity(entity);
        // Only a WelviRixDaoSession is passed on; a null field or another session type makes
        // instanceof false.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attach((WelviRixDaoSession) daoSession);
        }
    }

    /** The rows of one account (to-many relation of Account), read with accountId as parameter. */
    public java.util.List<NotificationCategoryPush> _queryAccount_NotificationCategoriesPush(String accountId) {
        // ACCOUNT_ID is an ordinary column, so one account can match several rows, in no order the
        // query sets; with no match the list is empty.
        return queryBuilder().where(Properties.AccountId.eq(accountId)).list();
    }
}
