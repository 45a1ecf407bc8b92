/*
 * Maps FavoriteProgram entities to the twelve-column FAVORITE_PROGRAM table and back, keyed by the
 * text column PROGRAM_KEY at ordinal 2. Property ordinals 0–11 match bind indexes 1–12 and cursor
 * columns offset+0 to offset+11, so createTable, both bindValues overloads, readKey and both
 * readEntity methods must change together. Booleans and Longs are stored as INTEGER, and every
 * column except the key is nullable. Entities get the WelviRixDaoSession through attachSession,
 * and _queryAccount_FavoritePrograms serves the per-account relation. PropertyAliases adds four
 * Property objects for columns that createTable does not declare.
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
 * DAO for table "FAVORITE_PROGRAM": the columns follow the persisted properties of FavoriteProgram in order.
 * The key is programKey.
 */
public class FavoriteProgramDao extends AbstractDao<FavoriteProgram, String> {

    public static final String TABLENAME = "FAVORITE_PROGRAM";

    /** Properties of entity FavoriteProgram, for QueryBuilder and for column names. */
    public static class Properties implements PropertyAliases {
        /**
         * Ordinal n binds at index n + 1 and is read from cursor column offset + n. For example,
         * ProgramKey, ordinal 2, binds at index 3 and is read from offset + 2.
         */
        public final static Property AccountId = new Property(0, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property ProgramKey = new Property(2, String.class, "programKey", true, "PROGRAM_KEY");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(4, String.class, "subtitle", false, "SUBTITLE");
        public final static Property IconName = new Property(5, String.class, "iconName", false, "ICON_NAME");
        public final static Property Theme = new Property(6, String.class, "theme", false, "THEME");
        public final static Property Enabled = new Property(7, Boolean.class, "enabled", false, "ENABLED");
        /**
         * Position is a nullable Long stored as INTEGER. Nothing in this DAO enforces ordering or
         * uniqueness of positions.
         */
        public final static Property Position = new Property(8, Long.class, "position", false, "POSITION");
        public final static Property Hidden = new Property(9, Boolean.class, "hidden", false, "HIDDEN");
        public final static Property Comment = new Property(10, String.class, "comment", false, "COMMENT");
        public final static Property ThumbnailUrl = new Property(11, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /** A column an earlier schema step added (see DatabaseMigrationHelper); this DAO does not read it. */
        Property ProgramName = new Property(15, String.class, "programName", false, "PROGRAM_NAME");
        /** A column an earlier schema step added (see DatabaseMigrationHelper); this DAO does not read it. */
        Property ProgramSettings = new Property(14, String.class, "programSettings", false, "PROGRAM_SETTINGS");
        /** A column an earlier schema step added (see DatabaseMigrationHelper); this DAO does not read it. */
        Property IsAvailable = new Property(13, Boolean.class, "isAvailable", false, "IS_AVAILABLE");
        /** A column an earlier schema step added (see DatabaseMigrationHelper); this DAO does not read it. */
        Property LastUsedTime = new Property(12, Long.class, "lastUsedTime", false, "LAST_USED_TIME");
        /**
         * An alias for the primary-key Property, also reachable as Properties.PrimaryKey because
         * Properties implements this interface.
         */
        Property PrimaryKey = Properties.ProgramKey;
    }

    /**
     * Null when the one-argument constructor is used, and attachEntity then attaches nothing.
     */
    private AbstractDaoSession daoSession;

    public FavoriteProgramDao(DaoConfig config) {
        super(config);
    }

    public FavoriteProgramDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, including any extra columns
        // it already has.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the twelve columns of Properties are declared, so PROGRAM_NAME, PROGRAM_SETTINGS,
        // IS_AVAILABLE and LAST_USED_TIME are absent from a table made here. A query condition
        // using those aliases then fails with a no-such-column error.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_PROGRAM\" (" + //
                "\"ACCOUNT_ID\" TEXT" + "," + //
                "\"GROUP_ID\" TEXT" + "," + //
                "\"PROGRAM_KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"TITLE\" TEXT" + "," + //
                "\"SUBTITLE\" TEXT" + "," + //
                "\"ICON_NAME\" TEXT" + "," + //
                "\"THEME\" TEXT" + "," + //
                "\"ENABLED\" INTEGER" + "," + //
                "\"POSITION\" INTEGER" + "," + //
                "\"HIDDEN\" INTEGER" + "," + //
                "\"COMMENT\" TEXT" + "," + //
                "\"THUMBNAIL_URL\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_PROGRAM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteProgram entity) {
        // Clearing the cached statement first means each null field skipped below binds as SQL
        // NULL, not as the value of the entity bound before.
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vGroupId = entity.getGroupId();
        if (vGroupId != null) {
            stmt.bindString(2, vGroupId);
        }
        // A null programKey stays unbound, that is NULL, and the NOT NULL primary key makes the
        // insert fail.
        String vProgramKey = entity.getProgramKey();
        if (vProgramKey != null) {
            stmt.bindString(3, vProgramKey);
        }
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(4, vTitle);
        }
        String vSubtitle = entity.getSubtitle();
        if (vSubtitle != null) {
            stmt.bindString(5, vSubtitle);
        }
        String vIconName = entity.getIconName();
        if (vIconName != null) {
            stmt.bindString(6, vIconName);
        }
        String vTheme = entity.getTheme();
        if (vTheme != null) {
            stmt.bindString(7, vTheme);
        }
        Boolean vEnabled = entity.getEnabled();
        if (vEnabled != null) {
            // Maps true to 1 and false to 0. A null Boolean is left unbound and stored as NULL, so
            // the column holds three states.
            stmt.bindLong(8, vEnabled ? 1L : 0L);
        }
        Long vPosition = entity.getPosition();
        if (vPosition != null) {
            stmt.bindLong(9, vPosition);
        }
        Boolean vHidden = entity.getHidden();
        if (vHidden != null) {
            stmt.bindLong(10, vHidden ? 1L : 0L);
        }
        String vComment = entity.getComment();
        if (vComment != null) {
            stmt.bindString(11, vComment);
        }
        String vThumbnailUrl = entity.getThumbnailUrl();
        if (vThumbnailUrl != null) {
            stmt.bindString(12, vThumbnailUrl);
        }
    }

