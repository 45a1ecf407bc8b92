/*
 * Maps ProgramInstructionVib link rows, each pairing a program instruction key with a vib key, to
 * the PROGRAM_INSTRUCTION_VIB table for greenDAO. The key is an autoincrement _id that SQLite
 * assigns on insert and updateKeyAfterInsert copies back into the entity. Two cached queries find
 * links by either side, and the deep methods join PROGRAM_INSTRUCTION and VIB so loadCurrentDeep
 * can attach the instruction and the vib to each link, reading three column blocks from one row.
 * Deep loading needs the DaoSession passed to the two-argument constructor.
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
 * DAO (Data Access Object) for objects managed by the greenDAO ORM framework.<br/>
 * <p/>
 * Stores a programInstruction that uses a vib.
 * <p/>
 *
 * @see AbstractDao
 */
public class ProgramInstructionVibDao extends AbstractDao<ProgramInstructionVib, Long> {

    public static final String TABLENAME = "PROGRAM_INSTRUCTION_VIB";

    private DaoSession daoSession;

    /**
     * Join prefix built once by buildSelectSql and reused by loadByKey and queryDeep.
     */
    private String selectDeepSql;

    /**
     * Properties of entity ProgramInstructionVib.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the createTable column order; _id has ordinal 2, which is why readKey
         * reads offset + 2.
         */
        public final static Property programInstructionPk = new Property(0, String.class, "programInstructionPK", false, "PROGRAM_INSTRUCTION_PK");
        public final static Property vibPk = new Property(1, String.class, "vibPK", false, "VIB_PK");
        public final static Property rowId = new Property(2, Long.class, "id", true, "_id");
    }

    /**
     * Each cached query is built on first use by its query method and then reused through
     * per-thread copies.
     */
    private Query<ProgramInstructionVib> programInstructionQuery;
    private Query<ProgramInstructionVib> vibQuery;

    public ProgramInstructionVibDao(DaoConfig config) {
        super(config);
    }

    public ProgramInstructionVibDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAM_INSTRUCTION_VIB\" (" + //
                "\"PROGRAM_INSTRUCTION_PK\" TEXT," + // 0: programInstructionPK
                "\"VIB_PK\" TEXT," + // 1: vibPK
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 2: rowId
        // Uses the same IF NOT EXISTS choice as the table; the index leads with
        // PROGRAM_INSTRUCTION_PK, so a filter on that column alone can use it.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PROGRAM_INSTRUCTION_VIB_PROGRAM_INSTRUCTION_PK_VIB_PK ON PROGRAM_INSTRUCTION_VIB" + " (\"PROGRAM_INSTRUCTION_PK\",\"VIB_PK\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAM_INSTRUCTION_VIB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgramInstructionVib entity) {
        // Cleared first because null fields are skipped below, so they end up NULL rather than
        // keeping values from a previous bind.
        stmt.clearBindings();

        String programInstructionPK = entity.getProgramInstructionId();
        if (programInstructionPK != null) {
            stmt.bindString(1, programInstructionPK);
        }

        String vibPK = entity.getVibrationId();
        if (vibPK != null) {
            stmt.bindString(2, vibPK);
        }

        // For a new entity the index is null and slot 3 stays unbound, so the NULL _id lets SQLite
        // assign the next autoincrement value.
        Long rowId = entity.getIndex();
        if (rowId != null) {
            stmt.bindLong(3, rowId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgramInstructionVib entity) {
        // Same mapping as the DatabaseStatement overload above; the two must be kept in step.
        stmt.clearBindings();

        String programInstructionPK = entity.getProgramInstructionId();
        if (programInstructionPK != null) {
            stmt.bindString(1, programInstructionPK);
        }

        String vibPK = entity.getVibrationId();
        if (vibPK != null) {
            stmt.bindString(2, vibPK);
        }

        Long rowId = entity.getIndex();
        if (rowId != null) {
            stmt.bindLong(3, rowId);
        }
    }

    @Override
    protected final void attachEntity(ProgramInstructionVib entity) {
        super.attachEntity(entity);
        // Passes on the session this DAO was built with, which is null under the one-argument
        // constructor.
        entity.attachDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the third column of the block, at offset + 2; a NULL there gives a null key.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    /** @inheritdoc */
    @Override
    public ProgramInstructionVib readEntity(Cursor cursor, int offset) {
        // Reads the three columns starting at offset, turning each SQL NULL into null.
        ProgramInstructionVib entity = new ProgramInstructionVib( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // programInstructionPK
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vibPK
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // rowId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProgramInstructionVib entity, int offset) {
        entity.setProgramInstructionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVibrationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProgramInstructionVib entity, long rowId) {
        // Writes the generated rowid back, so an insert that gets rowid 42 leaves getIndex()
        // returning 42 and 42 as the key.
        entity.setIndex(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ProgramInstructionVib entity) {
        if (entity != null) {
            return entity.getIndex();
        }
        else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ProgramInstructionVib entity) {
        // Reports a key only once the index is set, either by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getIndex() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Query for the programInstructionVibs belonging to a given programInstruction.
     *
     * @param programInstructionPk
     *         id of a programInstruction
     * @return list of programInstructionVibs referenced from this programInstruction
     */
    public List<ProgramInstructionVib> queryByProgramInstructionPk(String programInstructionPk) {
        // Only building the shared query is synchronized; running it uses a per-thread copy, so
        // parameters do not clash across threads.
        synchronized (this) {
            if (programInstructionQuery == null) {
                QueryBuilder<ProgramInstructionVib> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, set to programInstructionPk on each
                // call.
                queryBuilder.where(Properties.programInstructionPk.eq((java.lang.Object) null));
                programInstructionQuery = queryBuilder.build();
            }
        }
        Query<ProgramInstructionVib> query = programInstructionQuery.forCurrentThread();
        query.setParameter(0, programInstructionPk);
        return query.list();
    }

    /**
     * Query for the programInstructionVibs belonging to a given vib.
     *
     * @param vibPk
     *         id of a vib
     * @return list of programInstructionVibs referenced from this vib
     */
    public List<ProgramInstructionVib> queryByVibPk(String vibPk) {
        synchronized (this) {
            if (vibQuery == null) {
                QueryBuilder<ProgramInstructionVib> queryBuilder = queryBuilder();
                // Same pattern as queryByProgramInstructionPk, filtering on VIB_PK with its own
                // cached query.
                queryBuilder.where(Properties.vibPk.eq((java.lang.Object) null));
                vibQuery = queryBuilder.build();
            }
        }
        Query<ProgramInstructionVib> query = vibQuery.forCurrentThread();
        query.setParameter(0, vibPk);
        return query.list();
    }

    /**
     * Builds once and caches the SELECT clause that also fetches the joined program instruction and vib columns.
     */
    protected String buildSelectSql() {
        // SELECT order is link columns, then PROGRAM_INSTRUCTION as T0, then VIB as T1;
        // loadCurrentDeep relies on this order to compute its offsets.
        if (selectDeepSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getProgramInstructionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getVibDao().getAllColumns());
            builder.append(" FROM PROGRAM_INSTRUCTION_VIB T");

            builder.append(" LEFT JOIN PROGRAM_INSTRUCTION T0 ON T.\"PROGRAM_INSTRUCTION_PK\"=T0.\"PRIMARY_KEY\"");
            // Both joins are LEFT JOINs, so a link row is returned even if either side has no
            // match; the vib is matched on the VIB column of the VIB table.
            builder.append(" LEFT JOIN VIB T1 ON T.\"VIB_PK\"=T1.\"VIB\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeepSql = builder.toString();
        }
        return selectDeepSql;
    }

    /**
     * Reads the entity at the current cursor row together with its joined program instruction and vib.
     */
    protected ProgramInstructionVib loadCurrentDeep(Cursor cursor, boolean lock) {
        ProgramInstructionVib entity = (ProgramInstructionVib) loadCurrent(cursor, 0, lock);

        // The instruction block starts after this DAO's three columns, at offset 3.
        int offset = getAllColumns().length;

        ProgramInstruction programInstruction = loadCurrentOther(daoSession.getProgramInstructionDao(), cursor, offset);
        entity.setProgramInstruction(programInstruction);
        // Skips the instruction's eight columns, so with three link columns the vib block starts
        // at 3 + 8 = 11.
        offset += daoSession.getProgramInstructionDao().getAllColumns().length;

        Vib vib = loadCurrentOther(daoSession.getVibDao(), cursor, offset);
        entity.setVibration(vib);

        return entity;
    }

    /**
     * Loads a single entity with its relations by primary key; returns null if none matches.
     */
    public ProgramInstructionVib loadByKey(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(buildSelectSql());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        final String sql = builder.toString();
        // The Long key is bound as its decimal string, e.g. 42 becomes "42", to the single ? added
        // by appendColumnsEqValue.
        final String[] keyArray = {key.toString()};

        Cursor cursor = db.rawQuery(sql, keyArray);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }

            // A second row means the key matched more than once, which fails instead of returning
            // the first row.
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }

            // lock is true because no batch lock is held for this single read.
            return loadCurrentDeep(cursor, true);
        }
        finally {
            // Runs on every path, including the null return and the exception above.
            cursor.close();
        }
    }

    /**
     * Reads all available rows from the given cursor and returns a list of entities.
     * <p/>
     * The method does not close the cursor.
     *
     * @param cursor
     *         cursor to process
     * @return processed list
     */
    public List<ProgramInstructionVib> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ProgramInstructionVib> list = new ArrayList<ProgramInstructionVib>(count);

        // An empty cursor gives an empty list without locking the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locked once for the whole batch and presized to the row count, so rows are read
                // with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                }
                while (cursor.moveToNext());
            }
            finally {
                // Unlocks even when reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Load all entities from the result set behind given cursor.
     *
     * @param cursor
     *         cursor to process
     * @return list of processed entities
     */
    protected List<ProgramInstructionVib> loadAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor after reading, also when reading fails, unlike
            // loadAllDeepFromCursor.
            return loadAllDeepFromCursor(cursor);
        }
        finally {
            cursor.close();
        }
    }

    /**
     * where follows the prefix's trailing space and may use the aliases T, T0 and T1, e.g.
     * queryDeep("WHERE T.\"VIB_PK\" = ?", vibKey).
     */
    public List<ProgramInstructionVib> queryDeep(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(buildSelectSql() + where, selectionArg);
        return loadAllAndCloseCursor(cursor);
    }

}
