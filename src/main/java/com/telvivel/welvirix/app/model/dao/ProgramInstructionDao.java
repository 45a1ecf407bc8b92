/*
 * Maps ProgramInstruction entities to the PROGRAM_INSTRUCTION table for greenDAO. createTable and
 * dropTable manage the schema, the bindValues overloads write an entity's eight fields into
 * statement slots 1 to 8, and readEntity and readKey read them back from a cursor at a given
 * column offset. The row key is a string supplied by the entity, not a SQLite rowid. Lookups by
 * recipe step reuse one cached query, while loadByKey and queryDeep run the LEFT JOIN from
 * buildSelectSql and attach the matching RecipeStep through loadCurrentDeep, which needs the
 * DaoSession passed to the two-argument constructor.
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
 * Stores a single instruction of a recipe step.
 *
 * @see AbstractDao
 */
public class ProgramInstructionDao extends AbstractDao<ProgramInstruction, String> {

    public static final String TABLENAME = "PROGRAM_INSTRUCTION";

    /**
     * Set only by the two-argument constructor and null otherwise; attachEntity hands it to each
     * entity, and the deep-loading methods reach RecipeStepDao through it.
     */
    private DaoSession daoSession;

    /**
     * Join prefix built lazily by buildSelectSql and then reused by loadByKey and queryDeep.
     */
    private String selectDeepSql;

