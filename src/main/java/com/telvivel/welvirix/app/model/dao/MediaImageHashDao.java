/*
 * Maps MediaImageHash entities to rows of MEDIA_IMAGE_HASH for greenDAO, with the HASH string as
 * primary key and all four columns stored as TEXT. Writes bind the fields by index in column
 * order. Reads rebuild or refill entities from cursor columns at the same positions, and
 * attachEntity passes the session on to each loaded entity. No query of its own is defined, so
 * rows are found through the inherited AbstractDao methods.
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
 * DAO for table "MEDIA_IMAGE_HASH": the columns follow the persisted properties of MediaImageHash in order.
 * The key is hash.
 */
public class MediaImageHashDao extends AbstractDao<MediaImageHash, String> {

    public static final String TABLENAME = "MEDIA_IMAGE_HASH";

    /** Properties of entity MediaImageHash, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property MediaKey = new Property(0, String.class, "mediaKey", false, "MEDIA_KEY");
        /**
         * Key property at ordinal 1, so it is bound at index 2 and read from offset + 1.
         */
        public final static Property Hash = new Property(1, String.class, "hash", true, "HASH");
        public final static Property ImageKey = new Property(2, String.class, "imageKey", false, "IMAGE_KEY");
        public final static Property Version = new Property(3, String.class, "version", false, "VERSION");
    }

    /**
     * Set only by the two-argument constructor; while it is null, attachEntity skips the entity's
     * attach call.
     */
    private AbstractDaoSession daoSession;

    public MediaImageHashDao(DaoConfig config) {
        super(config);
    }

    public MediaImageHashDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // HASH is the only NOT NULL column, so an entity with a null hash fails on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_IMAGE_HASH\" (" + //
                "\"MEDIA_KEY\" TEXT" + "," + //
                "\"HASH\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"IMAGE_KEY\" TEXT" + "," + //
                "\"VERSION\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA_IMAGE_HASH\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaImageHash entity) {
        // Clearing first makes every null field bind as NULL rather than as whatever the last
        // entity left on the statement.
        stmt.clearBindings();
        String vMediaKey = entity.getMediaKey();
        if (vMediaKey != null) {
            stmt.bindString(1, vMediaKey);
        }
        // The hash is the key, and as a text key SQLite cannot fill it in, so it must be set
        // before insert.
        String vHash = entity.getHash();
        if (vHash != null) {
            stmt.bindString(2, vHash);
        }
        String vImageKey = entity.getImageKey();
        if (vImageKey != null) {
            stmt.bindString(3, vImageKey);
        }
        String vVersion = entity.getVersion();
        if (vVersion != null) {
            stmt.bindString(4, vVersion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaImageHash entity) {
        // Makes the same four bindings as the overload above, for Android's SQLiteStatement.
        stmt.clearBindings();
        String vMediaKey = entity.getMediaKey();
        if (vMediaKey != null) {
            stmt.bindString(1, vMediaKey);
        }
        String vHash = entity.getHash();
        if (vHash != null) {
            stmt.bindString(2, vHash);
        }
        String vImageKey = entity.getImageKey();
        if (vImageKey != null) {
            stmt.bindString(3, vImageKey);
        }
        String vVersion = entity.getVersion();
        if (vVersion != null) {
            stmt.bindString(4, vVersion);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset + 1 is the HASH column, matching the key's ordinal.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public MediaImageHash readEntity(Cursor cursor, int offset) {
        // The arguments run in column order: with offset 2, MEDIA_KEY is read from column 2 and
        // VERSION from column 5.
        MediaImageHash entity = new MediaImageHash( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MediaImageHash entity, int offset) {
        // Sets all four fields, so NULL columns clear any fields the instance had set before.
        entity.setMediaKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(MediaImageHash entity, long rowId) {
        // Returns the caller's hash; the numeric row id plays no part for a text key.
        return entity.getHash();
    }

    @Override
    public String getKey(MediaImageHash entity) {
        return entity != null ? entity.getHash() : null;
    }

    @Override
    public boolean hasKey(MediaImageHash entity) {
        // Dereferences entity directly, so callers must pass a non-null entity.
        return entity.getHash() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(MediaImageHash entity) {
        super.attachEntity(entity);
        // Attaching needs the concrete WelviRixDaoSession, and any other session type is skipped.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attach((WelviRixDaoSession) daoSession);
        }
    }

}
