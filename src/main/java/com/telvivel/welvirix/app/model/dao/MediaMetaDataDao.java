/*
 * Maps MediaMetaData entities to rows of MEDIA_META_DATA for greenDAO, keyed by the NAME string.
 * The column order MEDIA_FILE_ID, NAME, DESCRIPTION, URI is shared by the Properties ordinals, the
 * CREATE TABLE statement, the bind indexes and the cursor offsets. Loaded entities are handed the
 * session through attachDaoSession, and queryForMedia lists the rows that point at one media file.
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
 * DAO for table "MEDIA_META_DATA": the columns follow the persisted properties of MediaMetaData in order.
 * The key is name.
 */
public class MediaMetaDataDao extends AbstractDao<MediaMetaData, String> {

    public static final String TABLENAME = "MEDIA_META_DATA";

    /** Properties of entity MediaMetaData, for QueryBuilder and for column names. */
    public static class Properties {
        /**
         * Not the key, so several rows may share one MEDIA_FILE_ID; queryForMedia filters on this
         * column.
         */
        public final static Property MediaFileId = new Property(0, String.class, "mediaFileId", false, "MEDIA_FILE_ID");
        /**
         * Key property. Since NAME alone is the primary key, a plain insert of a second row with
         * the same name fails, even for another media file.
         */
        public final static Property Name = new Property(1, String.class, "name", true, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Uri = new Property(3, String.class, "uri", false, "URI");
    }

    /**
     * Null after the one-argument constructor, so attachEntity then does nothing beyond the base
     * call.
     */
    private AbstractDaoSession daoSession;

    public MediaMetaDataDao(DaoConfig config) {
        super(config);
    }

    public MediaMetaDataDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME is TEXT PRIMARY KEY NOT NULL, and the other three columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_META_DATA\" (" + //
                "\"MEDIA_FILE_ID\" TEXT" + "," + //
                "\"NAME\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"DESCRIPTION\" TEXT" + "," + //
                "\"URI\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA_META_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaMetaData entity) {
        // Resets all four indexes, so skipped null fields end up as NULL and not as values from
        // the previous bind.
        stmt.clearBindings();
        String vMediaFileId = entity.getMediaFileId();
        if (vMediaFileId != null) {
            stmt.bindString(1, vMediaFileId);
        }
        // A null name stays unbound, and the NOT NULL key turns that into a failed insert.
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(2, vName);
        }
        String vDescription = entity.getDescription();
        if (vDescription != null) {
            stmt.bindString(3, vDescription);
        }
        String vUri = entity.getUri();
        if (vUri != null) {
            stmt.bindString(4, vUri);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaMetaData entity) {
        // Mirrors the DatabaseStatement version, and the two must bind the same index for each
        // field.
        stmt.clearBindings();
        String vMediaFileId = entity.getMediaFileId();
        if (vMediaFileId != null) {
            stmt.bindString(1, vMediaFileId);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(2, vName);
        }
        String vDescription = entity.getDescription();
        if (vDescription != null) {
            stmt.bindString(3, vDescription);
        }
        String vUri = entity.getUri();
        if (vUri != null) {
            stmt.bindString(4, vUri);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads NAME at offset + 1, or returns null for a NULL column.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public MediaMetaData readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order: with offset 4, MEDIA_FILE_ID comes from column 4
        // and URI from column 7.
        MediaMetaData entity = new MediaMetaData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MediaMetaData entity, int offset) {
        // Refills the given instance in place, and a NULL column sets its field to null.
        entity.setMediaFileId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUri(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(MediaMetaData entity, long rowId) {
        // The name set by the caller is the key, so the row id is ignored.
        return entity.getName();
    }

    @Override
    public String getKey(MediaMetaData entity) {
        return entity != null ? entity.getName() : null;
    }

    @Override
    public boolean hasKey(MediaMetaData entity) {
        // Needs a non-null entity, unlike getKey above.
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(MediaMetaData entity) {
        super.attachEntity(entity);
        if (daoSession instanceof WelviRixDaoSession) {
            // This entity type is attached through attachDaoSession, and only when the session is
            // a WelviRixDaoSession.
            entity.attachDaoSession((WelviRixDaoSession) daoSession);
        }
    }

    /** Reads the metadata of one media file, with the key as parameter. */
    public java.util.List<MediaMetaData> queryForMedia(String key) {
        // The argument is compared with MEDIA_FILE_ID, not with the NAME key. No ordering is set,
        // so rows come in the order SQLite returns them.
        return queryBuilder().where(Properties.MediaFileId.eq(key)).list();
    }
}