    /**
     * Properties of entity ProgramInstruction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable and the readEntity offsets; the
         * bindValues slot for each property is its ordinal plus one.
         */
        public final static Property recipeStepPk = new Property(0, String.class, "recipeStepPK", false, "RECIPE_STEP_PK");
        /**
         * The only property flagged as primary key, so getPkColumns yields PRIMARY_KEY for the
         * WHERE clause in loadByKey.
         */
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property position = new Property(2, Integer.class, "position", false, "POSITION");
        public final static Property durationNote = new Property(3, String.class, "durationNote", false, "DURATION_NOTE");
        public final static Property additionalNote = new Property(4, String.class, "additionalNote", false, "ADDITIONAL_NOTE");
        public final static Property targetAppliance = new Property(5, String.class, "targetAppliance", false, "TARGET_APPLIANCE");
        public final static Property commandString = new Property(6, String.class, "commandString", false, "COMMAND_STRING");
        public final static Property requirementString = new Property(7, String.class, "requirementString", false, "REQUIREMENT_STRING");
    }

    /**
     * Built on the first call to queryByRecipeStepPk and shared afterwards; each call runs a
     * per-thread copy of it.
     */
    private Query<ProgramInstruction> recipeStepQuery;

    public ProgramInstructionDao(DaoConfig config) {
        super(config);
    }

    public ProgramInstructionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals, the bindValues slots and the
        // readEntity offsets, since all of them address columns by position.
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAM_INSTRUCTION\" (" + //
                "\"RECIPE_STEP_PK\" TEXT," + // 0: recipeStepPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"POSITION\" INTEGER," + // 2: position
                "\"DURATION_NOTE\" TEXT," + // 3: durationNote
                "\"ADDITIONAL_NOTE\" TEXT," + // 4: additionalNote
                "\"TARGET_APPLIANCE\" TEXT," + // 5: targetAppliance
                "\"COMMAND_STRING\" TEXT," + // 6: commandString
                "\"REQUIREMENT_STRING\" TEXT);"); // 7: requirementString
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAM_INSTRUCTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgramInstruction entity) {
        // Null fields are skipped below rather than bound, so clearing first leaves them NULL
        // instead of keeping a value left from the previous entity bound on this reused statement.
        stmt.clearBindings();

        // Columns are filled from getters whose names differ from the columns: DURATION_NOTE from
        // getUnit, ADDITIONAL_NOTE from getMin, TARGET_APPLIANCE from getMax, COMMAND_STRING from
        // getDefaultValue and REQUIREMENT_STRING from getTag.
        String recipeStepPK = entity.getRecipeStepId();
        if (recipeStepPK != null) {
            stmt.bindString(1, recipeStepPK);
        }

        // The key is bound with no null check, matching the NOT NULL primary key column.
        stmt.bindString(2, entity.getInstructionKey());

        Integer position = entity.getSequenceNumber();
        if (position != null) {
            // The Integer is widened to long for binding and stored in the INTEGER column.
            stmt.bindLong(3, position);
        }

        String durationNote = entity.getUnit();
        if (durationNote != null) {
            stmt.bindString(4, durationNote);
        }

        String additionalNote = entity.getMin();
        if (additionalNote != null) {
            stmt.bindString(5, additionalNote);
        }

        String targetAppliance = entity.getMax();
        if (targetAppliance != null) {
            stmt.bindString(6, targetAppliance);
        }

        String commandString = entity.getDefaultValue();
        if (commandString != null) {
            stmt.bindString(7, commandString);
        }

        String requirementString = entity.getTag();
        if (requirementString != null) {
            stmt.bindString(8, requirementString);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgramInstruction entity) {
        // Same slot mapping as the DatabaseStatement overload above, for a plain Android
        // statement; the two must be changed together.
        stmt.clearBindings();

        String recipeStepPK = entity.getRecipeStepId();
        if (recipeStepPK != null) {
            stmt.bindString(1, recipeStepPK);
        }

        stmt.bindString(2, entity.getInstructionKey());

        Integer position = entity.getSequenceNumber();
        if (position != null) {
            stmt.bindLong(3, position);
        }

        String durationNote = entity.getUnit();
        if (durationNote != null) {
            stmt.bindString(4, durationNote);
        }

        String additionalNote = entity.getMin();
        if (additionalNote != null) {
            stmt.bindString(5, additionalNote);
        }

        String targetAppliance = entity.getMax();
        if (targetAppliance != null) {
            stmt.bindString(6, targetAppliance);
        }

        String commandString = entity.getDefaultValue();
        if (commandString != null) {
            stmt.bindString(7, commandString);
        }

        String requirementString = entity.getTag();
        if (requirementString != null) {
            stmt.bindString(8, requirementString);
        }
    }

    @Override
    protected final void attachEntity(ProgramInstruction entity) {
        super.attachEntity(entity);
        // Gives the entity the session this DAO was built with, which is null under the
        // one-argument constructor.
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column of the entity's block; it is read without an isNull check
        // because PRIMARY_KEY is NOT NULL.
        return cursor.getString(offset + 1);
    }

    /** @inheritdoc */
    @Override
    public ProgramInstruction readEntity(Cursor cursor, int offset) {
        // The offset lets this read the entity's eight columns from inside a wider row, as
        // loadCurrentDeep does at offset 0 of the joined row; each nullable column is checked with
        // isNull so an SQL NULL stays null instead of being read as a number or string.
        ProgramInstruction entity = new ProgramInstruction( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // recipeStepPK
                cursor.getString(offset + 1), // primaryKey
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // position
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // durationNote
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // additionalNote
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // targetAppliance
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // commandString
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // requirementString
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProgramInstruction entity, int offset) {
        // Refills an existing instance in place, using the same column-to-setter mapping as the
        // constructor call above.
        entity.setRecipeStepId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setInstructionKey(cursor.getString(offset + 1));
        entity.setSequenceNumber(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUnit(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMax(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDefaultValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ProgramInstruction entity, long rowId) {
        // The key is taken from the entity itself, so the rowid SQLite reports for the insert is
        // ignored.
        return entity.getInstructionKey();
    }

    /** @inheritdoc */
    @Override
    public String getKey(ProgramInstruction entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getInstructionKey();
        }
        else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ProgramInstruction entity) {
        // Every call throws UnsupportedOperationException, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Query for the programInstructions belonging to given RecipeStep.
     *
     * @param recipeStepPk
     *         identifier of the linked recipeStep
     * @return list of programInstructions for the given recipeStep
     */
    public List<ProgramInstruction> queryByRecipeStepPk(String recipeStepPk) {
        // The lock only guards building the shared query once; running it happens outside the
        // lock.
        synchronized (this) {
            if (recipeStepQuery == null) {
                QueryBuilder<ProgramInstruction> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which setParameter replaces on each
                // call.
                queryBuilder.where(Properties.recipeStepPk.eq((java.lang.Object) null));
                recipeStepQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // does not clash with other threads using the same cached query.
        Query<ProgramInstruction> query = recipeStepQuery.forCurrentThread();
        query.setParameter(0, recipeStepPk);
        return query.list();
    }

    /**
     * Builds once and caches the SELECT clause that also fetches the joined recipe step columns.
     */
    protected String buildSelectSql() {
        // Produces SELECT T.<instruction columns>,T0.<recipe step columns> FROM
        // PROGRAM_INSTRUCTION T LEFT JOIN RECIPE_STEP T0 ...; the LEFT JOIN keeps instructions
        // that have no matching recipe step row.
        if (selectDeepSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRecipeStepDao().getAllColumns());
            builder.append(" FROM PROGRAM_INSTRUCTION T");

            builder.append(" LEFT JOIN RECIPE_STEP T0 ON T.\"RECIPE_STEP_PK\"=T0.\"PRIMARY_KEY\"");
            // The trailing space lets callers append a WHERE clause directly, as loadByKey and
            // queryDeep do.
            builder.append(' ');
            selectDeepSql = builder.toString();
        }
        return selectDeepSql;
    }

    /**
     * Reads the entity at the current cursor row together with its joined recipe step.
     */
    protected ProgramInstruction loadCurrentDeep(Cursor cursor, boolean lock) {
        // This DAO's columns come first in the row built by buildSelectSql, so the entity itself
        // is read at offset 0.
        ProgramInstruction entity = (ProgramInstruction) loadCurrent(cursor, 0, lock);

        // RecipeStep columns start right after this DAO's columns, at offset 8 for the eight
        // columns defined in Properties.
        int offset = getAllColumns().length;

        RecipeStep recipeStep = loadCurrentOther(daoSession.getRecipeStepDao(), cursor, offset);
        entity.setRecipeStep(recipeStep);

        return entity;
    }

    /**
     * Loads a single entity with its relations by primary key; returns null if none matches.
     */
    public ProgramInstruction loadByKey(String key) {
        // The WHERE clause below binds exactly one value, so the entity must have a single primary
        // key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(buildSelectSql());
        builder.append("WHERE ");
        // Appends the key condition on alias T, giving the join prefix followed by WHERE
        // T."PRIMARY_KEY"=?.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        final String sql = builder.toString();
        final String[] keyArray = {key.toString()};

        Cursor cursor = db.rawQuery(sql, keyArray);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }

            // If another row follows the first, the key matched more than one row and the lookup
            // fails instead of picking one.
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }

            // lock is true because this single read is not inside a batch that already holds the
            // identity scope lock.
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
    public List<ProgramInstruction> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ProgramInstruction> list = new ArrayList<ProgramInstruction>(count);

        // An empty cursor returns the empty list without taking the identity scope lock.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch and presized to the row count,
                // which is why each row is read with lock false.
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
                // Unlocks even when reading a row throws, so the scope is not left locked.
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
    protected List<ProgramInstruction> loadAllAndCloseCursor(Cursor cursor) {
        try {
            // Unlike loadAllDeepFromCursor, this closes the cursor after reading, also when
            // reading fails.
            return loadAllDeepFromCursor(cursor);
        }
        finally {
            cursor.close();
        }
    }

    /**
     * where is appended after the prefix's trailing space, so it should start with a clause such
     * as WHERE and name columns through the aliases T and T0, e.g. queryDeep("WHERE T.\"POSITION\"
     * > ?", "2").
     */
    public List<ProgramInstruction> queryDeep(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(buildSelectSql() + where, selectionArg);
        return loadAllAndCloseCursor(cursor);
    }

}
