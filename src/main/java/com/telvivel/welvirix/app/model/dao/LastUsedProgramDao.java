/*
 * Maps LastUsedProgram entities to rows of the LAST_USED_PROGRAM table for greenDAO, keyed by the
 * appliance id string. One column sequence (account, appliance, program, option, used-at) is
 * shared by the Properties ordinals, the CREATE TABLE column order, the bind indexes and the
 * cursor offsets, so a change must be made in all four places. Writes go through bindValues and
 * reads go through readEntity and readKey. Loaded entities are handed the session in attachEntity,
 * and the account query selects rows by ACCOUNT_ID.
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
 * DAO for table "LAST_USED_PROGRAM": the columns follow the persisted properties of LastUsedProgram in order.
 * The key is applianceId.
 */
public class LastUsedProgramDao extends AbstractDao<LastUsedProgram, String> {

    public static final String TABLENAME = "LAST_USED_PROGRAM";

    /** Properties of entity LastUsedProgram, for QueryBuilder and for column names. */
    public static class Properties {
        /**
         * Ordinal 0 is also bind index 1 and cursor column offset + 0. The fourth argument marks
         * the key and is true only for ApplianceId.
         */
        public final static Property AccountId = new Property(0, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property ApplianceId = new Property(1, String.class, "applianceId", true, "APPLIANCE_ID");
        public final static Property ProgramId = new Property(2, String.class, "programId", false, "PROGRAM_ID");
        public final static Property OptionId = new Property(3, String.class, "optionId", false, "OPTION_ID");
        /**
         * Stored as INTEGER and read back with getLong, so a null Long becomes SQL NULL.
         */
        public final static Property UsedAt = new Property(4, Long.class, "usedAt", false, "USED_AT");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then attaches
     * nothing.
     */
    private AbstractDaoSession daoSession;

    public LastUsedProgramDao(DaoConfig config) {
        super(config);
    }

    public LastUsedProgramDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails when the table already exists. The key column
        // is NOT NULL, so SQLite rejects a row without an appliance id.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_USED_PROGRAM\" (" + //
                "\"ACCOUNT_ID\" TEXT" + "," + //
                "\"APPLIANCE_ID\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"PROGRAM_ID\" TEXT" + "," + //
                "\"OPTION_ID\" TEXT" + "," + //
                "\"USED_AT\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_USED_PROGRAM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LastUsedProgram entity) {
        // Resets every index to NULL before binding, so a null field here binds NULL instead of
        // keeping the previous entity's value on a reused statement.
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        // A null appliance id leaves index 2 unbound (NULL), and the NOT NULL primary key turns
        // that into a failed insert.
        String vApplianceId = entity.getApplianceId();
        if (vApplianceId != null) {
            stmt.bindString(2, vApplianceId);
        }
        String vProgramId = entity.getProgramId();
        if (vProgramId != null) {
            stmt.bindString(3, vProgramId);
        }
        String vOptionId = entity.getOptionId();
        if (vOptionId != null) {
            stmt.bindString(4, vOptionId);
        }
        Long vUsedAt = entity.getUsedAt();
        if (vUsedAt != null) {
            stmt.bindLong(5, vUsedAt);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, for Android's SQLiteStatement;
     * the two overloads must keep identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LastUsedProgram entity) {
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vApplianceId = entity.getApplianceId();
        if (vApplianceId != null) {
            stmt.bindString(2, vApplianceId);
        }
        String vProgramId = entity.getProgramId();
        if (vProgramId != null) {
            stmt.bindString(3, vProgramId);
        }
        String vOptionId = entity.getOptionId();
        if (vOptionId != null) {
            stmt.bindString(4, vOptionId);
        }
        Long vUsedAt = entity.getUsedAt();
        if (vUsedAt != null) {
            stmt.bindLong(5, vUsedAt);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset + 1 is APPLIANCE_ID, matching ordinal 1 of the key property.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public LastUsedProgram readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order, and offset lets the row start later in a wider
        // cursor: with offset 3, ACCOUNT_ID is read from column 3 and USED_AT from column 7.
        LastUsedProgram entity = new LastUsedProgram( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LastUsedProgram entity, int offset) {
        // Refills an existing instance column by column, and a NULL column sets its field to null
        // rather than keeping the old value.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setApplianceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProgramId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOptionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsedAt(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(LastUsedProgram entity, long rowId) {
        // The key is the appliance id the caller supplies, so the SQLite row id is ignored here.
        return entity.getApplianceId();
    }

    @Override
    public String getKey(LastUsedProgram entity) {
        return entity != null ? entity.getApplianceId() : null;
    }

    @Override
    public boolean hasKey(LastUsedProgram entity) {
        // Unlike getKey this dereferences entity, so it needs a non-null argument.
        return entity.getApplianceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(LastUsedProgram entity) {
        super.attachEntity(entity);
        // Only a session of type WelviRixDaoSession is passed to the entity.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attach((WelviRixDaoSession) daoSession);
        }
    }

    /** The rows of one account (to-many relation of Account), read with accountId as parameter. */
    public java.util.List<LastUsedProgram> _queryAccount_LastUsedPrograms(String accountId) {
        // Matches ACCOUNT_ID exactly and returns all matching rows in the order SQLite yields
        // them, since no ordering is set.
        return queryBuilder().where(Properties.AccountId.eq(accountId)).list();
    }
}
