/*
 * Stores Category entities in the CATEGORY table through greenDAO, keyed by the text column
 * PRIMARY_KEY. createTable builds the table and an index on CONTENT_PK. queryRaw and loadByKey
 * read through the cached SELECT from getSelectSql, which left-joins CONTENT, and loadCurrent
 * hands the columns after the category's own three to the content DAO. Writes go through
 * bindValues and reads through readEntity; the two rely on the same column order. queryByContentPK
 * runs a greenDAO query that is built once and then shared; rows from a cursor without the join
 * columns come back with no content entity set.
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
import org.greenrobot.greendao.identityscope.IdentityScope;

/** 
 * DAO for table "CATEGORY".
 */
public class CategoryDao extends AbstractDao<Category, String> {

    /**
     * Used unquoted in the FROM clause of getSelectSql and quoted in the CREATE and DROP
     * statements.
     */
    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Ordinals 0 to 2 are also the cursor offsets read in both readEntity methods and, plus one,
         * the bind indexes in both bindValues methods. They must stay in the column order of createTable.
         */
        public final static Property ContentPK = new Property(0, String.class, "contentPK", false, "CONTENT_PK");
        /**
         * The only property flagged as primary key. It matches the PRIMARY KEY NOT NULL column,
         * which is why readKey and the key binding read ordinal 1 with no null check.
         */
        public final static Property PrimaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        Property primaryKey = Properties.PrimaryKey;
        Property title = Properties.Title;
    }

    /**
     * Stays null when the one-argument constructor is used. getSelectSql, loadCurrent for joined
     * cursors and attachEntity all use it, so those paths need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to getSelectSql and reused after that.
     */
    private String selectSql;


    public CategoryDao(DaoConfig config) {
        super(config);
    }
    
    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, both statements fail if the table or the index already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL(new StringBuilder().append("CREATE TABLE ").append(constraint).append('\"').append(TABLENAME).append("\" (").append("\"CONTENT_PK\" TEXT,").append("\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ,").append("\"TITLE\" TEXT);").toString());
        // The index covers the CONTENT_PK equality test that queryByContentPK runs.
        db.execSQL(new StringBuilder().append("CREATE INDEX ").append(constraint).append("IDX_CATEGORY_CONTENT_PK ON ").append('\"').append(TABLENAME).append("\" (").append("\"CONTENT_PK\");").toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the CONTENT_PK index together with the table, so no separate DROP INDEX is
        // needed.
        String sql = new StringBuilder().append("DROP TABLE ").append(((ifExists?"IF EXISTS ":""))).append('\"').append(TABLENAME).append('\"').toString();
        db.execSQL(sql);
    }


    /**
     * Produces SELECT T.<own columns>,T0.<content columns> FROM CATEGORY T LEFT JOIN CONTENT T0 ON
     * ... followed by a trailing space, so callers can append a WHERE clause directly. Because it
     * is a LEFT JOIN, categories with no matching content still appear, and their T0 columns are
     * null.
     */
    protected String getSelectSql() {
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The content columns follow this table's three, so they start at index 3. loadCurrent
            // takes that offset from getAllColumns().length.
            SqlUtils.appendColumns(builder, "T0", daoSession.getContentDao().getAllColumns());
            builder.append(" FROM ").append(TABLENAME).append(" T");
            builder.append(" LEFT JOIN CONTENT T0 ON T.\"CONTENT_PK\"=T0.\"ID\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


    /** @inheritdoc */
    @Override
    public String getKey(Category entity) {
        // The key is the categoryKey string. A null entity yields a null key instead of throwing.
        return entity != null ? entity.getCategoryKey() : null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Category entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @SuppressWarnings("unchecked")
    protected List<Category> loadAllAndCloseCursor(Cursor cursor) {
        // The finally block closes the cursor even if loading a row throws.
        try {
            return loadAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Category> queryRaw(String where, String... selectionArg) {
        // where is appended directly after the trailing space of the select. It must be empty or
        // begin with WHERE or another clause, and it must qualify this table's columns with T.
        // Each ? in it is bound to the next selectionArg.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadAllAndCloseCursor(cursor);
    }

    /**
     * Reads all rows of the given cursor, each together with any joined content.
     * @param cursor
     * The cursor to use as the input source.
     * @return A list of the loaded entities.
     */
    public List<Category> loadAllFromCursor(Cursor cursor) {
        // count presizes the list and reserves room in the identity scope. An empty cursor fails
        // moveToFirst and returns an empty list without touching the scope.
        int count = cursor.getCount();
        List<Category> list = new ArrayList<Category>(count);

        if (cursor.moveToFirst()) {
            IdentityScope<String, Category> identityScope = this.identityScope;
            if (identityScope != null) {
                // The scope is locked once for the whole loop, which is why each row is loaded
                // with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }

            try {
                do {
                    list.add(loadCurrent(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // The unlock is in finally so that an exception while reading a row cannot
                    // leave the identity scope locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected Category loadCurrent(Cursor cursor, boolean lock) {
        // Reads columns 0 to 2. With the join, the cursor has 3 own columns plus the content
        // columns, so getColumnCount exceeds 3 and the content entity is loaded from index 3. A
        // plain three-column cursor skips that step.
        Category entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        if (cursor.getColumnCount() > offset) {
            entity.setDevice(loadCurrentOther(daoSession.getContentDao(), cursor, offset));
        }

        return entity;    
    }

    /** Loads the entity with the given key together with its joined content. */
    public Category loadByKey(String key) {
        // Checks that greenDAO sees exactly one primary key column before the WHERE clause is
        // built from it. A null key returns null without running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Appends T."PRIMARY_KEY"=?, and keyArray fills the placeholder.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        String[] keyArray = new String[]{ key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single row is read outside the scope lock that
            // loadAllFromCursor holds.
            return loadCurrent(cursor, true);
        } finally {
            cursor.close();
        }
    }


    /**
     * Returns all categories whose content key equals the given one.
     */
    public List<Category> queryByContentPK(String contentPK) {
        // Synchronization makes sure the shared query is built only once. forCurrentThread then
        // gives each thread its own copy, so setParameter does not change another thread's
        // parameter.
        synchronized (this) {
            if (contentPkQuery == null) {
                QueryBuilder<Category> queryBuilder = queryBuilder();
                // eq(null) only reserves placeholder 0. Each call replaces it through setParameter
                // before listing.
                queryBuilder.where(Properties.ContentPK.eq(null));
                contentPkQuery = queryBuilder.build();
            }
        }
        Query<Category> query = contentPkQuery.forCurrentThread();
        query.setParameter(0, contentPK);
        return query.list();
    }


    /**
     * Built on first use inside the synchronized block of queryByContentPK.
     */
    private Query<Category> contentPkQuery;

    /** @inheritdoc */
    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order: CONTENT_PK, PRIMARY_KEY, TITLE. Only the NOT
        // NULL key is read without an isNull check.
        Category entity = new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contentPK
            cursor.getString(offset + 1), // primaryKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // title
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Refills an existing entity: CONTENT_PK goes to setDeviceId, PRIMARY_KEY to
        // setCategoryKey and TITLE to setLabel. These are the same accessors bindValues reads
        // from.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategoryKey(cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Category entity, long rowId) {
        // The SQLite row id is ignored, because the key is the text value already set on the
        // entity.
        return entity.getCategoryKey();
    }
    

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset + 1 is the PRIMARY_KEY column.
        return cursor.getString(offset + 1);
    }

    /** @inheritdoc */
    @Override
    protected final void attachEntity(Category entity) {
        super.attachEntity(entity);
        // After greenDAO's own attach step, the entity receives the DAO session.
        entity.attachSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        // Null fields are skipped below, so clearing first leaves those slots NULL. Without it, a
        // reused statement would keep the previous entity's values there.
        stmt.clearBindings();
 
        String contentPK = entity.getDeviceId();
        if (contentPK != null) {
            stmt.bindString(1, contentPK);
        }
        // Bound without a null check because the key column is NOT NULL, and
        // SQLiteStatement.bindString rejects null with IllegalArgumentException.
        stmt.bindString(2, entity.getCategoryKey());
 
        String title = entity.getLabel();
        if (title != null) {
            stmt.bindString(3, title);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Category entity) {
        // Mirrors the SQLiteStatement overload. Both must bind the same getters at the same
        // indexes.
        stmt.clearBindings();
 
        String contentPK = entity.getDeviceId();
        if (contentPK != null) {
            stmt.bindString(1, contentPK);
        }
        stmt.bindString(2, entity.getCategoryKey());
 
        String title = entity.getLabel();
        if (title != null) {
            stmt.bindString(3, title);
        }
    }

}
