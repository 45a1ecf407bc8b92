/*
 * Saves SearchKey objects in the SEARCH_KEY table and reads them back, either alone or joined with
 * the CONTENT row that CONTENT_PK refers to. The bindValues overloads write getOwnerId, getKeyName
 * and getKeyValue into parameters 1 to 3. readEntity maps the three columns back in the same
 * order. getKeyName fills PRIMARY_KEY and is the identity key. In joined reads the Content columns
 * follow the three SEARCH_KEY columns; the session's ContentDao turns them into a Content, which
 * is then set as the owner.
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
import org.greenrobot.greendao.query.WhereCondition;

public class SearchKeyDao extends AbstractDao<SearchKey, String> {

    public static final String TABLENAME = "SEARCH_KEY";

    /**
     * Properties of entity SearchKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions 0 to 2 set the column order used by createTable, the bind parameter numbers
         * (position plus one) and the cursor reads.
         */
        public final static Property contentPK = new Property(0, String.class, "contentPK", false, "CONTENT_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property text = new Property(2, String.class, "text", false, "TEXT");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and the join methods read it.
     */
    private DaoSession daoSession;


    public SearchKeyDao(DaoConfig config) {
        super(config);
    }
    
    public SearchKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to both the table and the CONTENT_PK index; the index serves
        // findByContentPK and the join in getSelectSql.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_KEY\" (" +
                "\"CONTENT_PK\" TEXT," + // 0: CONTENT_PK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"TEXT\" TEXT);"); // 2: TEXT
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SEARCH_KEY_CONTENT_PK ON SEARCH_KEY" +
                " (\"CONTENT_PK\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the CONTENT_PK index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_KEY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchKey entity) {
        // A null owner id or key value leaves its parameter unbound, which reads as NULL only
        // because earlier bindings are cleared here.
        stmt.clearBindings();
 
        String accountPK = entity.getOwnerId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
        // The key name fills the NOT NULL PRIMARY_KEY column without a null check, so it must be
        // set before insert or update.
        stmt.bindString(2, entity.getKeyName());
 
        String primaryKey = entity.getKeyValue();
        if (primaryKey != null) {
            stmt.bindString(3, primaryKey);
        }
    }

    /**
     * Same mapping as the overload above, for the platform SQLiteStatement; a change to one needs
     * the same change to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchKey entity) {
        stmt.clearBindings();
 
        String accountPK = entity.getOwnerId();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
        stmt.bindString(2, entity.getKeyName());
 
        String primaryKey = entity.getKeyValue();
        if (primaryKey != null) {
            stmt.bindString(3, primaryKey);
        }
    }

    @Override
    protected final void attachEntity(SearchKey entity) {
        super.attachEntity(entity);
        // The session must be a WelviRixDaoSession for this cast, or null after the one-argument
        // constructor.
        entity.attach((WelviRixDaoSession) daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset + 1 reads PRIMARY_KEY, which holds the key name.
        return cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public SearchKey readEntity(Cursor cursor, int offset) {
        // Nullable positions use isNull; position offset + 1 is NOT NULL and read directly.
        SearchKey entity = new SearchKey(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // keyId
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchKey entity, int offset) {
        // Refills an existing SearchKey from the same three positions.
        entity.setOwnerId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKeyName(cursor.getString(offset + 1));
        entity.setKeyValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SearchKey entity, long rowId) {
        // The key name is the key, so the SQLite rowId is not used.
        return entity.getKeyName();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SearchKey entity) {
        if(entity != null) {
            // Must equal the value bound to parameter 2 for cached objects and rows to match.
            return entity.getKeyName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(SearchKey entity)
    {
        // Always throws, so this DAO cannot report whether an entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Built once and shared; each call works on a per-thread copy.
     */
    private Query<SearchKey> allQuery;

    /** Loads all search keys that belong to the given content key. */
    public List<SearchKey> findByContentPK(String name) {
        // Only the lazy build is synchronized; running the query happens outside the lock on the
        // thread's own copy.
        synchronized (this) {
            if (allQuery == null) {
                QueryBuilder<SearchKey> queryBuilder = queryBuilder();
                // The null placeholder is replaced per call; findByContentPK("x") lists every
                // search key whose CONTENT_PK is "x".
                queryBuilder.where(Properties.contentPK.eq((Object)null), new WhereCondition[0]);
                allQuery = queryBuilder.build();
            }
        }
        Query<SearchKey> query = allQuery.forCurrentThread();
        query.setParameter(0, name);
        return query.list();
    }

    private String selectSql;

    /** Builds the SELECT statement that also reads the columns of the related content. */
    protected String getSelectSql() {
        // Built once: SEARCH_KEY columns under T, then every CONTENT column under T0. The LEFT
        // JOIN matches CONTENT_PK against CONTENT's ID column and keeps keys with no match, and
        // the trailing space lets a clause follow.
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getContentDao().getAllColumns());
            builder.append(" FROM SEARCH_KEY T");
            builder.append(" LEFT JOIN CONTENT T0 ON T.\"CONTENT_PK\"=T0.\"ID\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    protected SearchKey loadCurrentDeep(Cursor cursor, boolean lock) {
        SearchKey entity = loadCurrent(cursor, 0, lock);
        // Three SEARCH_KEY columns come first, so offset is 3 and ContentDao reads from cursor
        // position 3 onward.
        int offset = getAllColumns().length;
 
        Content share = loadCurrentOther(daoSession.getContentDao(), cursor, offset);
        entity.setOwner(share);
 
        return entity;    
    }
    /** Loads the entity with the given key together with its related content. */
    public SearchKey findByKey(String name)
    {
        // Needs exactly one key column, because only one value is bound below.
        assertSinglePk();
        if (name == null) {
            return null;
        }
 
        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
 
        String[] keyArray = new String[] { name.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
         
        try {
            // No row returns null, several rows throw, and a single row is loaded with its
            // content; the cursor is closed in the finally either way.
            if (!cursor.moveToFirst()) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // true because no outer identity scope lock is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }        
    }

    protected List<SearchKey> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The finally closes the cursor even if a row fails to load.
            return readAll(cursor);
        } finally {
            cursor.close();
        }        
    }

    /** Reads all available rows from the given cursor and returns a list of new SearchKey objects. */
    public List<SearchKey> readAll(Cursor cursor) {
        int count = cursor.getCount();
        List<SearchKey> list = new ArrayList<SearchKey>(count);
         
        if (cursor.moveToFirst()) {
            // The lock spans the loop so each loadCurrentDeep call can skip locking; reserveRoom
            // prepares the scope for count entries, and an empty cursor never locks.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<SearchKey> queryJoined(String where, String... selectionArg) {
        // where is appended after the trailing space, so it needs its own keyword and T or T0
        // aliases, e.g. "WHERE T.\"TEXT\"=?" with one argument.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
}