    /**
     * Must bind exactly the same indexes, with the same null handling, as the DatabaseStatement
     * overload, because greenDAO may use either one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteProgram entity) {
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vGroupId = entity.getGroupId();
        if (vGroupId != null) {
            stmt.bindString(2, vGroupId);
        }
        String vProgramKey = entity.getProgramKey();
        if (vProgramKey != null) {
            stmt.bindString(3, vProgramKey);
        }
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(4, vTitle);
        }
        String vSubtitle = entity.getSubtitle();
        if (vSubtitle != null) {
            stmt.bindString(5, vSubtitle);
        }
        String vIconName = entity.getIconName();
        if (vIconName != null) {
            stmt.bindString(6, vIconName);
        }
        String vTheme = entity.getTheme();
        if (vTheme != null) {
            stmt.bindString(7, vTheme);
        }
        Boolean vEnabled = entity.getEnabled();
        if (vEnabled != null) {
            stmt.bindLong(8, vEnabled ? 1L : 0L);
        }
        Long vPosition = entity.getPosition();
        if (vPosition != null) {
            stmt.bindLong(9, vPosition);
        }
        Boolean vHidden = entity.getHidden();
        if (vHidden != null) {
            stmt.bindLong(10, vHidden ? 1L : 0L);
        }
        String vComment = entity.getComment();
        if (vComment != null) {
            stmt.bindString(11, vComment);
        }
        String vThumbnailUrl = entity.getThumbnailUrl();
        if (vThumbnailUrl != null) {
            stmt.bindString(12, vThumbnailUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the third column of this entity, at offset + 2. With offset 5 in a join, it
        // is read from column 7.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    public FavoriteProgram readEntity(Cursor cursor, int offset) {
        // Argument order must match the twelve-argument FavoriteProgram constructor, which is the
        // order of the ordinals in Properties.
        FavoriteProgram entity = new FavoriteProgram( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0,
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0,
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoriteProgram entity, int offset) {
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProgramKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubtitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIconName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTheme(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Booleans are read as getShort != 0, so any non-zero stored value, such as 2, comes back
        // as true and only 0 as false. NULL stays null.
        entity.setEnabled(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setPosition(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setHidden(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setComment(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThumbnailUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final String updateKeyAfterInsert(FavoriteProgram entity, long rowId) {
        // The key is caller-supplied text, so the rowId from the insert is ignored and the entity
        // keeps its own programKey.
        return entity.getProgramKey();
    }

    @Override
    public String getKey(FavoriteProgram entity) {
        return entity != null ? entity.getProgramKey() : null;
    }

    @Override
    public boolean hasKey(FavoriteProgram entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getProgramKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing instance in place through the
        // three-argument readEntity.
        return true;
    }

    @Override
    protected final void attachEntity(FavoriteProgram entity) {
        super.attachEntity(entity);
        // Sessions of other types, or the null from the one-argument constructor, leave the entity
        // unattached.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attachSession((WelviRixDaoSession) daoSession);
        }
    }

    /** The rows of one account (to-many relation of Account), read with accountId as parameter. */
    public java.util.List<FavoriteProgram> _queryAccount_FavoritePrograms(String accountId) {
        // Matches ACCOUNT_ID for equality and returns every matching row, or an empty list when
        // none match. No ordering is applied, so rows are not sorted by position.
        return queryBuilder().where(Properties.AccountId.eq(accountId)).list();
    }
}
