/*
 * Maps InventoryRFIDOrigin objects to the INVENTORY_RFIDORIGIN table. Its text key is the first
 * column, followed by a nullable text column and a nullable integer column. bindValues and
 * readEntity use the same column order as Properties and createTable, with statement slots one
 * higher than the cursor offsets. The class keeps no session and has no join or relation logic.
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
 * DAO for table "INVENTORY_RFIDORIGIN".
*/
public class InventoryRFIDOriginDao extends AbstractDao<InventoryRFIDOrigin, String> {

    public static final String TABLENAME = "INVENTORY_RFIDORIGIN";

    /**
     * Properties of entity InventoryRFIDOrigin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 follow the createTable column order; tagAllocation uses a boxed Integer
         * so that a NULL column can be represented as null.
         */
        public final static Property primaryKey = new Property(0, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property tagAllocation = new Property(2, Integer.class, "tagAllocation", false, "TAG_ALLOCATION");
    }


    public InventoryRFIDOriginDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to greenDAO's base class but is not stored here; this class has no
     * attachEntity override.
     */
    public InventoryRFIDOriginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only on request, making a repeated create harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INVENTORY_RFIDORIGIN\" (" +
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: primaryKey
                "\"IDENTIFIER\" TEXT," + // 1: identifier
                "\"TAG_ALLOCATION\" INTEGER);"); // 2: tagAllocation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVENTORY_RFIDORIGIN\"";
        db.execSQL(sql);
    }
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, InventoryRFIDOrigin entity) {
        // Clearing first makes a skipped null field leave its slot NULL rather than the value
        // bound for the previous entity.
        stmt.clearBindings();
 
        // The RFID tag fills the NOT NULL key column in slot 1 and is bound without a null check.
        stmt.bindString(1, entity.getRfidTag());
 
        String identifier = entity.getOrigin();
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }
 
        Integer tagAllocation = entity.getAllocation();
        if (tagAllocation != null) {
            // The Integer is unboxed and widened to long, because SQLite statements bind integers
            // as 64-bit values.
            stmt.bindLong(3, tagAllocation);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InventoryRFIDOrigin entity) {
        // Mirror of the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getRfidTag());
 
        String identifier = entity.getOrigin();
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }
 
        Integer tagAllocation = entity.getAllocation();
        if (tagAllocation != null) {
            stmt.bindLong(3, tagAllocation);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, at offset + 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InventoryRFIDOrigin readEntity(Cursor cursor, int offset) {
        // The key is read directly, the text is null-checked, and the integer is read with getInt
        // and boxed, or left null when the column is NULL.
        InventoryRFIDOrigin entity = new InventoryRFIDOrigin(
            cursor.getString(offset + 0), // primaryKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // identifier
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // tagAllocation
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InventoryRFIDOrigin entity, int offset) {
        entity.setRfidTag(cursor.getString(offset + 0));
        entity.setOrigin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAllocation(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(InventoryRFIDOrigin entity, long rowId) {
        // The text tag is the key, so the rowId SQLite assigns on insert is not used.
        return entity.getRfidTag();
    }

    /** @inheritdoc */
    @Override
    public String getKey(InventoryRFIDOrigin entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getRfidTag();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(InventoryRFIDOrigin entity) {
        // Every call throws UnsupportedOperationException; key presence is not reported through
        // this method.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    
}
