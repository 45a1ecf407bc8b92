/*
 * Maps MiriVelAdvice entities to rows of MIRI_VEL_ADVICE for greenDAO, with a Long key in
 * ADVICE_ID. Because ADVICE_ID is declared INTEGER PRIMARY KEY, it aliases SQLite's row id: an
 * insert with no adviceId gets an id assigned, and updateKeyAfterInsert copies it back into the
 * entity. Reads and writes follow the column order OBJECT_ID, ADVICE_ID, TITLE, TEXT, and
 * attachEntity hands loaded entities the session.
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
 * DAO for table "MIRI_VEL_ADVICE": the columns follow the persisted properties of MiriVelAdvice in order.
 * The key is adviceId.
 */
public class MiriVelAdviceDao extends AbstractDao<MiriVelAdvice, Long> {

    public static final String TABLENAME = "MIRI_VEL_ADVICE";

    /** Properties of entity MiriVelAdvice, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property ObjectId = new Property(0, Long.class, "objectId", false, "OBJECT_ID");
        /**
         * Key property at ordinal 1, bound at index 2 and read from offset + 1; being a Long, it
         * maps to INTEGER.
         */
        public final static Property AdviceId = new Property(1, Long.class, "adviceId", true, "ADVICE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
    }

    /**
     * Left null by the one-argument constructor, in which case no session reaches the entity.
     */
    private AbstractDaoSession daoSession;

    public MiriVelAdviceDao(DaoConfig config) {
        super(config);
    }

    public MiriVelAdviceDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ADVICE_ID has no NOT NULL, so a NULL there makes SQLite pick the next row id instead of
        // rejecting the row.
        db.execSQL("CREATE TABLE " + constraint + "\"MIRI_VEL_ADVICE\" (" + //
                "\"OBJECT_ID\" INTEGER" + "," + //
                "\"ADVICE_ID\" INTEGER PRIMARY KEY" + "," + //
                "\"TITLE\" TEXT" + "," + //
                "\"TEXT\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIRI_VEL_ADVICE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MiriVelAdvice entity) {
        // Clearing first ensures a null adviceId binds as NULL, which is what triggers automatic
        // id assignment.
        stmt.clearBindings();
        Long vObjectId = entity.getObjectId();
        if (vObjectId != null) {
            stmt.bindLong(1, vObjectId);
        }
        // A given adviceId, say 42, becomes the row id itself, while a null one is left for SQLite
        // to assign.
        Long vAdviceId = entity.getAdviceId();
        if (vAdviceId != null) {
            stmt.bindLong(2, vAdviceId);
        }
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(3, vTitle);
        }
        String vText = entity.getText();
        if (vText != null) {
            stmt.bindString(4, vText);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MiriVelAdvice entity) {
        // Makes the same bindings as the overload above, for Android's SQLiteStatement.
        stmt.clearBindings();
        Long vObjectId = entity.getObjectId();
        if (vObjectId != null) {
            stmt.bindLong(1, vObjectId);
        }
        Long vAdviceId = entity.getAdviceId();
        if (vAdviceId != null) {
            stmt.bindLong(2, vAdviceId);
        }
        String vTitle = entity.getTitle();
        if (vTitle != null) {
            stmt.bindString(3, vTitle);
        }
        String vText = entity.getText();
        if (vText != null) {
            stmt.bindString(4, vText);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads ADVICE_ID as a Long, or null for a NULL column.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    @Override
    public MiriVelAdvice readEntity(Cursor cursor, int offset) {
        // The arguments run in column order: with offset 2, OBJECT_ID comes from column 2 and TEXT
        // from column 5.
        MiriVelAdvice entity = new MiriVelAdvice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MiriVelAdvice entity, int offset) {
        // Refills every field of the instance and clears any field whose column is NULL.
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdviceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MiriVelAdvice entity, long rowId) {
        // Writes the assigned id into the entity: an insert with adviceId null that gets row id 7
        // leaves the entity with adviceId 7 and key 7.
        entity.setAdviceId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MiriVelAdvice entity) {
        return entity != null ? entity.getAdviceId() : null;
    }

    @Override
    public boolean hasKey(MiriVelAdvice entity) {
        // Returns false before the first insert when no adviceId was set, and needs a non-null
        // entity.
        return entity.getAdviceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(MiriVelAdvice entity) {
        super.attachEntity(entity);
        if (daoSession instanceof WelviRixDaoSession) {
            // Attaches through attachDaoSession, only for a WelviRixDaoSession.
            entity.attachDaoSession((WelviRixDaoSession) daoSession);
        }
    }

}
