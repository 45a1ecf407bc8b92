/*
 * Maps NestFeature objects to the NEST_FEATURE table. Its columns are NEST_ID, FEATURE_KEY, NAME
 * and an integer ACTIVE flag, with the text featureKey as primary key. bindValues writes non-null
 * getters into parameters 1 to 4 in ordinal order. readKey and readEntity read the same columns
 * back at cursor offset plus ordinal. Because the key sits at ordinal 1, key lookups read the
 * second column. _queryNestAccount_SecondaryEntries returns every row with a given NEST_ID.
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
 * DAO for table "NEST_FEATURE": the columns follow the persisted properties of NestFeature in order.
 * The key is featureKey.
 */
public class NestFeatureDao extends AbstractDao<NestFeature, String> {

    public static final String TABLENAME = "NEST_FEATURE";

    /** Properties of entity NestFeature, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property NestId = new Property(0, String.class, "nestId", false, "NEST_ID");
        /**
         * The key is the second property here, not the first. Its ordinal 1 drives bind parameter
         * 2 and offset plus 1 in readKey.
         */
        public final static Property FeatureKey = new Property(1, String.class, "featureKey", true, "FEATURE_KEY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Persisted as INTEGER 1 or 0, or NULL when the Boolean is null.
         */
        public final static Property Active = new Property(3, Boolean.class, "active", false, "ACTIVE");
    }

    /**
     * Null when the one-argument constructor is used, so attachEntity then attaches nothing.
     */
    private AbstractDaoSession daoSession;

    public NestFeatureDao(DaoConfig config) {
        super(config);
    }

    public NestFeatureDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must follow the Properties ordinals, because bindValues and readEntity
        // address columns by position.
        db.execSQL("CREATE TABLE " + constraint + "\"NEST_FEATURE\" (" + //
                "\"NEST_ID\" TEXT" + "," + //
                "\"FEATURE_KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"NAME\" TEXT" + "," + //
                "\"ACTIVE\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEST_FEATURE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NestFeature entity) {
        // Clearing resets parameters from a previous row, so every skipped null field is stored as
        // NULL.
        stmt.clearBindings();
        String vNestId = entity.getNestId();
        if (vNestId != null) {
            stmt.bindString(1, vNestId);
        }
        String vFeatureKey = entity.getFeatureKey();
        if (vFeatureKey != null) {
            // With a null featureKey, parameter 2 stays NULL and SQLite rejects the insert because
            // FEATURE_KEY is NOT NULL.
            stmt.bindString(2, vFeatureKey);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }
        Boolean vActive = entity.getActive();
        if (vActive != null) {
            // true becomes 1 and false becomes 0.
            stmt.bindLong(4, vActive ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NestFeature entity) {
        // Uses the same parameter indices and null handling as the DatabaseStatement overload for
        // the Android statement type.
        stmt.clearBindings();
        String vNestId = entity.getNestId();
        if (vNestId != null) {
            stmt.bindString(1, vNestId);
        }
        String vFeatureKey = entity.getFeatureKey();
        if (vFeatureKey != null) {
            stmt.bindString(2, vFeatureKey);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }
        Boolean vActive = entity.getActive();
        if (vActive != null) {
            stmt.bindLong(4, vActive ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // With offset 0 this reads column 1, FEATURE_KEY, or returns null if that column is NULL.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public NestFeature readEntity(Cursor cursor, int offset) {
        // Each argument is null for a NULL column. For example, an ACTIVE value of 0 gives false,
        // and any non-zero value gives true.
        NestFeature entity = new NestFeature( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NestFeature entity, int offset) {
        // Overwrites all four fields of an existing instance in place, in ordinal order.
        entity.setNestId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFeatureKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActive(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(NestFeature entity, long rowId) {
        // The key comes from the entity, so the row id passed in is ignored.
        return entity.getFeatureKey();
    }

    @Override
    public String getKey(NestFeature entity) {
        return entity != null ? entity.getFeatureKey() : null;
    }

    @Override
    public boolean hasKey(NestFeature entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getFeatureKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(NestFeature entity) {
        super.attachEntity(entity);
        // A null or non-DaoSession session fails this check, and the entity stays unattached.
        if (daoSession instanceof DaoSession) {
            entity.attachDaoSession((DaoSession) daoSession);
        }
    }

    /** Reads the features of one Nest account, with the key as parameter. */
    public java.util.List<NestFeature> _queryNestAccount_SecondaryEntries(String key) {
        // Matches NEST_ID exactly and loads all matching features into a list, which is empty if
        // none match.
        return queryBuilder().where(Properties.NestId.eq(key)).list();
    }
}
