/*
 * Maps rows of the SMART_GROW_PLANT_PHASE_IMAGE table to DalnoMexPlantPhaseImage objects through
 * greenDAO, keyed by a text key that the entity supplies, not by the SQLite row id. bindValues
 * writes four entity fields into statement parameters 1 to 4, and both readEntity overloads read
 * them back from cursor positions offset+0 to offset+3. createTable, Properties, the binders and
 * the readers must therefore keep the same column order. queryByPodPk filters on the pod key
 * column with a cached template query. The deep methods join the pod table, read the image columns
 * first and the pod columns after them from the same row, and attach the pod with setPod.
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

public class DalnoMexPlantPhaseImageDao extends AbstractDao<DalnoMexPlantPhaseImage, String> {

    public static final String TABLENAME = "SMART_GROW_PLANT_PHASE_IMAGE";

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * all use it, so deep loading needs an instance built that way.
     */
    private WelviRixDaoSession daoSession;


    /**
     * Deep SELECT text, built on the first getSelectDeep call and reused afterwards.
     */
    private String selectDeepSql;

    /**
     * Ordinals 0 to 3 are the column positions; bindValues uses ordinal plus one, and readEntity
     * uses offset plus ordinal. Only primaryKey is flagged as the key.
     */
    public static class Properties {
        public final static Property podPk = new Property(0, String.class, "dalnoMexPlantPodDalnoMexPlantPhaseImagePK", false, "SMART_GROW_PLANT_POD_SMART_GROW_PLANT_PHASE_IMAGE_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property startingDay = new Property(2, Integer.class, "startingDay", false, "STARTING_DAY");
        public final static Property imgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");
    }


    public DalnoMexPlantPhaseImageDao(DaoConfig config) {
        super(config);
    }

    public DalnoMexPlantPhaseImageDao(DaoConfig config, WelviRixDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there, so
        // schema setup can call it repeatedly.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_GROW_PLANT_PHASE_IMAGE\" (" +
                "\"SMART_GROW_PLANT_POD_SMART_GROW_PLANT_PHASE_IMAGE_PK\" TEXT," + // 0: podPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: key
                "\"STARTING_DAY\" INTEGER," + // 2: index
                "\"IMG_URL\" TEXT);"); // 3: imageName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_GROW_PLANT_PHASE_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DalnoMexPlantPhaseImage entity) {
        // The statement is reused across entities; clearing it first makes every skipped null
        // field bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String podPK = entity.getPodId();
        if (podPK != null) {
            stmt.bindString(1, podPK);
        }
        // No null check here because PRIMARY_KEY is NOT NULL; Android's bindString throws
        // IllegalArgumentException on a null value.
        stmt.bindString(2, entity.getPhaseKey());
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(3, index);
        }
 
        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(4, imageName);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DalnoMexPlantPhaseImage entity) {
        // Same parameter layout as the SQLiteStatement overload, written through greenDAO's
        // Database wrapper; the two must change together.
        stmt.clearBindings();
 
        String podPK = entity.getPodId();
        if (podPK != null) {
            stmt.bindString(1, podPK);
        }
        stmt.bindString(2, entity.getPhaseKey());
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(3, index);
        }
 
        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(4, imageName);
        }
    }

    @Override
    protected final void attachEntity(DalnoMexPlantPhaseImage entity) {
        super.attachEntity(entity);
        // Runs after the superclass step, giving each loaded or inserted entity this DAO's
        // session.
        entity.attachDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 1 of this table, so at offset 4, where this table's columns follow
        // four others, it reads cursor column 5.
        return cursor.getString(offset + 1);
    }    

    @Override
    public DalnoMexPlantPhaseImage readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL as Java null, since getInt would return 0; column 1 has
        // no check because it is declared NOT NULL.
        DalnoMexPlantPhaseImage entity = new DalnoMexPlantPhaseImage(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // podPK
            cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // index
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // imageName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DalnoMexPlantPhaseImage entity, int offset) {
        entity.setPodId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPhaseKey(cursor.getString(offset + 1));
        entity.setIndex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setImageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DalnoMexPlantPhaseImage entity, long rowId) {
        // The key already lives on the entity, so the returned value is that text key and rowId is
        // not used.
        return entity.getPhaseKey();
    }
    
    @Override
    public String getKey(DalnoMexPlantPhaseImage entity) {
        if(entity != null) {
            return entity.getPhaseKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DalnoMexPlantPhaseImage entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    


    /**
     * Template for queryByPodPk, created on first use and guarded by synchronized(this).
     */
    private Query<DalnoMexPlantPhaseImage> phaseImagesQuery;

    /** Queries the phase images belonging to the pod with the given key. */
    public List<DalnoMexPlantPhaseImage> queryByPodPk(String podKey) {
        // The template query is built once under this lock and then reused. Each call sets the pod
        // key as parameter 0 on the object returned by forCurrentThread(), so the null given to the builder is
        // only a placeholder.
        synchronized (this) {
            if (phaseImagesQuery == null) {
                QueryBuilder<DalnoMexPlantPhaseImage> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.podPk.eq(null));
                phaseImagesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread copy, so concurrent callers with different pod
        // keys do not overwrite each other's parameter.
        Query<DalnoMexPlantPhaseImage> query = phaseImagesQuery.forCurrentThread();
        query.setParameter(0, podKey);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeepSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Image columns under alias T come first and pod columns under T0 follow, the order
            // loadCurrentDeep relies on.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDalnoMexPlantPodDao().getAllColumns());
            builder.append(" FROM SMART_GROW_PLANT_PHASE_IMAGE T");
            // LEFT JOIN keeps images whose pod key is null or matches no pod; in those rows all T0
            // columns are NULL.
            builder.append(" LEFT JOIN SMART_GROW_PLANT_POD T0 ON T.\"SMART_GROW_PLANT_POD_SMART_GROW_PLANT_PHASE_IMAGE_PK\"=T0.\"PRIMARY_KEY\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeepSql = builder.toString();
        }
        return selectDeepSql;
    }
    
    protected DalnoMexPlantPhaseImage loadCurrentDeep(Cursor cursor, boolean lock) {
        DalnoMexPlantPhaseImage entity = loadCurrent(cursor, 0, lock);
        // The pod's columns begin right after this table's four, at cursor index 4.
        int offset = getAllColumns().length;

        DalnoMexPlantPod pod = loadCurrentOther(daoSession.getDalnoMexPlantPodDao(), cursor, offset);
        entity.setPod(pod);

        return entity;    
    }

    public DalnoMexPlantPhaseImage loadDeep(String key) {
        // appendColumnsEqValue adds the primary key column of alias T with a placeholder, and the
        // key fills it as a bound argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no identity-scope lock is held on this single-row path.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DalnoMexPlantPhaseImage objects. */
    public List<DalnoMexPlantPhaseImage> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<DalnoMexPlantPhaseImage> list = new ArrayList<DalnoMexPlantPhaseImage>(count);
        
        // On an empty cursor moveToFirst is false and an empty list comes back without touching
        // the identity scope.
        if (cursor.moveToFirst()) {
            if (this.identityScope != null) {
                // The scope is locked once for the whole batch and sized for count entries, so
                // each row loads with lock false.
                this.identityScope.lock();
                this.identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps a failing row from leaving the identity scope locked.
                if (this.identityScope != null) {
                    this.identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<DalnoMexPlantPhaseImage> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DalnoMexPlantPhaseImage> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim, so it must begin with its own keyword and name columns
        // through T or T0, e.g. queryDeep("WHERE T.\"STARTING_DAY\"=?", "3").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
