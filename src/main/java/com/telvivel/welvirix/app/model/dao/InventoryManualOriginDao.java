/*
 * Maps InventoryManualOrigin objects to the two-column INVENTORY_MANUAL_ORIGIN table through
 * greenDAO's AbstractDao. The entity's origin code goes to the nullable IDENTIFIER column, and its
 * origin name is stored in the text PRIMARY_KEY column. bindValues, readEntity, readKey and getKey
 * all treat ordinal 1 as the key, and the DAO builds no joined queries.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "INVENTORY_MANUAL_ORIGIN".
*/
public class InventoryManualOriginDao extends org.greenrobot.greendao.AbstractDao<InventoryManualOrigin, String> {

    public static final String TABLENAME = "INVENTORY_MANUAL_ORIGIN";

    /**
     * Properties of entity InventoryManualOrigin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset and one less than the bind index. PRIMARY_KEY at
         * ordinal 1 holds the origin name.
         */
        public final static Property identifier = new Property(0, String.class, "identifier", false, "IDENTIFIER");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
    }


    public InventoryManualOriginDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public InventoryManualOriginDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        // The session goes to the base class only; this DAO keeps no field for it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INVENTORY_MANUAL_ORIGIN\" (" + //
                "\"IDENTIFIER\" TEXT," + // 0: identifier
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL );"); // 1: primaryKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVENTORY_MANUAL_ORIGIN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InventoryManualOrigin entity) {
        // Clearing first means a null origin code leaves IDENTIFIER as SQL NULL rather than the
        // previous entity's value on the reused statement.
        stmt.clearBindings();
 
        String identifier = entity.getOriginCode();
        if (identifier != null) {
            stmt.bindString(1, identifier);
        }
 
        // The origin name is bound without a null check because PRIMARY_KEY is NOT NULL. It is the
        // same value getKey returns.
        stmt.bindString(2, entity.getOriginName());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InventoryManualOrigin entity) {
        // Same bindings as the DatabaseStatement overload, for SQLiteStatement; changes to one
        // overload have to be mirrored in the other.
        stmt.clearBindings();
 
        String identifier = entity.getOriginCode();
        if (identifier != null) {
            stmt.bindString(1, identifier);
        }
 
        stmt.bindString(2, entity.getOriginName());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset + 1 is PRIMARY_KEY, the origin name, within the block starting at offset.
        return cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public InventoryManualOrigin readEntity(Cursor cursor, int offset) {
        // IDENTIFIER is null-checked, while the key column is read directly because it is NOT
        // NULL.
        InventoryManualOrigin entity = new InventoryManualOrigin( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // identifier
            cursor.getString(offset + 1) // primaryKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InventoryManualOrigin entity, int offset) {
        entity.setOriginCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOriginName(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(InventoryManualOrigin entity, long rowId) {
        // The key is the origin name the entity already holds, so the SQLite rowId is ignored.
        return entity.getOriginName();
    }
    
    /** @inheritdoc */
    @Override    
    public String getKey(InventoryManualOrigin entity) {
        if(entity != null) {
            return entity.getOriginName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(InventoryManualOrigin entity) {
        // Throws on every call instead of reporting whether the origin name is set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
