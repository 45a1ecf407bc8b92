/*
 * Maps MiriVelObjectBoundary entities to rows of the OBJECT_RECOGNITION_OBJECT_BOUNDARY table for
 * greenDAO's AbstractDao. bindValues writes an entity into an insert or update statement, and
 * readEntity and readKey turn a cursor row back into an entity. Every read and bind uses the
 * column order fixed by Properties and createTable. The relation methods build a SELECT that
 * left-joins OBJECT_RECOGNITION_OBJECT, and loadCurrent then reads the boundary columns first and
 * the joined object columns after them. These relation paths need the session given to the
 * two-argument constructor.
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

/** 
 * DAO for table "OBJECT_RECOGNITION_OBJECT_BOUNDARY".
*/
public class MiriVelObjectBoundaryDao extends AbstractDao<MiriVelObjectBoundary, String> {

    /**
     * The table name here must match the literal name in createTable, dropTable and
     * buildSelectSql, which spell it out rather than using this constant.
     */
    public static final String TABLENAME = "OBJECT_RECOGNITION_OBJECT_BOUNDARY";

    /**
     * Properties of entity MiriVelObjectBoundary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is the cursor offset read in
         * readEntity. Statement bind indexes are that ordinal plus one. Only primaryKey is flagged
         * true as the key.
         */
        public final static Property miriVelObjectPK = new Property(0, String.class, "miriVelObjectPK", false, "OBJECT_RECOGNITION_OBJECT_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property xColumn = new Property(2, Integer.class, "x", false, "X");
        public final static Property yColumn = new Property(3, Integer.class, "y", false, "Y");
        public final static Property radius = new Property(4, Integer.class, "radius", false, "RADIUS");
    }

    /**
     * Set only by the two-argument constructor. attachEntity, buildSelectSql and loadCurrent
     * dereference it, so a DAO built with just a DaoConfig can't run those paths.
     */
    private DaoSession daoSession;

    /**
     * Cached join SELECT, built on first use by buildSelectSql and reused for every later query.
     */
    private String selectSql;

    public MiriVelObjectBoundaryDao(DaoConfig config) {
        super(config);
    }
    
