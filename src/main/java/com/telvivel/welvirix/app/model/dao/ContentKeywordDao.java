/*
 * Maps ContentKeyword entities to rows of CONTENT_KEYWORD, a link table with one content key, one
 * keyword key and an autoincrement _id per row, where _id is the entity key. The static
 * createTable and dropTable manage the schema and an index on both key columns, while bindValues
 * and readEntity convert between entity fields and column positions 0 to 2. Two template queries,
 * built on first use, filter rows by one key column. A second read path builds a SELECT that
 * left-joins CONTENT and KEYWORD, and loadCurrent splits each joined row by column offsets to
 * attach the related entities. That path, like attachEntity, reads daoSession, which only the
 * two-argument constructor sets.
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
 * DAO for table "CONTENT_KEYWORD".
 */
public class ContentKeywordDao extends AbstractDao<ContentKeyword, Long> {

    /**
     * Matches the quoted table name used in the SQL below.
     */
    public static final String TABLENAME = "CONTENT_KEYWORD";

    /**
     * Properties of entity ContentKeyword.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 follow the column order of createTable; readEntity reads offset +
         * ordinal and bindValues binds at ordinal + 1, and only id is marked as the key.
         */
        public final static Property contentPK = new Property(0, String.class, "contentPK", false, "CONTENT_PK");
        public final static Property keywordPK = new Property(1, String.class, "keywordPK", false, "KEYWORD_PK");
        public final static Property id = new Property(2, Long.class, "id", true, "_id");
    }

    /**
     * Stays null with the one-argument constructor, yet attachEntity, getSelectSql and loadCurrent
     * dereference it, so those paths need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Templates are created on first use inside synchronized(this) and reused by every later call.
     */
    private Query<ContentKeyword> contentPkQuery;
    private Query<ContentKeyword> keywordPkQuery;
    /**
     * Built once by getSelectSql and then reused; it ends with a space so callers can append a
     * WHERE clause.
     */
    private String selectSql;

    public ContentKeywordDao(DaoConfig config) {
        super(config);
    }

    public ContentKeywordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, both the table and the index statements get IF NOT EXISTS, so
        // a repeated call does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "\"CONTENT_KEYWORD\" (" +
                "\"CONTENT_PK\" TEXT," + // 0: contentPK
                "\"KEYWORD_PK\" TEXT," + // 1: keywordPK
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"; // 2: id
        // The table has to exist before the index on it can be created.
        db.execSQL(sql);
        // Add Indexes
        sql = "CREATE INDEX " + constraint + "IDX_CONTENT_KEYWORD_CONTENT_PK_KEYWORD_PK ON CONTENT_KEYWORD" +
                " (\"CONTENT_PK\",\"KEYWORD_PK\");";
        // The index leads with CONTENT_PK, so it serves lookups by content key or by both keys
        // together.
        db.execSQL(sql);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTENT_KEYWORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContentKeyword entity) {
        // The statement is reused, so clearing first means a null field leaves its parameter NULL
        // instead of a value left over from the previous entity.
        stmt.clearBindings();

        String contentPK = entity.getContentId();
        if (contentPK != null) {
            stmt.bindString(1, contentPK);
        }

        String keywordPK = entity.getKeywordId();
        if (keywordPK != null) {
            stmt.bindString(2, keywordPK);
        }

        Long id = entity.getId();
        if (id != null) {
            // With a null id, parameter 3 stays NULL, so SQLite assigns the next AUTOINCREMENT
            // value, which updateKeyAfterInsert then copies into the entity.
            stmt.bindLong(3, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContentKeyword entity) {
        // Same binding as the DatabaseStatement overload above; both must keep the same column
        // order.
        stmt.clearBindings();

        String contentPK = entity.getContentId();
        if (contentPK != null) {
            stmt.bindString(1, contentPK);
        }

        String keywordPK = entity.getKeywordId();
        if (keywordPK != null) {
            stmt.bindString(2, keywordPK);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
    }

    @Override
    protected final void attachEntity(ContentKeyword entity) {
        super.attachEntity(entity);
        // Gives the entity the session so it can resolve its related objects itself.
        entity.attachDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the third column, so with offset 0 this reads index 2; the offset lets the
        // same code read these columns inside a wider joined row.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    /** @inheritdoc */
    @Override
    public ContentKeyword readEntity(Cursor cursor, int offset) {
        // SQL NULL becomes a null field rather than 0 or an empty string.
        ContentKeyword entity = new ContentKeyword(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contentPK
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keywordPK
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContentKeyword entity, int offset) {
        // Refills an existing instance in place instead of creating a new one.
        entity.setContentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKeywordId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ContentKeyword entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite rowid is the _id value, so the returned
        // rowId is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ContentKeyword entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ContentKeyword entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Queries the entries that refer to the given content. */
    public List<ContentKeyword> findByContentPk(String contentPK) {
        // The template query is built lazily under the DAO lock so only one thread creates it. The
        // null passed here is just a placeholder for parameter 0; each call works on its own copy
        // from forCurrentThread() and binds the real value there.
        synchronized (this) {
            if (contentPkQuery == null) {
                QueryBuilder<ContentKeyword> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.contentPK.eq((Object)null));
                contentPkQuery = queryBuilder.build();
            }
        }
        Query<ContentKeyword> query = contentPkQuery.forCurrentThread();
        // Parameter 0 is the single placeholder from the eq condition; the result has one element
        // per matching row, or is empty.
        query.setParameter(0, contentPK);
        return query.list();
    }

    /** Queries the entries that refer to the given keyword. */
    public List<ContentKeyword> findByKeywordPk(String keywordPK) {
        // Same lazy pattern as findByContentPk, with a separate template so the two filters never
        // share bound values.
        synchronized (this) {
            if (keywordPkQuery == null) {
                QueryBuilder<ContentKeyword> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.keywordPK.eq((Object)null));
                keywordPkQuery = queryBuilder.build();
            }
        }
        Query<ContentKeyword> query = keywordPkQuery.forCurrentThread();
        query.setParameter(0, keywordPK);
        return query.list();
    }

    protected String getSelectSql() {
        // Select order is this table's three columns, then every CONTENT column, then every
        // KEYWORD column; loadCurrent depends on exactly this order.
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getContentDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getKeywordDao().getAllColumns());
            builder.append(" FROM CONTENT_KEYWORD T");
            // LEFT JOIN keeps link rows whose referenced content or keyword row is absent; the
            // joined columns then come back NULL.
            builder.append(" LEFT JOIN CONTENT T0 ON T.\"CONTENT_PK\"=T0.\"ID\"");
            builder.append(" LEFT JOIN KEYWORD T1 ON T.\"KEYWORD_PK\"=T1.\"KEY\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    /**
     * Loads a single current row from the result of a query. Must apply entity caching and resolve
     * connections to other entities.
     */
    protected ContentKeyword loadCurrent(Cursor cursor, boolean lock) {
        // Reads this entity from the columns starting at index 0.
        ContentKeyword entity = loadCurrent(cursor, 0, lock);

        // Example: this table has 3 columns, so content columns start at index 3; if CONTENT has n
        // columns, keyword columns start at 3 + n.
        int offset = getAllColumns().length;

        entity.setContent(loadCurrentOther(daoSession.getContentDao(), cursor, offset));
        // Moves the offset past the content columns so the keyword read starts at the right index.
        offset += daoSession.getContentDao().getAllColumns().length;

        entity.setKeyword(loadCurrentOther(daoSession.getKeywordDao(), cursor, offset));

        return entity;
    }

    /** Loads the entity with the given key together with its content and keyword. */
    public ContentKeyword loadByPrimaryKey(Long id) {
        // Throws unless the entity has exactly one key column; here that is _id.
        assertSinglePk();
        // A null key returns null without querying.
        if (id == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Appends the alias-qualified key column compared with a placeholder, which the single key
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
            // The joins can yield several rows for one _id if ID in CONTENT or KEY in KEYWORD is
            // not unique; that case throws instead of picking one.
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Lock is true because no surrounding loop holds the identity scope here.
            return loadCurrent(cursor, true);
        } finally {
            // Runs on every exit, including the early null return and the exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new ContentKeyword objects. */
    public List<ContentKeyword> loadAllWithRelationsFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor returns an empty list without
        // locking the identity scope.
        int count = cursor.getCount();
        List<ContentKeyword> list = new ArrayList<ContentKeyword>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop and sized for count entries, which
                // is why loadCurrent is called with lock false.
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
                // Normal exit; the catch block covers the failing path.
                identityScope.unlock();
            }
        }
        return list;
    }

    protected List<ContentKeyword> loadAllWithRelationsAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor even if loading throws, so callers hand over ownership of it.
            return loadAllWithRelationsFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ContentKeyword> queryRawWithRelations(String where, String... selectionArg) {
        // where is appended directly after the join SELECT, so it must begin with a clause such as
        // WHERE and qualify columns by alias, e.g. queryRawWithRelations("WHERE
        // T.\"CONTENT_PK\"=?", key).
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadAllWithRelationsAndCloseCursor(cursor);
    }

}
