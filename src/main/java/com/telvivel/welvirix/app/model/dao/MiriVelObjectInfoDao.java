/*
 * Maps MiriVelObjectInfo objects to the MIRI_VEL_OBJECT_INFO table, which mixes text, integer,
 * real and boolean columns and uses the Long objectId as key. bindValues writes each non-null
 * getter into parameters 1 to 7 in property order. readEntity reads them back at cursor offset
 * plus ordinal and turns the stored integer flag back into a Boolean. OBJECT_ID is an INTEGER
 * PRIMARY KEY, so SQLite can assign it on insert, and updateKeyAfterInsert copies that row id into
 * the entity. _queryMiriVelObject_InfoList selects rows by LOCATION_ID.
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
 * DAO for table "MIRI_VEL_OBJECT_INFO": the columns follow the persisted properties of MiriVelObjectInfo in order.
 * The key is objectId.
 */
public class MiriVelObjectInfoDao extends AbstractDao<MiriVelObjectInfo, Long> {

    public static final String TABLENAME = "MIRI_VEL_OBJECT_INFO";

    /** Properties of entity MiriVelObjectInfo, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property RecognitionId = new Property(0, String.class, "recognitionId", false, "RECOGNITION_ID");
        public final static Property LocationId = new Property(1, String.class, "locationId", false, "LOCATION_ID");
        public final static Property CategoryId = new Property(2, Long.class, "categoryId", false, "CATEGORY_ID");
        /**
         * This is the only key property. Ordinal 3 matches the fourth column in createTable, bind
         * parameter 4 and offset plus 3 in readKey.
         */
        public final static Property ObjectId = new Property(3, Long.class, "objectId", true, "OBJECT_ID");
        /**
         * Declared as Float, but stored in a REAL column, which SQLite keeps as an 8-byte floating
         * value.
         */
        public final static Property Confidence = new Property(4, Float.class, "confidence", false, "CONFIDENCE");
        public final static Property Label = new Property(5, String.class, "label", false, "LABEL");
        /**
         * Persisted as INTEGER 1 or 0, since the schema uses no boolean column type.
         */
        public final static Property Verified = new Property(6, Boolean.class, "verified", false, "VERIFIED");
    }

    /**
     * Null when the DAO is built with the one-argument constructor, in which case attachEntity
     * skips attaching.
     */
    private AbstractDaoSession daoSession;

    public MiriVelObjectInfoDao(DaoConfig config) {
        super(config);
    }

    public MiriVelObjectInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The seven columns are declared in property ordinal order, which is the order bindValues
        // and readEntity rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"MIRI_VEL_OBJECT_INFO\" (" + //
                "\"RECOGNITION_ID\" TEXT" + "," + //
                "\"LOCATION_ID\" TEXT" + "," + //
                "\"CATEGORY_ID\" INTEGER" + "," + //
                "\"OBJECT_ID\" INTEGER PRIMARY KEY" + "," + //
                "\"CONFIDENCE\" REAL" + "," + //
                "\"LABEL\" TEXT" + "," + //
                "\"VERIFIED\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIRI_VEL_OBJECT_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MiriVelObjectInfo entity) {
        // Clears values left from a previous use of the statement, so each skipped null field
        // binds as NULL.
        stmt.clearBindings();
        String vRecognitionId = entity.getRecognitionId();
        if (vRecognitionId != null) {
            stmt.bindString(1, vRecognitionId);
        }
        String vLocationId = entity.getLocationId();
        if (vLocationId != null) {
            stmt.bindString(2, vLocationId);
        }
        Long vCategoryId = entity.getCategoryId();
        if (vCategoryId != null) {
            stmt.bindLong(3, vCategoryId);
        }
        Long vObjectId = entity.getObjectId();
        if (vObjectId != null) {
            // A null objectId leaves parameter 4 NULL, which for this column lets SQLite choose
            // the id instead of rejecting the row.
            stmt.bindLong(4, vObjectId);
        }
        Float vConfidence = entity.getConfidence();
        if (vConfidence != null) {
            // The Float is widened to double for the REAL column. Reading uses getFloat, so the
            // value comes back at float precision.
            stmt.bindDouble(5, vConfidence);
        }
        String vLabel = entity.getLabel();
        if (vLabel != null) {
            stmt.bindString(6, vLabel);
        }
        Boolean vVerified = entity.getVerified();
        if (vVerified != null) {
            // true binds 1 and false binds 0. A null Boolean leaves the column NULL, which reads
            // back as null rather than false.
            stmt.bindLong(7, vVerified ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MiriVelObjectInfo entity) {
        // Keeps the same parameter order and null handling as the DatabaseStatement overload, so
        // the two must stay in step.
        stmt.clearBindings();
        String vRecognitionId = entity.getRecognitionId();
        if (vRecognitionId != null) {
            stmt.bindString(1, vRecognitionId);
        }
        String vLocationId = entity.getLocationId();
        if (vLocationId != null) {
            stmt.bindString(2, vLocationId);
        }
        Long vCategoryId = entity.getCategoryId();
        if (vCategoryId != null) {
            stmt.bindLong(3, vCategoryId);
        }
        Long vObjectId = entity.getObjectId();
        if (vObjectId != null) {
            stmt.bindLong(4, vObjectId);
        }
        Float vConfidence = entity.getConfidence();
        if (vConfidence != null) {
            stmt.bindDouble(5, vConfidence);
        }
        String vLabel = entity.getLabel();
        if (vLabel != null) {
            stmt.bindString(6, vLabel);
        }
        Boolean vVerified = entity.getVerified();
        if (vVerified != null) {
            stmt.bindLong(7, vVerified ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check comes before getLong, so a NULL OBJECT_ID yields a null key rather than
        // a number.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }

    @Override
    public MiriVelObjectInfo readEntity(Cursor cursor, int offset) {
        // Each argument checks isNull before reading, so NULL columns become null fields. For the
        // last column, getShort(...) != 0 maps 1 to true, 0 to false, and any other non-zero value
        // also to true.
        MiriVelObjectInfo entity = new MiriVelObjectInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MiriVelObjectInfo entity, int offset) {
        // Overwrites all seven fields of an existing instance, in the same order and with the same
        // conversions as the constructor call in the other overload.
        entity.setRecognitionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLocationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setObjectId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setConfidence(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVerified(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MiriVelObjectInfo entity, long rowId) {
        // If objectId was null and SQLite gives the new row id 7, this sets objectId to 7 and
        // returns 7. If an explicit id was bound, the row id equals that id, so the field keeps
        // its value.
        entity.setObjectId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MiriVelObjectInfo entity) {
        // Returns null both for a null entity and for one not yet inserted with an assigned id.
        return entity != null ? entity.getObjectId() : null;
    }

    @Override
    public boolean hasKey(MiriVelObjectInfo entity) {
        // Needs a non-null entity. A false result means SQLite will assign the id on insert.
        return entity.getObjectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(MiriVelObjectInfo entity) {
        super.attachEntity(entity);
        if (daoSession instanceof DaoSession) {
            // Attaches only when the session is a DaoSession; a null session fails the instanceof
            // test.
            entity.attachDaoSession((DaoSession) daoSession);
        }
    }

    /** Reads the infos of one recognised object, with the key as parameter. */
    public java.util.List<MiriVelObjectInfo> _queryMiriVelObject_InfoList(String key) {
        // Builds an equality condition on the LOCATION_ID column and loads every matching row into
        // a new list. The list is empty when no row has that value.
        return queryBuilder().where(Properties.LocationId.eq(key)).list();
    }
}
