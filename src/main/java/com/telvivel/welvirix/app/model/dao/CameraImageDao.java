/*
 * Maps CameraImage entities to the CAMERA_IMAGE table through greenDAO. The Properties indices,
 * the CREATE TABLE column order, the 1-based bind positions and the cursor offsets all follow the
 * same ten-column order, so a change to one must be made in all four. Reads that need related rows
 * share one cached SELECT that left-joins the header and object recognition tables. Each joined
 * row is then split by column offsets into the image and its two related entities. Writes bind
 * fields by position and leave null fields unbound. The join features and attachEntity use the
 * DaoSession, which only the two-argument constructor stores.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.greendao.identityscope.IdentityScope;

/**
 * Entities are keyed by their String PRIMARY_KEY value, not by SQLite's numeric rowid.
 */
public class CameraImageDao extends AbstractDao<CameraImage, String> {

    public static final String TABLENAME = "CAMERA_IMAGE";

    /**
     * Each Property's first argument is its column index in this table's column list and in
     * readEntity; the true flag marks PRIMARY_KEY as the single key column.
     */
    public static class Properties {
        public static final Property cameraImageHeaderPk = new Property(0, String.class,
                "cameraImageHeaderPK", false, "CAMERA_IMAGE_HEADER_PK");
        public static final Property miriVelDataPk = new Property(1, String.class,
                "miriVelDataPK", false, "OBJECT_RECOGNITION_DATA_PK");
        public static final Property primaryKey = new Property(2, String.class, "primaryKey",
                true, "PRIMARY_KEY");
        public static final Property feature = new Property(3, String.class, "feature", false,
                "FEATURE");
        public static final Property previewImageId = new Property(4, String.class,
                "previewImageId", false, "PREVIEW_IMAGE_ID");
        public static final Property detailImageId = new Property(5, String.class,
                "detailImageId", false, "DETAIL_IMAGE_ID");
        public static final Property timestamp = new Property(6, Long.class, "timestamp", false,
                "TIMESTAMP");
        public static final Property quality = new Property(7, String.class, "quality", false,
                "QUALITY");
        public static final Property recognitionState = new Property(8, String.class,
                "recognitionState", false, "RECOGNITION_STATE");
        public static final Property recommendationsEnabled = new Property(9, Boolean.class,
                "recommendationsEnabled", false, "RECOMMENDATIONS_ENABLED");
    }

    /**
     * Built on the first call to findByHeaderPk while holding the DAO's lock, then reused, with
     * its one parameter set on each call.
     */
    private Query<CameraImage> cameraImagesByHeaderQuery;
    private DaoSession daoSession;

