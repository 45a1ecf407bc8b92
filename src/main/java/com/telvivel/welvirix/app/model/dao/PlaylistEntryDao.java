/*
 * Maps PlaylistEntry objects to rows of a six-column SQLite table through greenDAO's AbstractDao,
 * keyed by ENTRY_ID, an INTEGER PRIMARY KEY. The bindValues overloads write the fields to
 * parameters 1 to 6 in column order, and readKey and the readEntity overloads read them back from
 * a cursor at a given offset. An entry inserted without an id receives the rowid SQLite assigns,
 * through updateKeyAfterInsert. _queryPlaylist_Entries selects the entries of one playlist by
 * their PLAYLIST_ID column.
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
 * DAO for table "PLAYLIST_ENTRY": the columns follow the persisted properties of PlaylistEntry in order.
 * The key is entryId.
 */
public class PlaylistEntryDao extends AbstractDao<PlaylistEntry, Long> {

    public static final String TABLENAME = "PLAYLIST_ENTRY";

    /** Properties of entity PlaylistEntry, for QueryBuilder and for column names. */
    public static class Properties implements PropertyAliases {
        /**
         * PlaylistId is an ordinary nullable column at ordinal 0 that ties an entry to a playlist;
         * EntryId at ordinal 1 is the key.
         */
        public final static Property PlaylistId = new Property(0, Long.class, "playlistId", false, "PLAYLIST_ID");
        public final static Property EntryId = new Property(1, Long.class, "entryId", true, "ENTRY_ID");
        /**
         * position is a primitive long, so its column is NOT NULL and it is bound and read without
         * a null check.
         */
        public final static Property Position = new Property(2, long.class, "position", false, "POSITION");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property MediaUrl = new Property(4, String.class, "mediaUrl", false, "MEDIA_URL");
        public final static Property MediaType = new Property(5, String.class, "mediaType", false, "MEDIA_TYPE");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /** A column an earlier schema step added (see MigrationOpenHelper); this DAO does not read it. */
        Property programKey = new Property(6, String.class, "programKey", false, "PROGRAM_KEY");
    }

    /**
     * Null when the one-argument constructor is used, and attachEntity then attaches nothing.
     */
    private AbstractDaoSession daoSession;

    public PlaylistEntryDao(DaoConfig config) {
        super(config);
    }

    public PlaylistEntryDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ENTRY_ID as INTEGER PRIMARY KEY aliases SQLite's rowid, so a NULL bound there on insert
        // becomes a new id; POSITION is the only column declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAYLIST_ENTRY\" (" + //
                "\"PLAYLIST_ID\" INTEGER" + "," + //
                "\"ENTRY_ID\" INTEGER PRIMARY KEY" + "," + //
                "\"POSITION\" INTEGER NOT NULL" + "," + //
                "\"TITLE\" TEXT" + "," + //
                "\"MEDIA_URL\" TEXT" + "," + //
                "\"MEDIA_TYPE\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAYLIST_ENTRY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlaylistEntry entity) {
        // Clearing first makes each null field skipped below bind as SQL NULL, not a value left
        // from the statement's previous use.
        stmt.clearBindings();
        Long vPlaylistId = entity.getPlaylistId();
        if (vPlaylistId != null) {
            stmt.bindLong(1, vPlaylistId);
        }
        Long vEntryId = entity.getEntryId();
        if (vEntryId != null) {
            stmt.bindLong(2, vEntryId);
        }
        // Bound on every call, which keeps the NOT NULL constraint on POSITION satisfied.
        stmt.bindLong(3, entity.getPosition());
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(4, vTitle);
        }
        String vMediaUrl = entity.getMediaUrl();
        if (vMediaUrl != null) {
            stmt.bindString(5, vMediaUrl);
        }
        String vMediaType = entity.getMediaType();
        if (vMediaType != null) {
            stmt.bindString(6, vMediaType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlaylistEntry entity) {
        stmt.clearBindings();
        Long vPlaylistId = entity.getPlaylistId();
        if (vPlaylistId != null) {
            stmt.bindLong(1, vPlaylistId);
        }
        Long vEntryId = entity.getEntryId();
        if (vEntryId != null) {
            stmt.bindLong(2, vEntryId);
        }
        stmt.bindLong(3, entity.getPosition());
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(4, vTitle);
        }
        String vMediaUrl = entity.getMediaUrl();
        if (vMediaUrl != null) {
            stmt.bindString(5, vMediaUrl);
        }
        String vMediaType = entity.getMediaType();
        if (vMediaType != null) {
            stmt.bindString(6, vMediaType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // ENTRY_ID is the second column, so the key is read at offset + 1; a NULL cell yields
        // null.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    @Override
    public PlaylistEntry readEntity(Cursor cursor, int offset) {
        // The arguments follow column order; position (offset + 2) is read directly because its
        // column is NOT NULL, and every other NULL cell becomes null.
        PlaylistEntry entity = new PlaylistEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlaylistEntry entity, int offset) {
        entity.setPlaylistId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // No isNull check is needed for the NOT NULL POSITION column.
        entity.setPosition(cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMediaUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMediaType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlaylistEntry entity, long rowId) {
        // SQLite's rowid is the key here, so the assigned id is written back: an entry inserted
        // with a null entryId that gets rowid 40 ends up with entryId 40, and 40 is returned as
        // its key.
        entity.setEntryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlaylistEntry entity) {
        return entity != null ? entity.getEntryId() : null;
    }

    @Override
    public boolean hasKey(PlaylistEntry entity) {
        // Only a null entryId counts as having no key.
        return entity.getEntryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(PlaylistEntry entity) {
        super.attachEntity(entity);
        // Only a DaoSession is passed to the entity; a null field or another session type makes
        // instanceof false.
        if (daoSession instanceof DaoSession) {
            entity.attachDaoSession((DaoSession) daoSession);
        }
    }

    /** Reads the entries of one playlist, with the key as parameter. */
    public java.util.List<PlaylistEntry> _queryPlaylist_Entries(Long key) {
        // The query sets no order, so the list is not sorted by position; a null key gives an eq
        // condition on null.
        return queryBuilder().where(Properties.PlaylistId.eq(key)).list();
    }
}
