/*
 * Persists ImageDetection objects in an eight-column SQLite table keyed by the text IMAGE_KEY in
 * second place, and lists the rows of one ACCOUNT_ID. Strings, a nullable Long position and a
 * nullable Boolean enabled flag go into statements through bindValues and come back from cursors
 * through readEntity. Each column keeps the same position in createTable, Properties, the bind
 * indexes and the cursor offsets. Every column but IMAGE_KEY may be NULL, so every field is
 * null-checked on both paths. Attached entities receive the session when it is a
 * WelviRixDaoSession.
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
 * DAO for table "IMAGE_DETECTION": the columns follow the persisted properties of ImageDetection in order.
 * The key is imageKey.
 */
public class ImageDetectionDao extends AbstractDao<ImageDetection, String> {

    public static final String TABLENAME = "IMAGE_DETECTION";

    /** Properties of entity ImageDetection, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property AccountId = new Property(0, String.class, "accountId", false, "ACCOUNT_ID");
        /**
         * ImageKey is the primary key at ordinal 1, which is why readKey uses the second column
         * and getKey uses getImageKey.
         */
        public final static Property ImageKey = new Property(1, String.class, "imageKey", true, "IMAGE_KEY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * A boxed Long, so a missing position is stored as NULL rather than 0.
         */
        public final static Property Position = new Property(3, Long.class, "position", false, "POSITION");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Label = new Property(5, String.class, "label", false, "LABEL");
        public final static Property Hash = new Property(6, String.class, "hash", false, "HASH");
        /**
         * Stored in an INTEGER column as 1 or 0, or as NULL when the field is null.
         */
        public final static Property Enabled = new Property(7, Boolean.class, "enabled", false, "ENABLED");
    }

    /**
     * Null with the one-argument constructor, and then attachEntity attaches nothing beyond the
     * base call.
     */
    private AbstractDaoSession daoSession;

    public ImageDetectionDao(DaoConfig config) {
        super(config);
    }

    public ImageDetectionDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the positions the rest of the class relies on, from ACCOUNT_ID
        // at 0 through ENABLED at 7.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_DETECTION\" (" + //
                "\"ACCOUNT_ID\" TEXT" + "," + //
                "\"IMAGE_KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"NAME\" TEXT" + "," + //
                "\"POSITION\" INTEGER" + "," + //
                "\"URL\" TEXT" + "," + //
                "\"LABEL\" TEXT" + "," + //
                "\"HASH\" TEXT" + "," + //
                "\"ENABLED\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_DETECTION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageDetection entity) {
        // Clearing is what makes skipped null fields bind as NULL. Without it, a statement reused
        // for a second entity would keep the first entity's value at any index the second leaves
        // unbound.
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vImageKey = entity.getImageKey();
        if (vImageKey != null) {
            stmt.bindString(2, vImageKey);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }
        Long vPosition = entity.getPosition();
        if (vPosition != null) {
            // The Long is unboxed to bind, and the null check above keeps that from throwing.
            stmt.bindLong(4, vPosition);
        }
        String vUrl = entity.getUrl();
        if (vUrl != null) {
            stmt.bindString(5, vUrl);
        }
        String vLabel = entity.getLabel();
        if (vLabel != null) {
            stmt.bindString(6, vLabel);
        }
        String vHash = entity.getHash();
        if (vHash != null) {
            stmt.bindString(7, vHash);
        }
        Boolean vEnabled = entity.getEnabled();
        if (vEnabled != null) {
            // Example: enabled true binds 1 at index 8, false binds 0, and null leaves NULL.
            stmt.bindLong(8, vEnabled ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageDetection entity) {
        // Same steps as the DatabaseStatement overload, for Android's SQLiteStatement; a column
        // change must go into both.
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vImageKey = entity.getImageKey();
        if (vImageKey != null) {
            stmt.bindString(2, vImageKey);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }
        Long vPosition = entity.getPosition();
        if (vPosition != null) {
            stmt.bindLong(4, vPosition);
        }
        String vUrl = entity.getUrl();
        if (vUrl != null) {
            stmt.bindString(5, vUrl);
        }
        String vLabel = entity.getLabel();
        if (vLabel != null) {
            stmt.bindString(6, vLabel);
        }
        String vHash = entity.getHash();
        if (vHash != null) {
            stmt.bindString(7, vHash);
        }
        Boolean vEnabled = entity.getEnabled();
        if (vEnabled != null) {
            stmt.bindLong(8, vEnabled ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // IMAGE_KEY is column 1 relative to offset, so a cursor starting with this table's columns
        // gives the key at index 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public ImageDetection readEntity(Cursor cursor, int offset) {
        // Offset + 3 is read with getLong, and offset + 7 with getShort, where any nonzero value
        // becomes true. Every other column is read as a string, and each NULL column becomes a
        // null field.
        ImageDetection entity = new ImageDetection( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImageDetection entity, int offset) {
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImageKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same per-column conversions as the constructor call, writing into an existing instance.
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHash(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnabled(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(ImageDetection entity, long rowId) {
        // The imageKey given before the insert stays the key; the rowId SQLite returns is not
        // used.
        return entity.getImageKey();
    }

    @Override
    public String getKey(ImageDetection entity) {
        return entity != null ? entity.getImageKey() : null;
    }

    @Override
    public boolean hasKey(ImageDetection entity) {
        // Needs a non-null entity; getKey is the form that maps null to null.
        return entity.getImageKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(ImageDetection entity) {
        super.attachEntity(entity);
        if (daoSession instanceof WelviRixDaoSession) {
            // Only a WelviRixDaoSession is passed to attach, so any other session, or none, leaves
            // the entity without one.
            entity.attach((WelviRixDaoSession) daoSession);
        }
    }

    /** The rows of one account (to-many relation of Account), read with accountId as parameter. */
    public java.util.List<ImageDetection> _queryAccount_ImageDetections(String accountId) {
        // Returns every row whose ACCOUNT_ID equals the argument, as a list that is empty when
        // none match.
        return queryBuilder().where(Properties.AccountId.eq(accountId)).list();
    }
}
