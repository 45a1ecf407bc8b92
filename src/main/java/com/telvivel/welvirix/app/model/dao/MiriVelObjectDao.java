/*
 * Maps MiriVelObject entities to the OBJECT_RECOGNITION_OBJECT table, using the same bind and read
 * pattern as the boundary DAO, with four columns whose key is the third. Each row can point to a
 * data row and a boundary row. buildSelectSql left-joins both, and loadCurrent splits a joined row
 * into the object, its data entity and its boundary, in that column order. loadByDataPk keeps one
 * cached query on the data key and hands each thread its own copy. The relation and query paths
 * need the session from the two-argument constructor.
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

/** 
 * DAO for table "OBJECT_RECOGNITION_OBJECT".
*/
public class MiriVelObjectDao extends AbstractDao<MiriVelObject, String> {

    /**
     * The literal name is repeated in createTable, dropTable and buildSelectSql, so a rename must
     * change all of them.
     */
    public static final String TABLENAME = "OBJECT_RECOGNITION_OBJECT";

    /**
     * Properties of entity MiriVelObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals here are cursor offsets in readEntity. Bind indexes are the ordinal plus one,
         * so the key at ordinal 2 binds at index 3.
         */
        public final static Property miriVelDataPK = new Property(0, String.class, "miriVelDataPK", false, "OBJECT_RECOGNITION_DATA_PK");
        public final static Property miriVelObjectBoundaryPK = new Property(1, String.class, "miriVelObjectBoundaryPK", false, "OBJECT_RECOGNITION_OBJECT_BOUNDARY_PK");
        public final static Property primaryKey = new Property(2, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property miriVelIdentifier = new Property(3, String.class, "miriVelIdentifier", false, "OBJECT_RECOGNITION_IDENTIFIER");
    }

    /**
     * Built on the first call to loadByDataPk and then shared. Its parameter is set per call on a
     * thread-local copy.
     */
    private Query<MiriVelObject> loadByDataPkQuery;

    /**
     * Null when only a DaoConfig is given; attachEntity, buildSelectSql and loadCurrent need it.
     */
    private DaoSession daoSession;

    private String selectSql;


    public MiriVelObjectDao(DaoConfig config) {
        super(config);
    }
    
