/*
 * Stores GlobalAsset objects in a four-column SQLite table through greenDAO, with the text KEY in
 * first place as primary key. Writes go through bindValues, and reads go through readKey and the
 * two readEntity methods. All of them use the column order of createTable and Properties. Entities
 * greenDAO attaches receive the session given to the two-argument constructor when it is a
 * DaoSession.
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
 * DAO for table "GLOBAL_ASSET": the columns follow the persisted properties of GlobalAsset in order.
 * The key is key.
 */
public class GlobalAssetDao extends AbstractDao<GlobalAsset, String> {

    public static final String TABLENAME = "GLOBAL_ASSET";

    /** Properties of entity GlobalAsset, for QueryBuilder and for column names. */
    public static class Properties {
        /**
         * Key has ordinal 0 and the primary-key flag, so its column is bound at index 1 and read
         * at offset + 0.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Category = new Property(3, String.class, "category", false, "CATEGORY");
    }

    /**
     * Null with the one-argument constructor, which leaves attachEntity attaching no session.
     */
    private AbstractDaoSession daoSession;

    public GlobalAssetDao(DaoConfig config) {
        super(config);
    }

    public GlobalAssetDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME, VALUE and CATEGORY have no NOT NULL, which is why the bind and read code below
        // handles null for each of them.
        db.execSQL("CREATE TABLE " + constraint + "\"GLOBAL_ASSET\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"NAME\" TEXT" + "," + //
                "\"VALUE\" TEXT" + "," + //
                "\"CATEGORY\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GLOBAL_ASSET\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GlobalAsset entity) {
        // Null fields are skipped below, so without this a null name, value or category would
        // leave the previous entity's string bound at that index.
        stmt.clearBindings();
        String vKey = entity.getKey();
        if (vKey != null) {
            stmt.bindString(1, vKey);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(2, vName);
        }
        String vValue = entity.getValue();
        if (vValue != null) {
            stmt.bindString(3, vValue);
        }
        String vCategory = entity.getCategory();
        if (vCategory != null) {
            stmt.bindString(4, vCategory);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GlobalAsset entity) {
        stmt.clearBindings();
        String vKey = entity.getKey();
        if (vKey != null) {
            // Index 1 for KEY, because bind indexes start at 1 while Property ordinals start at 0.
            stmt.bindString(1, vKey);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(2, vName);
        }
        String vValue = entity.getValue();
        if (vValue != null) {
            stmt.bindString(3, vValue);
        }
        String vCategory = entity.getCategory();
        if (vCategory != null) {
            stmt.bindString(4, vCategory);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, so with offset 0 it is read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public GlobalAsset readEntity(Cursor cursor, int offset) {
        // Column offset + n feeds the n-th constructor argument, and NULL columns give null
        // fields.
        GlobalAsset entity = new GlobalAsset( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GlobalAsset entity, int offset) {
        // Overwrites all four fields of an existing instance, key included.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(GlobalAsset entity, long rowId) {
        // The text key set before the insert stays; the SQLite rowId is not used.
        return entity.getKey();
    }

    @Override
    public String getKey(GlobalAsset entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(GlobalAsset entity) {
        // Requires a non-null entity, unlike getKey, which maps null to null.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(GlobalAsset entity) {
        // With another session type, or none, the base attach still runs but attachSession is not
        // called.
        super.attachEntity(entity);
        if (daoSession instanceof DaoSession) {
            entity.attachSession((DaoSession) daoSession);
        }
    }

}
