/*
 * Maps InventoryOrigin objects to the INVENTORY_ORIGINS table through greenDAO. Each row holds
 * three nullable text references and a non-null text primary key in the fourth column. bindValues
 * writes getters into statement slots 1 to 4, and readEntity reads them back in the same column
 * order, so the Properties ordinals, the CREATE TABLE column order and these offsets must stay
 * aligned. The relation methods build one cached SELECT that left-joins the item, manual origin
 * and RFID origin tables, then split each cursor row by column counts to fill the three related
 * objects. daoSession must come from the two-argument constructor before attachEntity or any
 * relation method runs.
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

public class InventoryOriginsDao extends AbstractDao<InventoryOrigin, String> {

    public static final String TABLENAME = "INVENTORY_ORIGINS";
    /**
     * Set only by the two-argument constructor and null otherwise; attachEntity, getSelectSql and
     * loadCurrentWithRelations all dereference it.
     */
    private DaoSession daoSession;
    /**
     * Cached join SELECT; null until the first getSelectSql call builds it, then reused for every
     * later query.
     */
    private String selectSql;

    /**
     * Properties of entity InventoryOrigin.
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinals 0 to 3 match the createTable column order and the cursor offsets in readEntity;
         * only primaryKey is flagged as the key, at ordinal 3.
         */
        public final static Property inventoryItemPK = new Property(0, String.class, "inventoryItemPK", false, "INVENTORY_ITEM_PK");
        public final static Property inventoryManualOriginPK = new Property(1, String.class, "inventoryManualOriginPK", false, "INVENTORY_MANUAL_ORIGIN_PK");
        public final static Property inventoryRfidOriginPK = new Property(2, String.class, "inventoryRFIDOriginPK", false, "INVENTORY_RFIDORIGIN_PK");
        public final static Property primaryKey = new Property(3, String.class, "primaryKey", true, "PRIMARY_KEY");
    }


    /**
     * Leaves daoSession null, so this instance cannot serve the join methods or session
     * attachment.
     */
    public InventoryOriginsDao(DaoConfig config) {
        super(config);
    }

    public InventoryOriginsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing in SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PRIMARY_KEY is the only NOT NULL column; the three reference columns accept NULL,
        // matching the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"INVENTORY_ORIGINS\" (" +
                "\"INVENTORY_ITEM_PK\" TEXT," + // 0: inventoryItemPK
                "\"INVENTORY_MANUAL_ORIGIN_PK\" TEXT," + // 1: inventoryManualOriginPK
                "\"INVENTORY_RFIDORIGIN_PK\" TEXT," + // 2: inventoryRfidOriginPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL );"); // 3: primaryKey
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there raises no SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVENTORY_ORIGINS\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, InventoryOrigin entity) {
        // Statements are reused, so clearing first means a skipped null getter leaves its slot
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // Slots are column ordinal plus one: the group key goes to slot 1 (INVENTORY_ITEM_PK), the
        // source key to slot 2 and the RFID origin key to slot 3.
        String inventoryItemPK = entity.getGroupKey();
        if (inventoryItemPK != null) {
            stmt.bindString(1, inventoryItemPK);
        }

        String inventoryManualOriginPK = entity.getSourceKey();
        if (inventoryManualOriginPK != null) {
            stmt.bindString(2, inventoryManualOriginPK);
        }

        String inventoryRfidOriginPK = entity.getRfIdOriginKey();
        if (inventoryRfidOriginPK != null) {
            stmt.bindString(3, inventoryRfidOriginPK);
        }
        // The code fills the NOT NULL primary key slot and, unlike the three references, is bound
        // without a null check.
        stmt.bindString(4, entity.getCode());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InventoryOrigin entity) {
        // Same binding as the DatabaseStatement overload, for the raw Android statement type; the
        // two must change together to keep the slot order identical.
        stmt.clearBindings();

        String inventoryItemPK = entity.getGroupKey();
        if (inventoryItemPK != null) {
            stmt.bindString(1, inventoryItemPK);
        }

        String inventoryManualOriginPK = entity.getSourceKey();
        if (inventoryManualOriginPK != null) {
            stmt.bindString(2, inventoryManualOriginPK);
        }

        String inventoryRfidOriginPK = entity.getRfIdOriginKey();
        if (inventoryRfidOriginPK != null) {
            stmt.bindString(3, inventoryRfidOriginPK);
        }
        stmt.bindString(4, entity.getCode());
    }

    @Override
    protected final void attachEntity(InventoryOrigin entity) {
        // Runs greenDAO's base attachment first, then hands the entity this DAO's session.
        super.attachEntity(entity);
        entity.attachSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the fourth column of this table, so it is read at offset + 3 rather than at
        // the start of the row.
        return cursor.getString(offset + 3);
    } 
    
    /** @inheritdoc */
    @Override
    public InventoryOrigin readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow columns 0 to 3; the three nullable columns are checked with
        // isNull first, and the key column is read directly.
        InventoryOrigin entity = new InventoryOrigin(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // inventoryItemPK
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // inventoryManualOriginPK
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inventoryRfidOriginPK
            cursor.getString(offset + 3) // primaryKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InventoryOrigin entity, int offset) {
        // Refreshes an existing instance in place, using the same column-to-field mapping as the
        // constructor path.
        entity.setGroupKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSourceKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRfIdOriginKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(InventoryOrigin entity, long rowId) {
        // The key is the text code, not the SQLite rowId, so the rowId from the insert is ignored
        // and the entity's existing code is returned.
        return entity.getCode();
    }

    /** @inheritdoc */
    @Override
    public String getKey(InventoryOrigin entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(InventoryOrigin entity) {
        // Every call throws UnsupportedOperationException, so callers needing the key must use
        // getKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }



    /**
     * Builds (once) the SELECT that joins the item, manual origin and RFID origin tables.
     */
    protected String getSelectSql() {
        // Built once per DAO instance. The select list is this table's columns aliased T, then the
        // item columns as T0, manual origin as T1 and RFID origin as T2, and
        // loadCurrentWithRelations relies on exactly that order for its offsets.
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getInventoryItemDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getInventoryManualOriginDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getInventoryRFIDOriginDao().getAllColumns());
            builder.append(" FROM INVENTORY_ORIGINS T");
            // LEFT JOIN keeps origin rows whose reference columns are NULL or match no row; the
            // joined columns for such rows come back NULL.
            builder.append(" LEFT JOIN INVENTORY_ITEM T0 ON T.\"INVENTORY_ITEM_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(" LEFT JOIN INVENTORY_MANUAL_ORIGIN T1 ON T.\"INVENTORY_MANUAL_ORIGIN_PK\"=T1.\"PRIMARY_KEY\"");
            builder.append(" LEFT JOIN INVENTORY_RFIDORIGIN T2 ON T.\"INVENTORY_RFIDORIGIN_PK\"=T2.\"PRIMARY_KEY\"");
            // The trailing space lets callers append WHERE or other clauses directly after the
            // cached string.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    /**
     * Loads the entity at the current cursor row together with its joined related entities.
     */
    protected InventoryOrigin loadCurrentWithRelations(Cursor cursor, boolean lock) {
        // The origin itself occupies the start of the row at offset 0 and goes through the
        // identity scope according to lock.
        InventoryOrigin entity = loadCurrent(cursor, 0, lock);

        // Each related block starts where the previous one ends. With this table's 4 columns the
        // item block begins at index 4, and if the item table had 5 columns the manual origin
        // block would begin at 9.
        int offset = getAllColumns().length;

        // The related objects are set in the same T0, T1, T2 order as the SELECT list: item into
        // setGroup, manual origin into setSource, RFID origin into setRfIdOrigin.
        InventoryItem origin = loadCurrentOther(daoSession.getInventoryItemDao(), cursor, offset);
        entity.setGroup(origin);
        offset += daoSession.getInventoryItemDao().getAllColumns().length;

        InventoryManualOrigin rfIdOrigin = loadCurrentOther(daoSession.getInventoryManualOriginDao(), cursor, offset);
        entity.setSource(rfIdOrigin);
        offset += daoSession.getInventoryManualOriginDao().getAllColumns().length;

        // The RFID origin is the last block, so the offset is not advanced after it.
        InventoryRFIDOrigin primaryOrigin = loadCurrentOther(daoSession.getInventoryRFIDOriginDao(), cursor, offset);
        entity.setRfIdOrigin(primaryOrigin);
        return entity;
    }


    /**
     * Loads the entity with the given key together with its related entities.
     */
    public InventoryOrigin loadByKey(String key) {
        // greenDAO's check that the table has exactly one key column, since the WHERE clause below
        // binds a single argument.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Appends T."PRIMARY_KEY"=? so the key is matched through a bound parameter.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[1];
        // The key is passed as it is and bound as the single selection argument.
        keyArray[0] = key.toString();
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null. If the first row is not also the last, the key matched more than
            // once, and an IllegalStateException reports the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passing true makes loadCurrent lock the identity scope itself for this single row.
            return loadCurrentWithRelations(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }

    /**
     * Reads all available rows from the given cursor and returns a list of new InventoryOrigin objects.
     */
    public List<InventoryOrigin> loadAllWithRelationsFromCursor(Cursor cursor) {
        // The list is presized to the row count, and the identity scope reserves room for the same
        // count before the loop.
        int count = cursor.getCount();
        List<InventoryOrigin> list = new ArrayList<InventoryOrigin>(count);

        // An empty cursor skips locking entirely and returns an empty list.
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch, which is why each row is then loaded
            // with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            boolean moveToNext;
            do {
                try {
                    list.add(loadCurrentWithRelations(cursor, false));
                    moveToNext = cursor.moveToNext();
                } catch (Throwable t) {
                    // On any failure the batch lock is released before rethrowing, so one bad row
                    // does not leave the identity scope locked.
                    if (identityScope != null) {
                        identityScope.unlock();
                    }
                    throw t;
                }
            } while (moveToNext);
            if (identityScope != null) {
                identityScope.unlock();
            }
        }
        return list;
    }

    /**
     * Closes the cursor after reading, whether reading succeeded or threw.
     */
    protected List<InventoryOrigin> loadAllWithRelationsAndCloseCursor(Cursor cursor) {
        try {
            return loadAllWithRelationsFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<InventoryOrigin> queryWithRelations(String where, String... selectionArg) {
        // where is appended verbatim after the join SELECT, so it must begin with a clause such as
        // WHERE and may refer to columns through the aliases T, T0, T1 and T2; selectionArg fills
        // its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadAllWithRelationsAndCloseCursor(cursor);
    }
}
