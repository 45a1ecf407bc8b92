/*
 * Maps PredictionBox objects to rows of a seven-column SQLite table through greenDAO's
 * AbstractDao, keyed by the text column PRIMARY_KEY. The bindValues overloads write the fields to
 * parameters 1 to 7 in column order; readKey and the readEntity overloads read the same order back
 * from a cursor at a given offset. Three text fields and four nullable Double measures are stored,
 * the Doubles as REAL, so a missing value round-trips as null, not 0.0. queryForImageDetection
 * selects boxes by TARGET_ID, and attachEntity passes a WelviRixDaoSession to each entity it
 * attaches.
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
 * DAO for table "PREDICTION_BOX": the columns follow the persisted properties of PredictionBox in order.
 * The key is primaryKey.
 */
public class PredictionBoxDao extends AbstractDao<PredictionBox, String> {

    public static final String TABLENAME = "PREDICTION_BOX";

    /** Properties of entity PredictionBox, for QueryBuilder and for column names. */
    public static class Properties {
        /**
         * TargetId is an ordinary column at ordinal 0, the one queryForImageDetection filters on;
         * PrimaryKey at ordinal 1 is the key.
         */
        public final static Property TargetId = new Property(0, String.class, "targetId", false, "TARGET_ID");
        public final static Property PrimaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property Label = new Property(2, String.class, "label", false, "LABEL");
        /**
         * Confidence and the three Properties after it are nullable Doubles, each bound with
         * bindDouble only when present and read back as null from a NULL cell.
         */
        public final static Property Confidence = new Property(3, Double.class, "confidence", false, "CONFIDENCE");
        public final static Property LowerBound = new Property(4, Double.class, "lowerBound", false, "LOWER_BOUND");
        public final static Property UpperBound = new Property(5, Double.class, "upperBound", false, "UPPER_BOUND");
        public final static Property ExpectedValue = new Property(6, Double.class, "expectedValue", false, "EXPECTED_VALUE");
    }

    /**
     * Null when the one-argument constructor is used, and attachEntity then attaches nothing.
     */
    private AbstractDaoSession daoSession;

    public PredictionBoxDao(DaoConfig config) {
        super(config);
    }

    public PredictionBoxDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only PRIMARY_KEY rejects NULL; the four REAL columns accept it, matching the nullable
        // Double fields.
        db.execSQL("CREATE TABLE " + constraint + "\"PREDICTION_BOX\" (" + //
                "\"TARGET_ID\" TEXT" + "," + //
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"LABEL\" TEXT" + "," + //
                "\"CONFIDENCE\" REAL" + "," + //
                "\"LOWER_BOUND\" REAL" + "," + //
                "\"UPPER_BOUND\" REAL" + "," + //
                "\"EXPECTED_VALUE\" REAL" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PREDICTION_BOX\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PredictionBox entity) {
        // Clearing first makes each null field skipped below bind as SQL NULL instead of a value
        // left from a reused statement.
        stmt.clearBindings();
        String vTargetId = entity.getTargetId();
        if (vTargetId != null) {
            stmt.bindString(1, vTargetId);
        }
        String vPrimaryKey = entity.getPrimaryKey();
        if (vPrimaryKey != null) {
            stmt.bindString(2, vPrimaryKey);
        }
        String vLabel = entity.getLabel();
        if (vLabel != null) {
            stmt.bindString(3, vLabel);
        }
        // bindDouble takes a primitive double, so the Double is unboxed only after the null check;
        // a null confidence is stored as NULL.
        Double vConfidence = entity.getConfidence();
        if (vConfidence != null) {
            stmt.bindDouble(4, vConfidence);
        }
        Double vLowerBound = entity.getLowerBound();
        if (vLowerBound != null) {
            stmt.bindDouble(5, vLowerBound);
        }
        Double vUpperBound = entity.getUpperBound();
        if (vUpperBound != null) {
            stmt.bindDouble(6, vUpperBound);
        }
        Double vExpectedValue = entity.getExpectedValue();
        if (vExpectedValue != null) {
            stmt.bindDouble(7, vExpectedValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PredictionBox entity) {
        stmt.clearBindings();
        String vTargetId = entity.getTargetId();
        if (vTargetId != null) {
            stmt.bindString(1, vTargetId);
        }
        String vPrimaryKey = entity.getPrimaryKey();
        if (vPrimaryKey != null) {
            stmt.bindString(2, vPrimaryKey);
        }
        String vLabel = entity.getLabel();
        if (vLabel != null) {
            stmt.bindString(3, vLabel);
        }
        Double vConfidence = entity.getConfidence();
        if (vConfidence != null) {
            stmt.bindDouble(4, vConfidence);
        }
        Double vLowerBound = entity.getLowerBound();
        if (vLowerBound != null) {
            stmt.bindDouble(5, vLowerBound);
        }
        Double vUpperBound = entity.getUpperBound();
        if (vUpperBound != null) {
            stmt.bindDouble(6, vUpperBound);
        }
        Double vExpectedValue = entity.getExpectedValue();
        if (vExpectedValue != null) {
            stmt.bindDouble(7, vExpectedValue);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // PRIMARY_KEY is the second column, so the key is read at offset + 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public PredictionBox readEntity(Cursor cursor, int offset) {
        // The arguments follow column order: three strings at offsets 0 to 2, then four Doubles at
        // offsets 3 to 6, each NULL cell becoming null.
        PredictionBox entity = new PredictionBox( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PredictionBox entity, int offset) {
        entity.setTargetId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPrimaryKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The isNull checks keep NULL measures as null; without them getDouble would yield a
        // number in place of a missing value.
        entity.setConfidence(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLowerBound(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setUpperBound(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setExpectedValue(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
    }

    @Override
    protected final String updateKeyAfterInsert(PredictionBox entity, long rowId) {
        // The key is text, not the rowid, so rowId is ignored and the entity's own primaryKey is
        // returned.
        return entity.getPrimaryKey();
    }

    @Override
    public String getKey(PredictionBox entity) {
        return entity != null ? entity.getPrimaryKey() : null;
    }

    @Override
    public boolean hasKey(PredictionBox entity) {
        // A null primaryKey means no key, and inserting such an entity fails on PRIMARY_KEY's NOT
        // NULL constraint.
        return entity.getPrimaryKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(PredictionBox entity) {
        super.attachEntity(entity);
        // Only a WelviRixDaoSession is passed on; a null field or another session type makes
        // instanceof false.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attachToSession((WelviRixDaoSession) daoSession);
        }
    }

    /** Reads the boxes of one image detection, with the key as parameter. */
    public java.util.List<PredictionBox> queryForImageDetection(String key) {
        // TARGET_ID is an ordinary column, so one key can match several boxes, in no order the
        // query sets; with no match the list is empty.
        return queryBuilder().where(Properties.TargetId.eq(key)).list();
    }
}