    /**
     * Cached join SELECT text; stays null until buildSelectSql first runs.
     */
    private String selectSql;

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite fails the statement when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAMERA_IMAGE\"";
        db.execSQL(sql);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Bind position n in bindValues is column n-1 here. PRIMARY_KEY is TEXT and NOT NULL, so
        // the entity supplies its key and SQLite does not generate one.
        db.execSQL("CREATE TABLE " + constraint + "\"CAMERA_IMAGE\" (" +
                "\"CAMERA_IMAGE_HEADER_PK\" TEXT," + // 0: cameraImageHeaderPK
                "\"OBJECT_RECOGNITION_DATA_PK\" TEXT," + // 1: miriVelDataPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 2: primaryKey
                "\"FEATURE\" TEXT," + // 3: feature
                "\"PREVIEW_IMAGE_ID\" TEXT," + // 4: previewImageId
                "\"DETAIL_IMAGE_ID\" TEXT," + // 5: detailImageId
                "\"TIMESTAMP\" INTEGER," + // 6: timestamp
                "\"QUALITY\" TEXT," + // 7: quality
                "\"RECOGNITION_STATE\" TEXT," + // 8: recognitionState
                "\"RECOMMENDATIONS_ENABLED\" INTEGER);"); // 9: recommendationsEnabled
    }

    public CameraImageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Only this constructor keeps the session; buildSelectSql, loadCurrentWithRelations,
     * findByHeaderPk's callers and attachEntity read daoSession.
     */
    public CameraImageDao(DaoConfig config,
            DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(CameraImage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Builds (once) the SELECT joining the header and object recognition tables. */
    protected String buildSelectSql() {
        // The text is built once and cached, so later calls return the same string and the column
        // lists are those present at first use.
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Column groups go in the order image, header, recognition data;
            // loadCurrentWithRelations depends on that order to find where each group starts.
            SqlUtils.appendColumns(builder, "T0", daoSession.getCameraImageHeaderDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getMiriVelDataDao().getAllColumns());
            builder.append(" FROM CAMERA_IMAGE T");
            // LEFT JOIN keeps images whose foreign key is null or matches no row; the joined
            // columns then come back as NULL.
            builder.append(" LEFT JOIN CAMERA_IMAGE_HEADER T0 ON T.\"CAMERA_IMAGE_HEADER_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(" LEFT JOIN OBJECT_RECOGNITION_DATA T1 ON T.\"OBJECT_RECOGNITION_DATA_PK\"=T1.\"PRIMARY_KEY\"");
            // The trailing space lets loadByRowId and queryRaw append their clause directly.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    @Override
    public boolean hasKey(CameraImage entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    public List<CameraImage> loadEntities(Cursor cursor) {
        // The cursor's count sizes the list and the identity scope up front; an empty cursor skips
        // the loading and returns an empty list.
        int count = cursor.getCount();
        List<CameraImage> list = new ArrayList<CameraImage>(count);
        if (cursor.moveToFirst()) {
            IdentityScope<String, CameraImage> identityScope = this.identityScope;
            if (identityScope != null) {
                // The scope is locked once for the whole batch, which is why each row below loads
                // with lock set to false; the finally block releases it even if a row fails.
                identityScope.lock();
                this.identityScope.reserveRoom(count);
            }
            try {
                boolean keepGoing = true;
                // The first row is loaded before the loop because moveToFirst already positioned
                // the cursor; the loop then advances before each further load.
                list.add(loadCurrentWithRelations(cursor, false));
                while (keepGoing) {
                    keepGoing = cursor.moveToNext();
                    if (keepGoing) {
                        list.add(loadCurrentWithRelations(cursor, false));
                    }
                }
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected CameraImage loadCurrentWithRelations(Cursor cursor, boolean lock) {
        // Reads the image itself from the columns starting at index 0.
        CameraImage entity = loadCurrent(cursor, 0, lock);
        // The header's columns start right after this table's. With ten image columns and three
        // header columns, the header is read from index 10 and the recognition data from index 13.
        int offset = getAllColumns().length;
        entity.setRecognitionState(loadCurrentOther(daoSession.getCameraImageHeaderDao(), cursor, offset));

        offset += daoSession.getCameraImageHeaderDao().getAllColumns().length;
        entity.setMiriVelData(loadCurrentOther(daoSession.getMiriVelDataDao(), cursor,
                offset));
        return entity;
    }

    /**
     * Loads an entity together with its joined entities by its key.
     */
    public CameraImage loadByRowId(String rowId) {
        // Exactly one key column is required because only one parameter is bound. The rowId is
        // sent as it is and compared with T."PRIMARY_KEY". A null rowId returns null
        // without running a query.
        assertSinglePk();
        if (rowId == null) {
            return null;
        }
        // The WHERE clause compares T's key column with a single ? placeholder filled from params.
        StringBuilder builder = new StringBuilder(buildSelectSql());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        String[] params = new String[1];
        params[0] = rowId.toString();
        Cursor cursor = db.rawQuery(sql, params);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // A second row under the same key raises an error instead of returning the first; the
            // finally block still closes the cursor.
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was "
                        + cursor.getCount());
            }
            // lock is true here because, unlike loadEntities, no batch lock on the identity scope
            // is held.
            return loadCurrentWithRelations(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /**
     * Closes the cursor whether loading succeeds or throws.
     */
    protected List<CameraImage> loadAndClose(Cursor cursor) {
        try {
            return loadEntities(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CameraImage> queryRaw(String where, String... selectionArgs) {
        // The caller's text is appended right after the join SELECT, so it should begin with a
        // clause such as WHERE and may use the aliases T, T0 and T1; selectionArgs fill its ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(buildSelectSql() + where, selectionArgs);
        return loadAndClose(cursor);
    }

    @Override
    public CameraImage readEntity(Cursor cursor, int offset) {
        // Builds a new image from ten consecutive columns starting at offset. Every column except
        // the primary key is null-checked, TIMESTAMP is read as a long, and
        // RECOMMENDATIONS_ENABLED turns a stored 0 or 1 into false or true.
        CameraImage entity = new CameraImage(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cameraImageHeaderPK
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // miriVelDataPK
                cursor.getString(offset + 2), // primaryKey
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // feature
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // previewImageId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // detailImageId
                cursor.isNull(offset + 6) ? null : Long.valueOf(cursor.getLong(offset + 6)), // timestamp
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // quality
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // recognitionState

                cursor.isNull(offset + 9) ? null : Boolean.valueOf(cursor.getShort(offset + 9) != 0) // recommendationsEnabled
                );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CameraImage entity, int offset) {
        // Fills an existing instance in place from columns starting at offset, setting a field to
        // null where its column is NULL.
        entity.setRecognitionStateId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMiriVelDataId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestamp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedAt(cursor.isNull(offset + 6) ? null : Long.valueOf(cursor.getLong(offset + 6)));
        entity.setLabel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRecommendationsEnabled(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Index 2 is PRIMARY_KEY, so the key is read without building the entity.
        return cursor.getString(offset + 2);
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CameraImage entity, long rowId) {
        // The key is the entity's own text id, so SQLite's numeric rowId is ignored and the id
        // already set is returned.
        return entity.getId();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Returns the camera images referencing the given header primary key. */
    public List<CameraImage> findByHeaderPk(String headerPk) {
        // Only the lazy build is synchronized, so concurrent callers share one built query.
        synchronized (this) {
            if (cameraImagesByHeaderQuery == null) {
                QueryBuilder<CameraImage> queryBuilder = queryBuilder();
                // eq(null) creates a placeholder parameter at index 0, which setParameter fills on
                // each call.
                queryBuilder.where(Properties.cameraImageHeaderPk.eq(null));
                cameraImagesByHeaderQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter does not
        // disturb other threads running the same query.
        Query<CameraImage> query = cameraImagesByHeaderQuery.forCurrentThread();
        // A null headerPk is bound as NULL, and because = NULL is never true in SQL, the result is
        // then an empty list.
        query.setParameter(0, headerPk);
        return query.list();
    }

    @Override
    protected final void attachEntity(CameraImage entity) {
        super.attachEntity(entity);
        // Hands the session to the entity after the base class has done its own attaching.
        entity.attachDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CameraImage entity) {
        // A prepared statement keeps earlier bindings, so they are cleared first; a field left
        // unbound is then stored as NULL.
        stmt.clearBindings();

        String recognitionStateId = entity.getRecognitionStateId();
        if (recognitionStateId != null) {
            stmt.bindString(1, recognitionStateId);
        }

        String miriVelDataId = entity.getMiriVelDataId();
        if (miriVelDataId != null) {
            stmt.bindString(2, miriVelDataId);
        }
        // The key is bound without a null check because the column is NOT NULL.
        stmt.bindString(3, entity.getId());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }

        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(5, imageName);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(6, timestamp);
        }

        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(7, createdAt);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(8, label);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(9, location);
        }

        Boolean recommendationsEnabled = entity.getRecommendationsEnabled();
        if (recommendationsEnabled != null) {
            // Booleans are stored as 1 or 0 in the INTEGER column, matching the != 0 test used
            // when reading.
            stmt.bindLong(10, recommendationsEnabled ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CameraImage entity) {
        // Same bindings as the SQLiteStatement overload, through greenDAO's statement wrapper; the
        // two must stay in step.
        stmt.clearBindings();

        String recognitionStateId = entity.getRecognitionStateId();
        if (recognitionStateId != null) {
            stmt.bindString(1, recognitionStateId);
        }

        String miriVelDataId = entity.getMiriVelDataId();
        if (miriVelDataId != null) {
            stmt.bindString(2, miriVelDataId);
        }
        stmt.bindString(3, entity.getId());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }

        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(5, imageName);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(6, timestamp);
        }

        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(7, createdAt);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(8, label);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(9, location);
        }

        Boolean recommendationsEnabled = entity.getRecommendationsEnabled();
        if (recommendationsEnabled != null) {
            stmt.bindLong(10, recommendationsEnabled ? 1L : 0L);
        }
    }

}
