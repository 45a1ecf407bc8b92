/*
 * Maps FavoriteProgramBlacklist entities to rows of FAVORITE_PROGRAM_BLACKLIST, a three-column
 * table of account id, program key and title, keyed by the program key. Property ordinals 0–2
 * match bind indexes 1–3 and cursor columns offset+0 to offset+2, so the schema, both bindValues
 * overloads and both readEntity methods must change together. Entities are attached through
 * attachSession when the session is a WelviRixDaoSession. The class declares no per-account query
 * method, so rows of one account are selected through queryBuilder with Properties.AccountId.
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
 * DAO for table "FAVORITE_PROGRAM_BLACKLIST": the columns follow the persisted properties of FavoriteProgramBlacklist in order.
 * The key is programKey.
 */
public class FavoriteProgramBlacklistDao extends AbstractDao<FavoriteProgramBlacklist, String> {

    public static final String TABLENAME = "FAVORITE_PROGRAM_BLACKLIST";

    /** Properties of entity FavoriteProgramBlacklist, for QueryBuilder and for column names. */
    public static class Properties implements PropertyAliases {
        public final static Property AccountId = new Property(0, String.class, "accountId", false, "ACCOUNT_ID");
        /**
         * The constant is named Id but maps the property programKey and the column PROGRAM_KEY.
         * The alias ProgramKey below refers to this same Property.
         */
        public final static Property Id = new Property(1, String.class, "programKey", true, "PROGRAM_KEY");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * Because Properties implements this interface, this is also reachable as
         * Properties.ProgramKey. It is the same object as Properties.Id, so both build identical
         * conditions.
         */
        Property ProgramKey = Properties.Id;
    }

    private AbstractDaoSession daoSession;

    public FavoriteProgramBlacklistDao(DaoConfig config) {
        super(config);
    }

    public FavoriteProgramBlacklistDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_PROGRAM_BLACKLIST\" (" + //
                "\"ACCOUNT_ID\" TEXT" + "," + //
                "\"PROGRAM_KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"TITLE\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_PROGRAM_BLACKLIST\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteProgramBlacklist entity) {
        // Clearing the reused statement makes each skipped null field bind as SQL NULL instead of
        // the previous entity's value.
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        // A null programKey is left unbound, that is NULL, and the NOT NULL primary key then
        // rejects the row, so the insert fails with a constraint error.
        String vProgramKey = entity.getProgramKey();
        if (vProgramKey != null) {
            stmt.bindString(2, vProgramKey);
        }
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(3, vTitle);
        }
    }

    /**
     * Must mirror the DatabaseStatement overload, with the same indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteProgramBlacklist entity) {
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vProgramKey = entity.getProgramKey();
        if (vProgramKey != null) {
            stmt.bindString(2, vProgramKey);
        }
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(3, vTitle);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from offset + 1: column 4 when a join places these columns from offset
        // 3.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public FavoriteProgramBlacklist readEntity(Cursor cursor, int offset) {
        FavoriteProgramBlacklist entity = new FavoriteProgramBlacklist( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoriteProgramBlacklist entity, int offset) {
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Refreshes an existing instance in place, in the same column order as the constructor
        // call above.
        entity.setProgramKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(FavoriteProgramBlacklist entity, long rowId) {
        // The key is the caller's string, so the SQLite rowId from the insert is ignored.
        return entity.getProgramKey();
    }

    @Override
    public String getKey(FavoriteProgramBlacklist entity) {
        return entity != null ? entity.getProgramKey() : null;
    }

    @Override
    public boolean hasKey(FavoriteProgramBlacklist entity) {
        return entity.getProgramKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(FavoriteProgramBlacklist entity) {
        super.attachEntity(entity);
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attachSession((WelviRixDaoSession) daoSession);
        }
    }

}
