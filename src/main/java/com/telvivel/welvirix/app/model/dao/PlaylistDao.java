/*
 * Maps Playlist objects to rows of a two-column SQLite table through greenDAO's AbstractDao, keyed
 * by PLAYLIST_ID, an INTEGER PRIMARY KEY. The bindValues overloads write assetKey and playlistId
 * to parameters 1 and 2, and readKey and the readEntity overloads read them back from a cursor at
 * a given offset. Because the key is SQLite's rowid, an entity inserted with a null playlistId
 * receives the id the database assigns, through updateKeyAfterInsert.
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
 * DAO for table "PLAYLIST": the columns follow the persisted properties of Playlist in order.
 * The key is playlistId.
 */
public class PlaylistDao extends AbstractDao<Playlist, Long> {

    public static final String TABLENAME = "PLAYLIST";

    /** Properties of entity Playlist, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property AssetKey = new Property(0, String.class, "assetKey", false, "ASSET_KEY");
        /**
         * A nullable Long key: a null value before insert leaves the choice of id to SQLite.
         */
        public final static Property PlaylistId = new Property(1, Long.class, "playlistId", true, "PLAYLIST_ID");
    }

    /**
     * Null when the one-argument constructor is used, and attachEntity then attaches nothing.
     */
    private AbstractDaoSession daoSession;

    public PlaylistDao(DaoConfig config) {
        super(config);
    }

    public PlaylistDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes PLAYLIST_ID an alias of SQLite's rowid, which is what lets
        // updateKeyAfterInsert copy the insert's rowId into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAYLIST\" (" + //
                "\"ASSET_KEY\" TEXT" + "," + //
                "\"PLAYLIST_ID\" INTEGER PRIMARY KEY" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAYLIST\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Playlist entity) {
        // Clearing first turns each null field skipped below into SQL NULL, not a value left in a
        // reused statement.
        stmt.clearBindings();
        String vAssetKey = entity.getAssetKey();
        if (vAssetKey != null) {
            stmt.bindString(1, vAssetKey);
        }
        // A null key is left unbound, so SQLite fills PLAYLIST_ID with a new rowid on insert.
        Long vPlaylistId = entity.getPlaylistId();
        if (vPlaylistId != null) {
            stmt.bindLong(2, vPlaylistId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Playlist entity) {
        stmt.clearBindings();
        String vAssetKey = entity.getAssetKey();
        if (vAssetKey != null) {
            stmt.bindString(1, vAssetKey);
        }
        Long vPlaylistId = entity.getPlaylistId();
        if (vPlaylistId != null) {
            stmt.bindLong(2, vPlaylistId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // PLAYLIST_ID is the second column, so the key is read at offset + 1.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    @Override
    public Playlist readEntity(Cursor cursor, int offset) {
        Playlist entity = new Playlist( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Playlist entity, int offset) {
        entity.setAssetKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPlaylistId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(Playlist entity, long rowId) {
        // For example, inserting a Playlist whose playlistId is null leaves parameter 2 as NULL;
        // if SQLite assigns rowid 12, this stores 12 in the entity and returns it as the key.
        entity.setPlaylistId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Playlist entity) {
        return entity != null ? entity.getPlaylistId() : null;
    }

    @Override
    public boolean hasKey(Playlist entity) {
        // Only a null playlistId counts as having no key.
        return entity.getPlaylistId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Playlist entity) {
        super.attachEntity(entity);
        // Only a DaoSession reaches the entity; a null field or another session type makes
        // instanceof false.
        if (daoSession instanceof DaoSession) {
            entity.attachDaoSession((DaoSession) daoSession);
        }
    }

}
