/*
 * Maps ZenraRioKeyword link rows to the ZENRA_RIO_KEYWORD table through greenDAO's AbstractDao,
 * keyed by a Long position. Each row pairs a ZENRA_RIO_KEY with a KEYWORD_KEY. POSITION is
 * declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid. A row inserted with a null
 * position therefore gets a generated one, which updateKeyAfterInsert copies back into the entity.
 * The two query methods look the links up from either side, by keyword or by feature asset.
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
 * DAO for table "ZENRA_RIO_KEYWORD": the columns follow the persisted properties of ZenraRioKeyword in order.
 * The key is position.
 */
public class ZenraRioKeywordDao extends AbstractDao<ZenraRioKeyword, Long> {

    public static final String TABLENAME = "ZENRA_RIO_KEYWORD";

    /** Properties of entity ZenraRioKeyword, for QueryBuilder and for column names. */
    public static class Properties implements PropertyAliases {
        public final static Property ZenraRioKey = new Property(0, String.class, "zenraRioKey", false, "ZENRA_RIO_KEY");
        public final static Property KeywordKey = new Property(1, String.class, "keywordKey", false, "KEYWORD_KEY");
        /**
         * The only non-String property and the key; as a Long it can be null before insert.
         */
        public final static Property Position = new Property(2, Long.class, "position", true, "POSITION");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * Properties.keywordKey and Properties.zenraRioKey resolve through this interface to the
         * same objects as KeywordKey and ZenraRioKey.
         */
        Property keywordKey = Properties.KeywordKey;
        Property zenraRioKey = Properties.ZenraRioKey;
    }

    private AbstractDaoSession daoSession;

    public ZenraRioKeywordDao(DaoConfig config) {
        super(config);
    }

    public ZenraRioKeywordDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No UNIQUE or foreign-key constraint covers the two key columns, so the same pair can
        // appear in several rows and either value may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ZENRA_RIO_KEYWORD\" (" + //
                "\"ZENRA_RIO_KEY\" TEXT" + "," + //
                "\"KEYWORD_KEY\" TEXT" + "," + //
                "\"POSITION\" INTEGER PRIMARY KEY" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZENRA_RIO_KEYWORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZenraRioKeyword entity) {
        stmt.clearBindings();
        String vZenraRioKey = entity.getZenraRioKey();
        if (vZenraRioKey != null) {
            stmt.bindString(1, vZenraRioKey);
        }
        String vKeywordKey = entity.getKeywordKey();
        if (vKeywordKey != null) {
            stmt.bindString(2, vKeywordKey);
        }
        Long vPosition = entity.getPosition();
        if (vPosition != null) {
            // Left unbound when position is null, so SQLite assigns the next rowid on insert.
            stmt.bindLong(3, vPosition);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ZenraRioKeyword entity) {
        stmt.clearBindings();
        String vZenraRioKey = entity.getZenraRioKey();
        if (vZenraRioKey != null) {
            stmt.bindString(1, vZenraRioKey);
        }
        String vKeywordKey = entity.getKeywordKey();
        if (vKeywordKey != null) {
            stmt.bindString(2, vKeywordKey);
        }
        Long vPosition = entity.getPosition();
        if (vPosition != null) {
            stmt.bindLong(3, vPosition);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at ordinal 2 and is read as a long; a NULL column returns null instead of 0.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    @Override
    public ZenraRioKeyword readEntity(Cursor cursor, int offset) {
        ZenraRioKeyword entity = new ZenraRioKeyword( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ZenraRioKeyword entity, int offset) {
        entity.setZenraRioKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKeywordKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosition(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ZenraRioKeyword entity, long rowId) {
        // INTEGER PRIMARY KEY makes the column the rowid, so the insert's rowId is the position.
        // Inserting with position null into a table whose largest rowid is 6 normally yields 7,
        // which is stored here and returned as the key.
        entity.setPosition(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ZenraRioKeyword entity) {
        return entity != null ? entity.getPosition() : null;
    }

    @Override
    public boolean hasKey(ZenraRioKeyword entity) {
        // Returns false for a null position, the state in which an insert lets SQLite pick the
        // key; the entity itself must not be null.
        return entity.getPosition() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Reads the links of one keyword, with the key as parameter. */
    public java.util.List<ZenraRioKeyword> _queryKeyword_ZenraRioKeywords(String key) {
        // Filters on KEYWORD_KEY equal to key; an empty list results if no link row matches.
        return queryBuilder().where(Properties.KeywordKey.eq(key)).list();
    }

    /** Reads the keywords of one feature asset, with the key as parameter. */
    public java.util.List<ZenraRioKeyword> queryByAssetKey(String key) {
        // Filters on ZENRA_RIO_KEY equal to key, the other side of the link.
        return queryBuilder().where(Properties.ZenraRioKey.eq(key)).list();
    }
}
