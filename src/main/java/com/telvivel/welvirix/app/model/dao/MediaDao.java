/*
 * Maps Media entities to rows of the MEDIA table for greenDAO, keyed by the string in KEY, which
 * is the third of eleven columns. The Properties ordinals 0 to 10 set the column order used by
 * createTable, the bind indexes (ordinal + 1) and the cursor offsets, so all four must change
 * together. PropertyAliases adds one more Property, reachable as Properties.MediaPath through the
 * interface, which is not among the created, bound or read columns. Loaded entities receive the
 * session in attachEntity, and the account query selects rows by ACCOUNT_ID.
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
 * DAO for table "MEDIA": the columns follow the persisted properties of Media in order.
 * The key is key.
 */
public class MediaDao extends AbstractDao<Media, String> {

    public static final String TABLENAME = "MEDIA";

    /** Properties of entity Media, for QueryBuilder and for column names. */
    public static class Properties implements PropertyAliases {
        /**
         * The first argument is the ordinal, so ACCOUNT_ID is bind index 1 and cursor column
         * offset + 0.
         */
        public final static Property AccountId = new Property(0, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property ImageHashKey = new Property(1, String.class, "imageHashKey", false, "IMAGE_HASH_KEY");
        /**
         * This is the only property with the key flag set to true. Its ordinal 2 is why readKey
         * reads offset + 2 and bindValues binds the key at index 3.
         */
        public final static Property Key = new Property(2, String.class, "key", true, "KEY");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        /**
         * Long properties map to INTEGER columns and use bindLong and getLong; SIZE and TIMESTAMP
         * are the two Long properties here.
         */
        public final static Property Size = new Property(5, Long.class, "size", false, "SIZE");
        public final static Property MimeType = new Property(6, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property Caption = new Property(7, String.class, "caption", false, "CAPTION");
        public final static Property ThumbnailUrl = new Property(8, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property Timestamp = new Property(9, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Location = new Property(10, String.class, "location", false, "LOCATION");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /** A column an earlier schema step added (see DatabaseMigrationHelper); this DAO does not read it. */
        Property MediaPath = new Property(11, String.class, "mediaPath", false, "MEDIA_PATH");
    }

    /**
     * Null after the one-argument constructor, in which case attachEntity attaches nothing.
     */
    private AbstractDaoSession daoSession;

    public MediaDao(DaoConfig config) {
        super(config);
    }

    public MediaDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must equal the ordinals in Properties. Only KEY is NOT NULL, so an
        // entity without a key cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA\" (" + //
                "\"ACCOUNT_ID\" TEXT" + "," + //
                "\"IMAGE_HASH_KEY\" TEXT" + "," + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"TITLE\" TEXT" + "," + //
                "\"PATH\" TEXT" + "," + //
                "\"SIZE\" INTEGER" + "," + //
                "\"MIME_TYPE\" TEXT" + "," + //
                "\"CAPTION\" TEXT" + "," + //
                "\"THUMBNAIL_URL\" TEXT" + "," + //
                "\"TIMESTAMP\" INTEGER" + "," + //
                "\"LOCATION\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Media entity) {
        // Resets every index to NULL first, so a field that is null in this entity does not
        // inherit the previous entity's bound value on a reused statement.
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vImageHashKey = entity.getImageHashKey();
        if (vImageHashKey != null) {
            stmt.bindString(2, vImageHashKey);
        }
        // Index 3 is the primary key. Leaving it unbound for a null key makes SQLite reject the
        // insert under the NOT NULL rule.
        String vKey = entity.getKey();
        if (vKey != null) {
            stmt.bindString(3, vKey);
        }
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(4, vTitle);
        }
        String vPath = entity.getPath();
        if (vPath != null) {
            stmt.bindString(5, vPath);
        }
        // Unboxing happens only after the null check, so a null size binds NULL instead of
        // throwing.
        Long vSize = entity.getSize();
        if (vSize != null) {
            stmt.bindLong(6, vSize);
        }
        String vMimeType = entity.getMimeType();
        if (vMimeType != null) {
            stmt.bindString(7, vMimeType);
        }
        String vCaption = entity.getCaption();
        if (vCaption != null) {
            stmt.bindString(8, vCaption);
        }
        String vThumbnailUrl = entity.getThumbnailUrl();
        if (vThumbnailUrl != null) {
            stmt.bindString(9, vThumbnailUrl);
        }
        Long vTimestamp = entity.getTimestamp();
        if (vTimestamp != null) {
            stmt.bindLong(10, vTimestamp);
        }
        String vLocation = entity.getLocation();
        if (vLocation != null) {
            stmt.bindString(11, vLocation);
        }
    }

    /**
     * Must mirror the DatabaseStatement overload index for index; this overload serves Android's
     * SQLiteStatement directly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Media entity) {
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vImageHashKey = entity.getImageHashKey();
        if (vImageHashKey != null) {
            stmt.bindString(2, vImageHashKey);
        }
        String vKey = entity.getKey();
        if (vKey != null) {
            stmt.bindString(3, vKey);
        }
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(4, vTitle);
        }
        String vPath = entity.getPath();
        if (vPath != null) {
            stmt.bindString(5, vPath);
        }
        Long vSize = entity.getSize();
        if (vSize != null) {
            stmt.bindLong(6, vSize);
        }
        String vMimeType = entity.getMimeType();
        if (vMimeType != null) {
            stmt.bindString(7, vMimeType);
        }
        String vCaption = entity.getCaption();
        if (vCaption != null) {
            stmt.bindString(8, vCaption);
        }
        String vThumbnailUrl = entity.getThumbnailUrl();
        if (vThumbnailUrl != null) {
            stmt.bindString(9, vThumbnailUrl);
        }
        Long vTimestamp = entity.getTimestamp();
        if (vTimestamp != null) {
            stmt.bindLong(10, vTimestamp);
        }
        String vLocation = entity.getLocation();
        if (vLocation != null) {
            stmt.bindString(11, vLocation);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads KEY at offset + 2 and returns null when the column holds NULL.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    public Media readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order: with offset 5, KEY is read from
        // column 7 and LOCATION from column 15.
        Media entity = new Media( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Media entity, int offset) {
        // Overwrites every field of the given instance, setting null for NULL columns, so no value
        // from its earlier state survives.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImageHashKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMimeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCaption(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumbnailUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimestamp(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLocation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final String updateKeyAfterInsert(Media entity, long rowId) {
        // The caller supplies KEY, so the row id that SQLite returns is not used as the key.
        return entity.getKey();
    }

    @Override
    public String getKey(Media entity) {
        // Returns null for a null entity; hasKey below has no such check and needs a non-null
        // argument.
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(Media entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Media entity) {
        super.attachEntity(entity);
        // The cast is guarded, so a session of another type leaves the entity unattached.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attach((WelviRixDaoSession) daoSession);
        }
    }

    /** The rows of one account (to-many relation of Account), read with accountId as parameter. */
    public java.util.List<Media> _queryAccount_Medias(String accountId) {
        // Returns every row whose ACCOUNT_ID equals the argument, in no set order, since the query
        // has no ordering.
        return queryBuilder().where(Properties.AccountId.eq(accountId)).list();
    }
}