    public MiriVelObjectBoundaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OBJECT_RECOGNITION_OBJECT_BOUNDARY\" (" +
                "\"OBJECT_RECOGNITION_OBJECT_PK\" TEXT," + // 0: miriVelObjectPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"X\" INTEGER," + // 2: x
                "\"Y\" INTEGER," + // 3: y
                "\"RADIUS\" INTEGER);"); // 4: radius
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OBJECT_RECOGNITION_OBJECT_BOUNDARY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MiriVelObjectBoundary entity) {
        // Clearing first makes any parameter skipped below for a null field bind as SQL NULL,
        // rather than keeping a value from the statement's previous entity.
        stmt.clearBindings();
 
        String miriVelObjectPK = entity.getObjectId();
        if (miriVelObjectPK != null) {
            stmt.bindString(1, miriVelObjectPK);
        }
        // The key is bound with no null check. Its column is NOT NULL, so an entity must carry a
        // boundary id before it is inserted or updated.
        stmt.bindString(2, entity.getBoundaryId());
 
        // Column X takes getMinValue, Y takes getMaxValue and RADIUS takes getThreshold.
        // readEntity fills the matching setters from the same columns, so both sides must change
        // together.
        Integer x = entity.getMinValue();
        if (x != null) {
            stmt.bindLong(3, x);
        }
 
        Integer y = entity.getMaxValue();
        if (y != null) {
            stmt.bindLong(4, y);
        }
 
        Integer radius = entity.getThreshold();
        if (radius != null) {
            stmt.bindLong(5, radius);
        }
    }
    
    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MiriVelObjectBoundary entity) {
        // Same binding as the DatabaseStatement version above, for the platform SQLiteStatement;
        // keep the two in step.
        stmt.clearBindings();
 
        String miriVelObjectPK = entity.getObjectId();
        if (miriVelObjectPK != null) {
            stmt.bindString(1, miriVelObjectPK);
        }
        stmt.bindString(2, entity.getBoundaryId());
 
        Integer x = entity.getMinValue();
        if (x != null) {
            stmt.bindLong(3, x);
        }
 
        Integer y = entity.getMaxValue();
        if (y != null) {
            stmt.bindLong(4, y);
        }
 
        Integer radius = entity.getThreshold();
        if (radius != null) {
            stmt.bindLong(5, radius);
        }
    }

    @Override
    protected final void attachEntity(MiriVelObjectBoundary entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, the entity also receives the session.
        entity.attach(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // PRIMARY_KEY is the second column, so for a row starting at offset 0 the key is read from
        // index 1.
        return cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public MiriVelObjectBoundary readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that SQL NULL becomes a Java null Integer or
        // String instead of 0 or an empty value. The key column is read directly because it can't
        // be NULL.
        MiriVelObjectBoundary entity = new MiriVelObjectBoundary(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // miriVelObjectPK
            cursor.getString(offset + 1), // primaryKey
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // x
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // y
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // radius
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MiriVelObjectBoundary entity, int offset) {
        // Refreshes an existing instance in place from the row, column by column, in the same
        // order as the constructor call above.
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBoundaryId(cursor.getString(offset + 1));
        entity.setMinValue(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMaxValue(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setThreshold(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MiriVelObjectBoundary entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowId is not used and nothing is
        // written back to the entity.
        return entity.getBoundaryId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MiriVelObjectBoundary entity) {
        if(entity != null) {
            return entity.getBoundaryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MiriVelObjectBoundary entity) {
        // Every call throws, so callers must test getKey for null instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }    

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Builds the SELECT clause that joins the related OBJECT_RECOGNITION_OBJECT row. */
    protected String buildSelectSql() {
        // The check is not synchronized. Two threads may both build the string, but they build
        // identical text.
        if(selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Boundary columns come first with alias T, then the object columns with alias T0.
            // loadCurrent depends on this order when it splits the row.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMiriVelObjectDao().getAllColumns());
            builder.append(" FROM OBJECT_RECOGNITION_OBJECT_BOUNDARY T");
            // A LEFT JOIN keeps boundaries whose object key is NULL or matches no row; those rows
            // come back with the object columns all NULL.
            builder.append(" LEFT JOIN OBJECT_RECOGNITION_OBJECT T0 ON T.\"OBJECT_RECOGNITION_OBJECT_PK\"=T0.\"PRIMARY_KEY\"");
            // The trailing space lets callers append WHERE text directly.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    /** Reads the entity at the cursor position together with its joined MiriVelObject. */
    protected MiriVelObjectBoundary loadCurrent(Cursor cursor, boolean lock) {
        // Reads columns 0 to 4 as the boundary. The joined object starts at
        // getAllColumns().length, which is 5 here, so its first column is at index 5.
        MiriVelObjectBoundary entity = loadCurrent(cursor, 0, lock);
        entity.setMiriVelObject(loadCurrentOther(daoSession.getMiriVelObjectDao(), cursor, getAllColumns().length));
        return entity;
    }

    /** Loads the entity with the given key together with its related entity. */
    public MiriVelObjectBoundary loadByPrimaryKey(String key) {
        // The key is passed as the text it is stored as, so any text key can be looked up here.
        assertSinglePk();
        // A null key returns null at once without querying.
        if(key == null) { return null; }
        StringBuilder builder = new StringBuilder(buildSelectSql());
        builder.append("WHERE ");
        // Appends the key column as an equality with one placeholder, which keyArray below fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
        	// No row gives null and a second row raises IllegalStateException, so the caller gets
        	// either one entity or none.
        	if(!cursor.moveToFirst()) {
        		return null;
        	} else if (!cursor.isLast()){
        		throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
        	} else {
                // Passing true lets loadCurrent lock the identity scope for this single read.
                return loadCurrent(cursor, true);
            }
        } finally {
            cursor.close();
        }
    }

    /** Reads all available elements from the given cursor and returns a list. */
    public List<MiriVelObjectBoundary> loadAllWithRelationsFromCursor(Cursor cursor) {
        // An empty cursor skips the loop and returns an empty list without taking the identity
        // scope lock.
        int count = cursor.getCount();
        List<MiriVelObjectBoundary> list = new ArrayList<MiriVelObjectBoundary>(count);
        
        if (cursor.moveToFirst()) {
            if(identityScope != null) {
                // The scope is locked once for the whole loop and released in finally, so each row
                // is loaded with lock false. reserveRoom sizes the scope for count entries.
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
    protected List<MiriVelObjectBoundary> loadAllWithRelationsAndCloseCursor(Cursor cursor) {
        // The cursor is closed even if reading a row throws.
        try {
        	return loadAllWithRelationsFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MiriVelObjectBoundary> queryRawWithRelations(String where, String... selectionArgs) {
        // where is appended right after the join SELECT and its trailing space, so it must start
        // with its own keyword such as WHERE and use T or T0 to name columns. selectionArgs fill
        // its placeholders.
        return loadAllWithRelationsAndCloseCursor(db.rawQuery(buildSelectSql() + where, selectionArgs));
    }

}
