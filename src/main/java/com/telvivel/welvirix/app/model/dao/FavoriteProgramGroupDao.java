/*
 * Maps FavoriteProgramGroup objects to and from rows of a four-column SQLite table through
 * greenDAO's AbstractDao. The key is the text GROUP_KEY column, which sits in second place.
 * createTable sets the column order, and the Properties ordinals, the bind indexes in bindValues
 * and the cursor offsets in readEntity all follow it. The key methods all read getGroupKey.
 * attachEntity hands each attached entity the session kept by the two-argument constructor.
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
 * DAO for table "FAVORITE_PROGRAM_GROUP": the columns follow the persisted properties of FavoriteProgramGroup in order.
 * The key is groupKey.
 */
public class FavoriteProgramGroupDao extends AbstractDao<FavoriteProgramGroup, String> {

    public static final String TABLENAME = "FAVORITE_PROGRAM_GROUP";

    /** Properties of entity FavoriteProgramGroup, for QueryBuilder and for column names. */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal must match the column's place in createTable, its 1-based bind index minus
         * one, and its cursor offset.
         */
        public final static Property ProgramKey = new Property(0, String.class, "programKey", false, "PROGRAM_KEY");
        public final static Property GroupKey = new Property(1, String.class, "groupKey", true, "GROUP_KEY");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
    }

    /**
     * Stays null when the one-argument constructor is used, and then attachEntity attaches no
     * session.
     */
    private AbstractDaoSession daoSession;

    public FavoriteProgramGroupDao(DaoConfig config) {
        super(config);
    }

    public FavoriteProgramGroupDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed: true yields CREATE TABLE IF NOT EXISTS
        // followed by the quoted name, and false yields CREATE TABLE directly followed by it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_PROGRAM_GROUP\" (" + //
                "\"PROGRAM_KEY\" TEXT" + "," + //
                "\"GROUP_KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"TITLE\" TEXT" + "," + //
                "\"DESCRIPTION\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_PROGRAM_GROUP\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteProgramGroup entity) {
        // Null fields are skipped below, so clearing first makes a skipped index bind as NULL.
        // Without it, the index would keep a value from an entity bound earlier to the same
        // statement.
        stmt.clearBindings();
        String vProgramKey = entity.getProgramKey();
        if (vProgramKey != null) {
            // Bind indexes are 1-based, so the property with ordinal 0 goes to index 1, GROUP_KEY
            // to 2, and so on.
            stmt.bindString(1, vProgramKey);
        }
        String vGroupKey = entity.getGroupKey();
        if (vGroupKey != null) {
            stmt.bindString(2, vGroupKey);
        }
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(3, vTitle);
        }
        String vDescription = entity.getDescription();
        if (vDescription != null) {
            stmt.bindString(4, vDescription);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteProgramGroup entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; a column
        // change must go into both.
        stmt.clearBindings();
        String vProgramKey = entity.getProgramKey();
        if (vProgramKey != null) {
            stmt.bindString(1, vProgramKey);
        }
        String vGroupKey = entity.getGroupKey();
        if (vGroupKey != null) {
            stmt.bindString(2, vGroupKey);
        }
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(3, vTitle);
        }
        String vDescription = entity.getDescription();
        if (vDescription != null) {
            stmt.bindString(4, vDescription);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // GROUP_KEY is the second column, so with offset 0 the key comes from column 1. The offset
        // lets a cursor carry other columns before this entity's.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public FavoriteProgramGroup readEntity(Cursor cursor, int offset) {
        // Columns are passed in table order, and a NULL column becomes a null field instead of
        // being read with getString.
        FavoriteProgramGroup entity = new FavoriteProgramGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoriteProgramGroup entity, int offset) {
        entity.setProgramKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(FavoriteProgramGroup entity, long rowId) {
        // The key is the text the caller set, not the SQLite rowId, so rowId is ignored and the
        // entity's own groupKey is returned.
        return entity.getGroupKey();
    }

    @Override
    public String getKey(FavoriteProgramGroup entity) {
        return entity != null ? entity.getGroupKey() : null;
    }

    @Override
    public boolean hasKey(FavoriteProgramGroup entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.getGroupKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(FavoriteProgramGroup entity) {
        // The base attach runs first. The session is then attached only when it is a
        // WelviRixDaoSession, so with a null daoSession or another session type the entity gets
        // none.
        super.attachEntity(entity);
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attachSession((WelviRixDaoSession) daoSession);
        }
    }

}
