/*
 * Maps Vib entities to the VIB table with greenDAO. The table's only column, VIB, is the text
 * primary key and holds vibrationId. Reads therefore touch just offset 0 and binds just index 1.
 * attachEntity hands a WelviRixDaoSession to the entity through attachDaoSession.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIB".
*/
public class VibDao extends AbstractDao<Vib, String> {

    public static final String TABLENAME = "VIB";

    /**
     * Properties of entity Vib.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true: the sole column is both the data and the key.
         */
        public final static Property vib = new Property(0, String.class, "vib", true, "VIB");
    }

    private DaoSession daoSession;


    public VibDao(DaoConfig config) {
        super(config);
    }
    
    public VibDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS "VIB" (...), so an
        // existing table is left alone.
        db.execSQL("CREATE TABLE " + constraint + "\"VIB\" (" +
                "\"VIB\" TEXT PRIMARY KEY NOT NULL );"); // 0: vibrationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public String getKey(Vib entity) {
        if(entity != null) {
            return entity.getVibrationId();
        } else {
            return null;
        }
    }

    @Override
    protected final String updateKeyAfterInsert(Vib entity, long rowId) {
        // The key is the vibrationId string, so the SQLite row id returned by the insert is not
        // used.
        return entity.getVibrationId();
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(Vib entity) {
        // Any caller asking whether a Vib has a key gets UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    

    /** @inheritdoc */
    @Override    
    public Vib readEntity(Cursor cursor, int offset) {
        // No null check is needed because the single column is PRIMARY KEY NOT NULL.
        Vib entity = new Vib(
            cursor.getString(offset + 0) // vibrationId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Vib entity, int offset) {
        entity.setVibrationId(cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the only column, so it sits at offset 0.
        return cursor.getString(offset + 0);
    }    
    
     /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Vib entity) {
        stmt.clearBindings();
 
        // The id is bound at index 1 with no null check, so it must be non-null; clearing first
        // drops any binding left from the previous entity.
        stmt.bindString(1, entity.getVibrationId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Vib entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getVibrationId());
    }

    @Override
    protected final void attachEntity(Vib entity) {
        super.attachEntity(entity);
        // Only a WelviRixDaoSession is passed on, and here through attachDaoSession, whereas
        // UserDao calls attach on its entities.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attachDaoSession((WelviRixDaoSession) daoSession);
        }
    }
    

}
