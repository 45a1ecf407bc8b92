/*
 * Maps Content entities to and from the CONTENT table through greenDAO's AbstractDao, keyed by the
 * String id column. Properties fixes each column's ordinal and name, and createTable lays the
 * columns out in that same order. Both bindValues methods use ordinal plus one as the statement
 * index, and both readEntity methods read the cursor at offset plus ordinal, so the four must
 * agree position by position. PropertyAliases gives extra names that point at the same Property
 * objects, so a query can use either name for one column. When a DaoSession is supplied,
 * attachEntity hands it to each entity greenDAO attaches.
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
 * DAO for table "CONTENT": the columns follow the persisted properties of Content in order.
 * The key is id.
 */
public class ContentDao extends AbstractDao<Content, String> {

    /**
     * The SQL in createTable and dropTable spells this same quoted name, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "CONTENT";

    /** Properties of entity Content, for QueryBuilder and for column names. */
    public static class Properties implements PropertyAliases {
        /**
         * The first Property argument is the column's position: ordinal 0 binds at statement index
         * 1 and is read at cursor offset+0. The boolean after the property name marks the primary
         * key.
         */
        public final static Property RecipeId = new Property(0, String.class, "recipeId", false, "RECIPE_ID");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        /**
         * Id is the only property flagged as primary key. Its ordinal 2 is why readKey reads
         * offset+2 and bindValues binds it at index 3.
         */
        public final static Property Id = new Property(2, String.class, "id", true, "ID");
        /**
         * Stored as INTEGER 1 or 0. readEntity turns any nonzero stored number into true, so a
         * stored 2 also reads as true.
         */
        public final static Property Enabled = new Property(3, Boolean.class, "enabled", false, "ENABLED");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Summary = new Property(5, String.class, "summary", false, "SUMMARY");
        /**
         * Stored as INTEGER milliseconds from Date.getTime(). A Date one second after the epoch is
         * stored as 1000 and read back as new Date(1000).
         */
        public final static Property Date = new Property(6, java.util.Date.class, "date", false, "DATE");
        public final static Property ImageUrl = new Property(7, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Language = new Property(9, String.class, "language", false, "LANGUAGE");
        public final static Property Position = new Property(10, Long.class, "position", false, "POSITION");
        public final static Property Duration = new Property(11, Long.class, "duration", false, "DURATION");
        public final static Property Timestamp = new Property(12, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Category = new Property(13, String.class, "category", false, "CATEGORY");
        public final static Property Title = new Property(14, String.class, "title", false, "TITLE");
        public final static Property Detail = new Property(15, String.class, "detail", false, "DETAIL");
        public final static Property Link = new Property(16, String.class, "link", false, "LINK");
        public final static Property Source = new Property(17, String.class, "source", false, "SOURCE");
        // Columns the content queries filter and sort on that the entity doesn't hold.
        public final static Property Flag = new Property(18, Boolean.class, "flag", false, "FLAG");
        public final static Property SortOrder = new Property(19, Long.class, "sortOrder", false, "SORT_ORDER");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        // The content mapping writes the favorite flag to enabled, the content's type to type,
        // its start and end (epoch seconds) to position and duration, and its state to source.
        Property Favorite = Properties.Enabled;
        /**
         * ItemCode, ContentId, identifier, key and primaryKey all hold the same Property object as
         * Properties.Id, so a condition built on any of them filters the ID column.
         */
        Property ItemCode = Properties.Id;
        Property Tag = Properties.Type;
        Property ValidFrom = Properties.Position;
        Property ValidTo = Properties.Duration;
        Property State = Properties.Source;
        Property ContentId = Properties.Id;
        /**
         * isFavorite resolves through Favorite to Properties.Enabled. In the same way ValidUntil
         * and end resolve to Duration, start to Position, and state to Source.
         */
        Property isFavorite = Favorite;
        Property ValidUntil = ValidTo;
        Property start = ValidFrom;
        Property end = ValidTo;
        Property state = State;
        /**
         * accountPk names the ACCOUNT_ID column, not the table's key, which is ID.
         */
        Property accountPk = Properties.AccountId;
        Property identifier = Properties.Id;
        Property key = Properties.Id;
        Property primaryKey = Properties.Id;
        Property title = Properties.Title;
        Property type = Properties.Type;
    }

    /**
     * Read only by attachEntity. It stays null when the one-argument constructor is used, and in
     * that case no entity gets a session.
     */
    private AbstractDaoSession daoSession;

    public ContentDao(DaoConfig config) {
        super(config);
    }

    /**
     * Gives the session to greenDAO and keeps a reference here so attachEntity can check its type.
     */
    public ContentDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "CONTENT", so
        // running it against a database that already has the table does nothing. With false,
        // SQLite raises an error if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals, because binding and reading go
        // by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTENT\" (" + //
                "\"RECIPE_ID\" TEXT" + "," + //
                "\"ACCOUNT_ID\" TEXT" + "," + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"ENABLED\" INTEGER" + "," + //
                "\"DESCRIPTION\" TEXT" + "," + //
                "\"SUMMARY\" TEXT" + "," + //
                "\"DATE\" INTEGER" + "," + //
                "\"IMAGE_URL\" TEXT" + "," + //
                "\"TYPE\" TEXT" + "," + //
                "\"LANGUAGE\" TEXT" + "," + //
                "\"POSITION\" INTEGER" + "," + //
                "\"DURATION\" INTEGER" + "," + //
                "\"TIMESTAMP\" INTEGER" + "," + //
                "\"CATEGORY\" TEXT" + "," + //
                "\"TITLE\" TEXT" + "," + //
                "\"DETAIL\" TEXT" + "," + //
                "\"LINK\" TEXT" + "," + //
                "\"SOURCE\" TEXT" + "," + //
                "\"FLAG\" INTEGER" + "," + //
                "\"SORT_ORDER\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Content entity) {
        // The statement may be reused across entities, so bindings are cleared first. Without
        // this, a field that is null now would keep the previous entity's value. After clearing,
        // an unbound parameter is NULL in SQLite.
        stmt.clearBindings();
        String vRecipeId = entity.getRecipeId();
        if (vRecipeId != null) {
            // Statement indexes are 1-based: the ordinal 0 column binds at 1.
            stmt.bindString(1, vRecipeId);
        }
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(2, vAccountId);
        }
        String vId = entity.getId();
        if (vId != null) {
            // A null id leaves parameter 3 NULL, and the NOT NULL primary key then rejects the
            // insert.
            stmt.bindString(3, vId);
        }
        Boolean vEnabled = entity.getEnabled();
        if (vEnabled != null) {
            // true binds 1 and false binds 0. A null Boolean binds nothing, so the column is
            // stored as NULL rather than false.
            stmt.bindLong(4, vEnabled ? 1L : 0L);
        }
        String vDescription = entity.getDescription();
        if (vDescription != null) {
            stmt.bindString(5, vDescription);
        }
        String vSummary = entity.getSummary();
        if (vSummary != null) {
            stmt.bindString(6, vSummary);
        }
        java.util.Date vDate = entity.getDate();
        if (vDate != null) {
            // Binds milliseconds since the epoch. readEntity builds a Date back from the same
            // number.
            stmt.bindLong(7, vDate.getTime());
        }
        String vImageUrl = entity.getImageUrl();
        if (vImageUrl != null) {
            stmt.bindString(8, vImageUrl);
        }
        String vType = entity.getType();
        if (vType != null) {
            stmt.bindString(9, vType);
        }
        String vLanguage = entity.getLanguage();
        if (vLanguage != null) {
            stmt.bindString(10, vLanguage);
        }
        Long vPosition = entity.getPosition();
        if (vPosition != null) {
            // A Long unboxes straight into bindLong. Null skips the bind, leaving the column NULL
            // rather than 0.
            stmt.bindLong(11, vPosition);
        }
        Long vDuration = entity.getDuration();
        if (vDuration != null) {
            stmt.bindLong(12, vDuration);
        }
        Long vTimestamp = entity.getTimestamp();
        if (vTimestamp != null) {
            stmt.bindLong(13, vTimestamp);
        }
        String vCategory = entity.getCategory();
        if (vCategory != null) {
            stmt.bindString(14, vCategory);
        }
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(15, vTitle);
        }
        String vDetail = entity.getDetail();
        if (vDetail != null) {
            stmt.bindString(16, vDetail);
        }
        String vLink = entity.getLink();
        if (vLink != null) {
            stmt.bindString(17, vLink);
        }
        String vSource = entity.getSource();
        if (vSource != null) {
            stmt.bindString(18, vSource);
        }
    }

    /**
     * Does the same work as the DatabaseStatement overload, but on Android's SQLiteStatement. Each
     * column must keep the same index in both overloads, or rows written through one path read
     * back into the wrong fields.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Content entity) {
        stmt.clearBindings();
        String vRecipeId = entity.getRecipeId();
        if (vRecipeId != null) {
            stmt.bindString(1, vRecipeId);
        }
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(2, vAccountId);
        }
        String vId = entity.getId();
        if (vId != null) {
            stmt.bindString(3, vId);
        }
        Boolean vEnabled = entity.getEnabled();
        if (vEnabled != null) {
            stmt.bindLong(4, vEnabled ? 1L : 0L);
        }
        String vDescription = entity.getDescription();
        if (vDescription != null) {
            stmt.bindString(5, vDescription);
        }
        String vSummary = entity.getSummary();
        if (vSummary != null) {
            stmt.bindString(6, vSummary);
        }
        java.util.Date vDate = entity.getDate();
        if (vDate != null) {
            stmt.bindLong(7, vDate.getTime());
        }
        String vImageUrl = entity.getImageUrl();
        if (vImageUrl != null) {
            stmt.bindString(8, vImageUrl);
        }
        String vType = entity.getType();
        if (vType != null) {
            stmt.bindString(9, vType);
        }
        String vLanguage = entity.getLanguage();
        if (vLanguage != null) {
            stmt.bindString(10, vLanguage);
        }
        Long vPosition = entity.getPosition();
        if (vPosition != null) {
            stmt.bindLong(11, vPosition);
        }
        Long vDuration = entity.getDuration();
        if (vDuration != null) {
            stmt.bindLong(12, vDuration);
        }
        Long vTimestamp = entity.getTimestamp();
        if (vTimestamp != null) {
            stmt.bindLong(13, vTimestamp);
        }
        String vCategory = entity.getCategory();
        if (vCategory != null) {
            stmt.bindString(14, vCategory);
        }
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(15, vTitle);
        }
        String vDetail = entity.getDetail();
        if (vDetail != null) {
            stmt.bindString(16, vDetail);
        }
        String vLink = entity.getLink();
        if (vLink != null) {
            stmt.bindString(17, vLink);
        }
        String vSource = entity.getSource();
        if (vSource != null) {
            stmt.bindString(18, vSource);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The row holds this table's columns starting at offset, so the key sits at offset+2. With
        // offset 0 that is cursor column 2; if four other columns come first, it is column 6. A
        // NULL key gives null.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    public Content readEntity(Cursor cursor, int offset) {
        // Arguments go in ordinal order 0 to 17, and the Content constructor's parameter order
        // must match them. Each NULL column gives null, including the Boolean and Long fields,
        // which are not turned into false or 0.
        Content entity = new Content( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0,
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Content entity, int offset) {
        // Overwrites every field of an existing instance, so a NULL column clears the field
        // instead of keeping its old value. greenDAO uses this form when refreshing an entity in
        // place.
        entity.setRecipeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSummary(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLanguage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPosition(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDuration(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setTimestamp(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCategory(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDetail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLink(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSource(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected final String updateKeyAfterInsert(Content entity, long rowId) {
        // The key is the String id the entity already carries, so the SQLite rowId passed in is
        // not used.
        return entity.getId();
    }

    @Override
    public String getKey(Content entity) {
        // Returns null for a null entity instead of failing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Content entity) {
        // Dereferences entity, so callers must pass a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Content entity) {
        // Calls the base hook first. The session is then attached only if it is a DaoSession; with
        // no session or with another session type, the entity is left without one.
        super.attachEntity(entity);
        if (daoSession instanceof DaoSession) {
            entity.attachDaoSession((DaoSession) daoSession);
        }
    }

}