    public MiriVelObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two foreign key columns are plain TEXT with no REFERENCES clause, so the database
        // does not check that they point to existing rows.
        db.execSQL("CREATE TABLE " + constraint + "\"OBJECT_RECOGNITION_OBJECT\" (" +
                "\"OBJECT_RECOGNITION_DATA_PK\" TEXT," + // 0: miriVelDataPK
                "\"OBJECT_RECOGNITION_OBJECT_BOUNDARY_PK\" TEXT," + // 1: miriVelObjectBoundaryPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 2: primaryKey
                "\"OBJECT_RECOGNITION_IDENTIFIER\" TEXT);"); // 3: miriVelIdentifier
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OBJECT_RECOGNITION_OBJECT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MiriVelObject entity) {
        // Clearing first makes each skipped null field bind as SQL NULL, not as a value left from
        // an earlier entity.
        stmt.clearBindings();
 
        // OBJECT_RECOGNITION_DATA_PK takes getApplianceId and OBJECT_RECOGNITION_IDENTIFIER takes
        // getDescription. readEntity uses the matching setters, so the two must change together.
        String miriVelDataPK = entity.getApplianceId();
        if (miriVelDataPK != null) {
            stmt.bindString(1, miriVelDataPK);
        }
 
        String miriVelObjectBoundaryPK = entity.getBoundaryId();
        if (miriVelObjectBoundaryPK != null) {
            stmt.bindString(2, miriVelObjectBoundaryPK);
        }
        // The object id is bound with no null check because its column is the NOT NULL primary
        // key.
        stmt.bindString(3, entity.getObjectId());
 
        String miriVelIdentifier = entity.getDescription();
        if (miriVelIdentifier != null) {
            stmt.bindString(4, miriVelIdentifier);
        }
    }
    
    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MiriVelObject entity) {
        // Mirrors the DatabaseStatement version for SQLiteStatement; changes must go into both.
        stmt.clearBindings();
 
        String miriVelDataPK = entity.getApplianceId();
        if (miriVelDataPK != null) {
            stmt.bindString(1, miriVelDataPK);
        }
 
        String miriVelObjectBoundaryPK = entity.getBoundaryId();
        if (miriVelObjectBoundaryPK != null) {
            stmt.bindString(2, miriVelObjectBoundaryPK);
        }
        stmt.bindString(3, entity.getObjectId());
 
        String miriVelIdentifier = entity.getDescription();
        if (miriVelIdentifier != null) {
            stmt.bindString(4, miriVelIdentifier);
        }
    }

    @Override
    protected final void attachEntity(MiriVelObject entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // PRIMARY_KEY is the third column, so with offset 0 the key is at index 2.
        return cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public MiriVelObject readEntity(Cursor cursor, int offset) {
        // isNull turns SQL NULL in the three nullable columns into Java null; the key is read
        // directly.
        MiriVelObject entity = new MiriVelObject(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // miriVelDataPK
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // miriVelObjectBoundaryPK
            cursor.getString(offset + 2), // primaryKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // miriVelIdentifier
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MiriVelObject entity, int offset) {
        // Overwrites every field of an existing instance from the row, in the constructor's order.
        entity.setApplianceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBoundaryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObjectId(cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MiriVelObject entity, long rowId) {
        // The text id is the key, so the rowId from the insert is ignored.
        return entity.getObjectId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MiriVelObject entity) {
        if(entity != null) {
            return entity.getObjectId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MiriVelObject entity) {
        // Always throws; use getKey to check for a missing key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }    

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Returns the objects whose OBJECT_RECOGNITION_DATA_PK equals the given key. */
    public List<MiriVelObject> loadByDataPk(String dataPk) {
        // Locking on this DAO means only one thread builds the shared query. Later calls skip the
        // build but still pass through the lock.
        synchronized (this) {
            if (loadByDataPkQuery == null) {
                QueryBuilder<MiriVelObject> queryBuilder = queryBuilder();
                // The eq with null is a placeholder for parameter 0; setParameter puts in the real
                // key on each call.
                queryBuilder.where(Properties.miriVelDataPK.eq((Object) null));
                loadByDataPkQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not race with other threads using the shared query.
        Query<MiriVelObject> query = loadByDataPkQuery.forCurrentThread();
        query.setParameter(0, dataPk);
        return query.list();
    }
    
    /** Builds the SELECT clause that joins the related data and boundary rows. */
    protected String buildSelectSql() {
        // Not synchronized; concurrent first calls may each build the string, but the text is the
        // same.
        if(selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order is object (T), then data (T0), then boundary (T1), and loadCurrent
            // reads them at offsets in that same order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMiriVelDataDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getMiriVelObjectBoundaryDao().getAllColumns());
            builder.append(" FROM OBJECT_RECOGNITION_OBJECT T");
            // Both joins are LEFT JOINs, so an object with a missing or unmatched data or boundary
            // key still appears, with NULL columns for that side.
            builder.append(" LEFT JOIN OBJECT_RECOGNITION_DATA T0 ON T.\"OBJECT_RECOGNITION_DATA_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(" LEFT JOIN OBJECT_RECOGNITION_OBJECT_BOUNDARY T1 ON T.\"OBJECT_RECOGNITION_OBJECT_BOUNDARY_PK\"=T1.\"PRIMARY_KEY\"");
            // The trailing space lets WHERE text follow directly.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    /** Reads the entity at the cursor position together with its joined data and boundary. */
    protected MiriVelObject loadCurrent(Cursor cursor, boolean lock) {
        MiriVelObject entity = loadCurrent(cursor, 0, lock);
        // Worked offsets: the object's 4 columns are at 0 to 3, so the data entity starts at 4,
        // and the boundary starts at 4 plus the data DAO's column count.
        int offset = getAllColumns().length;
        entity.setAppliance(loadCurrentOther(daoSession.getMiriVelDataDao(), cursor, offset));
        offset += daoSession.getMiriVelDataDao().getAllColumns().length;
        // The boundary DAO's five columns are read last, matching the T1 columns at the end of the
        // SELECT.
        entity.setBoundary(loadCurrentOther(daoSession.getMiriVelObjectBoundaryDao(), cursor, offset));
        return entity;
    }

    /** Loads the entity with the given key together with its related entities. */
    public MiriVelObject loadByPrimaryKey(String key) {
        // The key is sent as the text it is stored as, so any text key can match.
        assertSinglePk();
        // A null key returns null without a query.
        if(key == null) { return null; }
        StringBuilder builder = new StringBuilder(buildSelectSql());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
        	// No row gives null and more than one gives IllegalStateException, so callers get one
        	// entity or none.
        	if(!cursor.moveToFirst()) {
        		return null;
        	} else if (!cursor.isLast()){
        		throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
        	} else {
                // Passing true makes loadCurrent lock the identity scope for this single read.
                return loadCurrent(cursor, true);
            }
        } finally {
            cursor.close();
        }
    }

    /** Reads all available elements from the given cursor and returns a list. */
    public List<MiriVelObject> loadAllWithRelationsFromCursor(Cursor cursor) {
        // With no rows the list is empty and the identity scope is not locked.
        int count = cursor.getCount();
        List<MiriVelObject> list = new ArrayList<MiriVelObject>(count);
        
        if (cursor.moveToFirst()) {
            if(identityScope != null) {
                // One lock covers the whole loop and is released in finally even if a row fails,
                // so rows load with lock false. reserveRoom prepares the scope for count entries.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do{
                    list.add(loadCurrent(cursor, false));
                }while(cursor.moveToNext());
            } finally {
                if(identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /** Reads all elements with their related entities from the cursor and closes it. */
    protected List<MiriVelObject> loadAllWithRelationsAndCloseCursor(Cursor cursor) {
        // Closes the cursor whether reading succeeds or throws.
        try {
        	return loadAllWithRelationsFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MiriVelObject> queryRawWithRelations(String where, String... selectionArgs) {
        // where is added right after the SELECT, so it must carry its own WHERE keyword and refer
        // to T, T0 or T1. selectionArgs fill its ? placeholders.
        return loadAllWithRelationsAndCloseCursor(db.rawQuery(buildSelectSql() + where, selectionArgs));
    }

}
