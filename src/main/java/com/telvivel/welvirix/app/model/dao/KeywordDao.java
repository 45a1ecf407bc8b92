/*
 * Maps Keyword objects to the single-column KEYWORD table, whose one text column is also its
 * primary key. Unlike the other DAOs here, every read and write of the key column allows null, and
 * hasKey answers from the keyword itself. attachEntity hands each loaded entity the session cast
 * to WelviRixDaoSession.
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
 * DAO for table "KEYWORD".
*/
public class KeywordDao extends AbstractDao<Keyword, String> {

    public static final String TABLENAME = "KEYWORD";
    /**
     * Set only by the two-argument constructor. attachEntity casts it to WelviRixDaoSession, so a
     * session of another type makes that cast throw ClassCastException.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity Keyword.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property key = new Property(0, String.class, "key", true, "KEY");
    }


    public KeywordDao(DaoConfig config) {
        super(config);
    }
    
    public KeywordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is both the only column and the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"KEYWORD\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL );"); // 0: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEYWORD\"";
        db.execSQL(sql);
    }
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, Keyword entity) {
        // Clearing first keeps a null keyword from inheriting the previous entity's value in slot
        // 1.
        stmt.clearBindings();
 
        String key = entity.getKeyword();
        if (key != null) {
            stmt.bindString(1, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Keyword entity) {
        // Mirror of the DatabaseStatement overload.
        stmt.clearBindings();
 
        String key = entity.getKeyword();
        if (key != null) {
            stmt.bindString(1, key);
        }
    }

    @Override
    protected final void attachEntity(Keyword entity) {
        super.attachEntity(entity);
        // The base attachment runs first, then the entity receives the session through the cast
        // described at the field.
        entity.attach((WelviRixDaoSession) daoSession);
    }


    public String readKey(Cursor cursor, int offset) {
        // A NULL key column is mapped to null explicitly.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }      

    /** @inheritdoc */
    @Override
    public Keyword readEntity(Cursor cursor, int offset) {
        // The single column feeds the one-argument constructor, null when the column is NULL.
        Keyword entity = new Keyword(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Keyword entity, int offset) {
        entity.setKeyword(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Keyword entity, long rowId) {
        // The keyword text is the key, so the rowId from the insert is ignored.
        return entity.getKeyword();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Keyword entity) {
        if(entity != null) {
            return entity.getKeyword();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Keyword entity) {
        // An entity counts as keyed exactly when its keyword is non-null.
        return entity.getKeyword() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    
}
