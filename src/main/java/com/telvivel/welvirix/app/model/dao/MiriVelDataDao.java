/*
 * Maps MiriVelData objects to rows of the MIRI_VEL_DATA SQLite table through greenDAO, with four
 * text columns and the text objectsKey as primary key. Writes go through bindValues, which copies
 * each non-null getter into a 1-based statement parameter. Reads go through readKey and the two
 * readEntity overloads, which take each column at cursor offset plus the property ordinal. The
 * caller supplies the key, so an insert never changes it. The stored session lets loaded entities
 * be attached back to a DaoSession.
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
 * DAO for table "MIRI_VEL_DATA": the columns follow the persisted properties of MiriVelData in order.
 * The key is objectsKey.
 */
public class MiriVelDataDao extends AbstractDao<MiriVelData, String> {

    public static final String TABLENAME = "MIRI_VEL_DATA";

    /** Properties of entity MiriVelData, for QueryBuilder and for column names. */
    public static class Properties {
        /**
         * The ordinals 0 to 3 must match three other places: the column order in createTable, the
         * bind index minus one in bindValues, and the cursor offset used in readEntity. Reordering
         * one without the others shifts values into the wrong fields.
         */
        public final static Property AccountId = new Property(0, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property ObjectsKey = new Property(2, String.class, "objectsKey", true, "OBJECTS_KEY");
        public final static Property DataKey = new Property(3, String.class, "dataKey", false, "DATA_KEY");
    }

    /**
     * Stays null when the one-argument constructor is used, and then attachEntity attaches
     * nothing.
     */
    private AbstractDaoSession daoSession;

    public MiriVelDataDao(DaoConfig config) {
        super(config);
    }

    public MiriVelDataDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MIRI_VEL_DATA"
        // (...), so running it against an existing table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MIRI_VEL_DATA\" (" + //
                "\"ACCOUNT_ID\" TEXT" + "," + //
                "\"DEVICE_ID\" TEXT" + "," + //
                "\"OBJECTS_KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"DATA_KEY\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIRI_VEL_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MiriVelData entity) {
        // A statement can be reused for several rows. Clearing first makes every parameter skipped
        // below for a null getter bind as SQL NULL instead of keeping the previous row's value.
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vDeviceId = entity.getDeviceId();
        if (vDeviceId != null) {
            stmt.bindString(2, vDeviceId);
        }
        String vObjectsKey = entity.getObjectsKey();
        if (vObjectsKey != null) {
            // If objectsKey is null, the third parameter stays NULL and SQLite rejects the row,
            // because OBJECTS_KEY is declared NOT NULL.
            stmt.bindString(3, vObjectsKey);
        }
        String vDataKey = entity.getDataKey();
        if (vDataKey != null) {
            stmt.bindString(4, vDataKey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MiriVelData entity) {
        // Performs the same bindings as the DatabaseStatement overload, for the plain Android
        // statement type, so the two bodies have to be changed together.
        stmt.clearBindings();
        String vAccountId = entity.getAccountId();
        if (vAccountId != null) {
            stmt.bindString(1, vAccountId);
        }
        String vDeviceId = entity.getDeviceId();
        if (vDeviceId != null) {
            stmt.bindString(2, vDeviceId);
        }
        String vObjectsKey = entity.getObjectsKey();
        if (vObjectsKey != null) {
            stmt.bindString(3, vObjectsKey);
        }
        String vDataKey = entity.getDataKey();
        if (vDataKey != null) {
            stmt.bindString(4, vDataKey);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Ordinal 2 is OBJECTS_KEY, so with offset 0 the key comes from column 2. The offset lets
        // these columns sit after others in a joined cursor.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    public MiriVelData readEntity(Cursor cursor, int offset) {
        MiriVelData entity = new MiriVelData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MiriVelData entity, int offset) {
        // Overwrites every field of an existing instance, in the same column order as the
        // constructor call in the other overload. A NULL column sets the field to null rather than
        // leaving it unchanged.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObjectsKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(MiriVelData entity, long rowId) {
        // The key is the caller's text value, so the SQLite row id is ignored and nothing is
        // written back to the entity.
        return entity.getObjectsKey();
    }

    @Override
    public String getKey(MiriVelData entity) {
        // Tolerates a null entity, unlike hasKey, which dereferences its argument and so needs a
        // non-null one.
        return entity != null ? entity.getObjectsKey() : null;
    }

    @Override
    public boolean hasKey(MiriVelData entity) {
        return entity.getObjectsKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(MiriVelData entity) {
        super.attachEntity(entity);
        // instanceof is false for a null session, so entities loaded through a DAO built without a
        // session stay unattached.
        if (daoSession instanceof DaoSession) {
            entity.attachDaoSession((DaoSession) daoSession);
        }
    }

}
