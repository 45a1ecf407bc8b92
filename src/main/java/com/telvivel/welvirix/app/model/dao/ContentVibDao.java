/*
 * Maps ContentVib entities to rows of CONTENT_VIB, a link table with one content key, one vib key
 * and an autoincrement _id per row, where _id is the entity key. Static helpers create and drop
 * the table and its index on both key columns, while bindValues and readEntity convert between
 * entity fields and column positions 0 to 2. Two template queries, built on first use, filter by
 * one key column. Loading by key and raw queries use a SELECT that left-joins CONTENT and VIB, and
 * loadCurrent splits each joined row by column offsets. loadCurrent resolves related entities only
 * when the cursor has more columns than this table, so rows holding just the three own columns
 * load without relations.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;

/**
 * DAO for table "CONTENT_VIB".
 */
public class ContentVibDao extends AbstractDao<ContentVib, Long> {

    /**
     * Matches the quoted table name in the SQL below.
     */
    public static final String TABLENAME = "CONTENT_VIB";

    /**
     * Properties of entity ContentVib.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 give each column's position for readEntity (offset + ordinal) and its
         * bind index (ordinal + 1); only id is the key.
         */
        public final static Property contentPK = new Property(0, String.class, "contentPK", false, "CONTENT_PK");
        public final static Property vibPK = new Property(1, String.class, "vibPK", false, "VIB_PK");
        public final static Property id = new Property(2, Long.class, "id", true, "_id");
    }

    /**
     * Stays null with the one-argument constructor, while attachEntity, getSelectSql and
     * loadCurrent dereference it.
     */
    private DaoSession daoSession;

    /**
     * Created on first use inside synchronized(this) and reused afterwards.
     */
    private Query<ContentVib> contentPkQuery;
    private Query<ContentVib> vibPkQuery;
    /**
     * Cached join SELECT; its trailing space lets callers append a WHERE clause.
     */
    private String selectSql;

    public ContentVibDao(DaoConfig config) {
        super(config);
    }

    public ContentVibDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, both the table and the index statements get IF NOT EXISTS.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "\"CONTENT_VIB\" (" +
                "\"CONTENT_PK\" TEXT," + // 0: contentPK
                "\"VIB_PK\" TEXT," + // 1: vibPK
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"; // 2: id
        db.execSQL(sql);
        // Add Indexes
        sql = "CREATE INDEX " + constraint + "IDX_CONTENT_VIB_CONTENT_PK_VIB_PK ON CONTENT_VIB" +
                " (\"CONTENT_PK\",\"VIB_PK\");";
        // The index leads with CONTENT_PK, so it serves lookups by content key or by both keys.
        db.execSQL(sql);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTENT_VIB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContentVib entity) {
        // Clearing first keeps null fields NULL instead of reusing values bound for an earlier
        // entity on this statement.
        stmt.clearBindings();

        // Column 0 is filled from getHaId and column 1 from getContentId; readEntity writes them
        // back through setHaId and setContentId, so both places must keep the same pairing.
        String contentPK = entity.getHaId();
        if (contentPK != null) {
            stmt.bindString(1, contentPK);
        }

        String vibPK = entity.getContentId();
        if (vibPK != null) {
            stmt.bindString(2, vibPK);
        }

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 3 NULL, so SQLite assigns the AUTOINCREMENT value that
            // updateKeyAfterInsert copies back.
            stmt.bindLong(3, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContentVib entity) {
        // Mirrors the DatabaseStatement overload and must keep the same field-to-column pairing.
        stmt.clearBindings();

        String contentPK = entity.getHaId();
        if (contentPK != null) {
            stmt.bindString(1, contentPK);
        }

        String vibPK = entity.getContentId();
        if (vibPK != null) {
            stmt.bindString(2, vibPK);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
    }

    @Override
    protected final void attachEntity(ContentVib entity) {
        super.attachEntity(entity);
        // The cast throws ClassCastException unless the session is a WelviRixDaoSession.
        entity.attachDaoSession((WelviRixDaoSession) daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 2, so the same code can read these columns inside a wider joined
        // row.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    /** @inheritdoc */
    @Override
    public ContentVib readEntity(Cursor cursor, int offset) {
        // SQL NULL becomes a null field rather than 0 or an empty string.
        ContentVib entity = new ContentVib(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contentPK
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vibPK
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContentVib entity, int offset) {
        // Refills an existing instance in place, using the same pairing as bindValues.
        entity.setHaId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ContentVib entity, long rowId) {
        // The rowid SQLite reports equals _id because that column is INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ContentVib entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ContentVib entity) {
        // A null entity throws NullPointerException here, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Queries the entries that refer to the given content. */
    public List<ContentVib> findByContentPk(String contentPK) {
        // The lazy template build is serialized on the DAO. Per call, forCurrentThread() gives a separate query
        // copy, so binding parameter 0 does not touch the shared template.
        synchronized (this) {
            if (contentPkQuery == null) {
                QueryBuilder<ContentVib> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.contentPK.eq((Object)null));
                contentPkQuery = queryBuilder.build();
            }
        }
        Query<ContentVib> query = contentPkQuery.forCurrentThread();
        // Binds the single placeholder of the eq condition; the result has one element per
        // matching row, or is empty.
        query.setParameter(0, contentPK);
        return query.list();
    }

    /** Queries the entries that refer to the given vib. */
    public List<ContentVib> findByVibPk(String vibPK) {
        // Separate template from findByContentPk so the two filters never share bound values.
        synchronized (this) {
            if (vibPkQuery == null) {
                QueryBuilder<ContentVib> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.vibPK.eq((Object)null));
                vibPkQuery = queryBuilder.build();
            }
        }
        Query<ContentVib> query = vibPkQuery.forCurrentThread();
        query.setParameter(0, vibPK);
        return query.list();
    }

    protected String getSelectSql() {
        // Select order is this table's three columns, then every CONTENT column, then every VIB
        // column; loadCurrent relies on that order.
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getContentDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getVibDao().getAllColumns());
            builder.append(" FROM CONTENT_VIB T");
            builder.append(" LEFT JOIN CONTENT T0 ON T.\"CONTENT_PK\"=T0.\"ID\"");
            // LEFT JOIN keeps link rows without a matching CONTENT or VIB row; their joined
            // columns come back NULL.
            builder.append(" LEFT JOIN VIB T1 ON T.\"VIB_PK\"=T1.\"VIB\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    /**
     * Loads a single current row from the result of a query. Must apply entity caching and resolve
     * connections to other entities.
     */
    protected ContentVib loadCurrent(Cursor cursor, boolean lock) {
        // Reads this entity from index 0 onward.
        ContentVib entity = loadCurrent(cursor, 0, lock);

        int offset = getAllColumns().length;

        // Example: a cursor from a plain query on this table has 3 columns, so the test fails and
        // no relations are read; the join cursor has 3 + CONTENT + VIB columns and passes.
        if (cursor.getColumnCount() > offset) {
            // The CONTENT columns go to setAppliance and the VIB columns below go to setContent.
            entity.setAppliance(loadCurrentOther(daoSession.getContentDao(), cursor, offset));
            // Moves the offset past the CONTENT columns so the VIB read starts at the right index.
            offset += daoSession.getContentDao().getAllColumns().length;

            entity.setContent(loadCurrentOther(daoSession.getVibDao(), cursor, offset));
        }

        return entity;
    }

    /** Loads the entity with the given key together with its content and vib. */
    public ContentVib load(Long id) {
        // Throws unless there is exactly one key column, here _id.
        assertSinglePk();
        // A null key returns null without querying.
        if (id == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Appends the alias-qualified key column compared with a placeholder, which the one key
        // argument fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        // rawQuery accepts only string arguments, so the key is passed as text.
        String[] keyArray = new String[] { id.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Several joined rows for one _id, possible if ID in CONTENT or VIB in VIB is not
            // unique, throw rather than pick one.
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Lock is true because no outer loop holds the identity scope here.
            return loadCurrent(cursor, true);
        } finally {
            // Runs on every exit, including the early null return and the exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new ContentVib objects. */
    public List<ContentVib> loadAllFromCursor(Cursor cursor) {
        // Presized to the row count; an empty cursor returns an empty list and never locks the
        // scope.
        int count = cursor.getCount();
        List<ContentVib> list = new ArrayList<ContentVib>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks the scope once for the whole loop and reserves room for count entries,
                // hence lock false below.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            boolean hasNext;
            do {
                try {
                    list.add(loadCurrent(cursor, false));
                    hasNext = cursor.moveToNext();
                } catch (Throwable e) {
                    // release the identity scope before rethrowing
                    if (identityScope != null) {
                        identityScope.unlock();
                    }
                    throw e;
                }
            } while (hasNext);
            if (identityScope != null) {
                // Normal-exit unlock; the catch block handles failures.
                identityScope.unlock();
            }
        }
        return list;
    }

    protected List<ContentVib> loadAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed even if loading throws, so callers hand over ownership of it.
            return loadAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ContentVib> queryRaw(String where, String... selectionArg) {
        // where is appended right after the join SELECT, so it must start with a clause such as
        // WHERE and qualify columns by alias, e.g. queryRaw("WHERE T.\"VIB_PK\"=?", key).
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadAllAndCloseCursor(cursor);
    }

}
