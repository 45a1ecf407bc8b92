/*
 * Maps RelatedKeyword entities to rows of the RELATED_KEYWORD table through greenDAO's
 * AbstractDao, keyed by the String in PRIMARY_KEY. bindValues and readEntity share the column
 * order CONTENT_PK, PRIMARY_KEY, KEY. getSelectSql LEFT JOINs CONTENT on its ID column, and
 * loadCurrent attaches the joined Content to each keyword; load, queryRaw and loadAllFromCursor
 * all read rows through that path. findByContentPK caches a query filtered on CONTENT_PK, and
 * createTable adds an index on that column.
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
 * DAO for table "RELATED_KEYWORD".
 */
public class RelatedKeywordDao extends AbstractDao<RelatedKeyword, String> {

    public static final String TABLENAME = "RELATED_KEYWORD";

    /**
     * Properties of entity RelatedKeyword.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties implements PropertyAliases {
        /**
         * Indexes 0 to 2 are the CREATE TABLE column order and the readEntity offsets. PrimaryKey
         * at index 1 is the key.
         */
        public final static Property ContentPK = new Property(0, String.class, "contentPK", false, "CONTENT_PK");
        public final static Property PrimaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
    };

    private DaoSession daoSession;

    /**
     * Built on the first call to findByContentPK and kept for all later calls.
     */
    private Query<RelatedKeyword> listQuery;

    public RelatedKeywordDao(DaoConfig config) {
        super(config);
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * The same Property object as Properties.PrimaryKey, also reachable as
         * Properties.primaryKey because Properties implements this interface.
         */
        Property primaryKey = Properties.PrimaryKey;
    }
    
    public RelatedKeywordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RELATED_KEYWORD\" (" + //
                "\"CONTENT_PK\" TEXT," + // 0: contentPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"KEY\" TEXT);"); // 2: key
        // Indexes CONTENT_PK, the column that findByContentPK filters on. The same constraint
        // string is reused, so ifNotExists also applies to the index. Dropping the table in SQLite
        // removes its indexes with it.
        db.execSQL("CREATE INDEX " + constraint + "IDX_RELATED_KEYWORD_CONTENT_PK ON RELATED_KEYWORD" +
                " (\"CONTENT_PK\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATED_KEYWORD\"";
        db.execSQL(sql);
    }

    /**
     * Slots 1 to 3 are CONTENT_PK, PRIMARY_KEY and KEY. clearBindings first means that a null
     * field, which is skipped, ends up as NULL rather than as the previous entity's value.
     */
    protected final void bindValues(DatabaseStatement stmt, RelatedKeyword entity) {
        stmt.clearBindings();
 
        // The entity's HaId is what is stored as CONTENT_PK.
        String contentPK = entity.getHaId();
        if (contentPK != null) {
            stmt.bindString(1, contentPK);
        }
        // The entity's category is bound as PRIMARY_KEY, without a null check, into a NOT NULL
        // column.
        stmt.bindString(2, entity.getCategory());
 
        String key = entity.getKeyword();
        if (key != null) {
            stmt.bindString(3, key);
        }
    }

    /**
     * The same slots as the DatabaseStatement overload, bound on Android's SQLiteStatement.
     */
    protected final void bindValues(SQLiteStatement stmt, RelatedKeyword entity) {
        stmt.clearBindings();
 
        String contentPK = entity.getHaId();
        if (contentPK != null) {
            stmt.bindString(1, contentPK);
        }
        stmt.bindString(2, entity.getCategory());
 
        String key = entity.getKeyword();
        if (key != null) {
            stmt.bindString(3, key);
        }
    }

    protected final void attachEntity(RelatedKeyword entity) {
        super.attachEntity(entity);
        // The cast throws ClassCastException if daoSession is not a WelviRixDaoSession. It is null
        // if the one-argument constructor was used.
        entity.attachDaoSession((WelviRixDaoSession) daoSession);
    }

    public String readKey(Cursor cursor, int offset) {
        // PRIMARY_KEY is column 1, so the key is at offset + 1.
        return cursor.getString(offset + 1);
    }    

    /**
     * CONTENT_PK and KEY are nullable and are tested with isNull. PRIMARY_KEY is NOT NULL and is
     * read directly.
     */
    public RelatedKeyword readEntity(Cursor cursor, int offset) {
        RelatedKeyword entity = new RelatedKeyword( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ContentPK
            cursor.getString(offset + 1), // PrimaryKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Key
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, RelatedKeyword entity, int offset) {
        entity.setHaId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategory(cursor.getString(offset + 1));
        entity.setKeyword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * A String key cannot be taken from the rowId, so the category already on the entity is
     * returned.
     */
    protected final String updateKeyAfterInsert(RelatedKeyword entity, long rowId) {
        // Cannot set rowId here as the key is a String
        return entity.getCategory();
    }

    public String getKey(RelatedKeyword entity) {
        if(entity != null) {
            return entity.getCategory();
        } else {
            return null;
        }
    }

    public boolean hasKey(RelatedKeyword entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    








    /**
     * Returns every keyword whose CONTENT_PK equals contentId. The query is built once under
     * synchronized(this), and each call then sets parameter 0 on its thread's own instance from
     * forCurrentThread, so callers on different threads do not share a bound value.
     */
    public List<RelatedKeyword> findByContentPK(String contentId) {
		// Query is built once and cached:
		synchronized (this) {
			if (listQuery == null) {
				QueryBuilder<RelatedKeyword> queryBuilder = queryBuilder();
	            queryBuilder.where(RelatedKeywordDao.Properties.ContentPK.eq((Object)null));
	            listQuery = queryBuilder.build();	
			}
		}
		// Bind the content key as the query's only parameter:
		Query<RelatedKeyword> query = listQuery.forCurrentThread();
		query.setParameter(0, contentId);
		return (List<RelatedKeyword>) query.list();
	}

	private String selectSql;

    /**
     * Builds SELECT T.<keyword columns>,T0.<CONTENT columns> FROM RELATED_KEYWORD T LEFT JOIN
     * CONTENT T0 ON T."CONTENT_PK"=T0."ID", followed by a space so that a WHERE clause can be
     * appended. Keywords without matching content are kept, with NULL T0 columns.
     */
    protected String getSelectSql() {
    	if (selectSql == null) {
    		StringBuilder builder = new StringBuilder("SELECT ");
    		SqlUtils.appendColumns(builder, "T", getAllColumns());
    		builder.append(',');
    		SqlUtils.appendColumns(builder, "T0", daoSession.getContentDao().getAllColumns());
    		builder.append(" FROM RELATED_KEYWORD T");
    		builder.append(" LEFT JOIN CONTENT T0 ON T.\"CONTENT_PK\"=T0.\"ID\"");
    		builder.append(' ');
    		selectSql = builder.toString();
    	}
    	return selectSql;
    }
    
    /**
     * The keyword takes the first 3 columns. On a joined cursor the CONTENT columns start at
     * offset 3 and become the Content passed to setAppliance. On a cursor with only 3 columns, no
     * Content is read.
     */
    protected RelatedKeyword loadCurrent(Cursor cursor, boolean lock) {
    	RelatedKeyword entity = (RelatedKeyword) loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;
        
        if (cursor.getColumnCount() > offset) {
            Content fk_content = (Content) this.loadCurrentOther(this.daoSession.getContentDao(), cursor, offset);
            entity.setAppliance(fk_content);
        }
        
        return entity;    	
    }
    
    /**
     * Looks up a single row with the joined SELECT plus WHERE T."PRIMARY_KEY"=?, bound to the
     * key's toString. It gives null for a null key or no row, throws IllegalStateException when
     * more than one row matches, and closes the cursor in the finally block.
     */
    public RelatedKeyword load(Long primaryKey) {
        assertSinglePk();
        if (primaryKey == null) {
          return null;
        }
        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        Cursor cursor = db.rawQuery(sql, new String[] { primaryKey.toString() });

        try {
          if (!cursor.moveToFirst()) {
            return null;
          }

          // Just after moveToFirst, isLast is true only for a one-row cursor, so two or more
          // matches reach the throw.
          if (!cursor.isLast()) {
            throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
          }

          // true means the base loadCurrent locks the identity scope for this single lookup
          // itself.
          return loadCurrent(cursor, true);
        } finally {
          cursor.close();
        }
    }    
    
    public List<RelatedKeyword> loadAllFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<RelatedKeyword> list = new ArrayList<RelatedKeyword>(count);
        
        // An empty cursor yields the empty list, and the identity scope is left alone.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            boolean hasNext;
            do {
                try {
                    // false, because the identity scope lock is already held for the whole loop.
                    list.add(loadCurrent(cursor, false));
                    hasNext = cursor.moveToNext();
                } catch (Throwable e) {
                    // identityScope.unlock() is called before the rethrow, keeping it paired with lock().
                    if(identityScope != null) {
                        identityScope.unlock();
                    }
                    throw e;
                }
            } while (hasNext);
            if(identityScope != null) {
                identityScope.unlock();
            }
        }
        return list;
    }
    
    /**
     * The cursor is closed whether loading succeeds or throws.
     */
    protected List<RelatedKeyword> loadAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RelatedKeyword> queryRaw(String where, String... selectionArg) {
        // where is appended after the joined SELECT's trailing space, so it must open with WHERE
        // or a similar keyword and use aliases T or T0, e.g. queryRaw("WHERE T.\"KEY\"=?",
        // "soup").
        return loadAllAndCloseCursor(db.rawQuery(getSelectSql() + where, selectionArg));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
