package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.a.d.c_2;
import org.greenrobot.a.f.d;
import org.greenrobot.a.g.j;
import org.greenrobot.a.g.k;
import org.greenrobot.a.i_2;

/**
 * DAO for table "RELATED_KEYWORD".
 */
public class RelatedKeywordDao extends org.greenrobot.a.a_2 {

    /**
     * Table name used in the SQL below.
     */
    public static final String TABLENAME = "RELATED_KEYWORD";

    /**
     * Properties of entity RelatedKeyword.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the createTable order and readEntity offsets. Bind indexes are
         * ordinal plus one.
         */
        public final static i_2 ContentPK = new i_2(0, String.class, "contentPK", false, "CONTENT_PK");
        /**
         * Key is the second column, so it is read at offset + 1.
         */
        public final static i_2 PrimaryKey = new i_2(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        /**
         * Bound from getLocale and read back through setLocale, whatever the property name says.
         */
        public final static i_2 Key = new i_2(2, String.class, "key", false, "KEY");
    };

    /**
     * Null with the one-argument constructor, while the join, attach and load paths dereference
     * it.
     */
    private DaoSession daoSession;

    /**
     * Built lazily inside the synchronized block of findByContentPK and reused afterward.
     */
    private j<RelatedKeyword> listQuery;

    public RelatedKeywordDao(org.greenrobot.a.f.a_2 config) {
        super(config);
    }
    
    public RelatedKeywordDao(org.greenrobot.a.f.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.d.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"RELATED_KEYWORD\" (" + //
                "\"CONTENT_PK\" TEXT," + // 0: contentPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"KEY\" TEXT);"); // 2: key
        // The index on CONTENT_PK serves lookups by content, as in findByContentPK. It shares the
        // IF NOT EXISTS choice with the table.
        db.a("CREATE INDEX " + constraint + "IDX_RELATED_KEYWORD_CONTENT_PK ON RELATED_KEYWORD" +
                " (\"CONTENT_PK\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.a.d.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATED_KEYWORD\"";
        db.a(sql);
    }

    protected final void bindValues(c_2 stmt, RelatedKeyword entity) {
        // Clearing first turns skipped null fields into NULL rather than leftover values. Indexes
        // are 1 to 3.
        stmt.d();
 
        String contentPK = entity.getSettingId();
        if (contentPK != null) {
            stmt.a(1, contentPK);
        }
        // The keyword is the primary key and NOT NULL, so it is bound without a check.
        stmt.a(2, entity.getKeyword());
 
        String key = entity.getLocale();
        if (key != null) {
            stmt.a(3, key);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, RelatedKeyword entity) {
        // Same order and null handling as the other bindValues overload.
        stmt.clearBindings();
 
        String contentPK = entity.getSettingId();
        if (contentPK != null) {
            stmt.bindString(1, contentPK);
        }
        stmt.bindString(2, entity.getKeyword());
 
        String key = entity.getLocale();
        if (key != null) {
            stmt.bindString(3, key);
        }
    }

    /**
     * The session is set on the entity after the base attach.
     */
    protected final void attachEntity(RelatedKeyword entity) {
        super.c(entity);
        entity.setDaoSession(daoSession);
    }

    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 1);
    }    

    public RelatedKeyword readEntity(Cursor cursor, int offset) {
        RelatedKeyword entity = new RelatedKeyword( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ContentPK
            cursor.getString(offset + 1), // PrimaryKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Key
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, RelatedKeyword entity, int offset) {
        // CONTENT_PK is read into settingId; the same mapping is used in the bind and the
        // constructor read.
        entity.setSettingId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKeyword(cursor.getString(offset + 1));
        entity.setLocale(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * The key is a String, so rowId is unused.
     */
    protected final String getKeyInternal(RelatedKeyword entity, long rowId) {
        // Cannot set rowId here as the key is a String
        return entity.getKeyword();
    }

    public String getKey(RelatedKeyword entity) {
        if(entity != null) {
            return entity.getKeyword();
        } else {
            return null;
        }
    }

    /**
     * Always throws.
     */
    public boolean isEntityUpdateable(RelatedKeyword entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    // Untyped overrides of the base DAO, delegating to the typed methods above
    @Override
    protected Object a(Object entity, long rowId) {
        return getKeyInternal((RelatedKeyword) entity, rowId);
    }

    @Override
    public void a(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (RelatedKeyword) entity, offset);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (RelatedKeyword) entity);
    }

    @Override
    protected void a(c_2 stmt, Object entity) {
        bindValues(stmt, (RelatedKeyword) entity);
    }

    @Override
    public boolean a(Object entity) {
        return isEntityUpdateable((RelatedKeyword) entity);
    }

    @Override
    public Object b(Object entity) {
        return getKey((RelatedKeyword) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    protected void c(Object entity) {
        attachEntity((RelatedKeyword) entity);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    /**
     * The cached query holds a null placeholder for CONTENT_PK. The content id is bound as
     * parameter 0 on each call.
     */
    public List<RelatedKeyword> findByContentPK(String contentId) {
		// Query is built once and cached:
		synchronized (this) {
			if (listQuery == null) {
				k<RelatedKeyword> queryBuilder = n();
	            queryBuilder.a(RelatedKeywordDao.Properties.ContentPK.a((Object)null));
	            listQuery = queryBuilder.c();	
			}
		}
		// Bind the content key as the query's only parameter:
		j<RelatedKeyword> query = listQuery.b();
		query.c(0, contentId);
		return (List<RelatedKeyword>) query.c();
	}

	private String selectSql;

    /**
     * Own columns first, then CONTENT's. loadCurrent expects the content block to begin right
     * after them.
     */
    protected String getSelectSql() {
    	if (selectSql == null) {
    		StringBuilder builder = new StringBuilder("SELECT ");
    		d.a(builder, "T", h());
    		builder.append(',');
    		d.a(builder, "T0", daoSession.getContentDao().h());
    		builder.append(" FROM RELATED_KEYWORD T");
    		// LEFT JOIN keeps keywords with no matching content row.
    		builder.append(" LEFT JOIN CONTENT T0 ON T.\"CONTENT_PK\"=T0.\"PRIMARY_KEY\"");
    		// Trailing space so a WHERE clause can follow directly.
    		builder.append(' ');
    		selectSql = builder.toString();
    	}
    	return selectSql;
    }
    
    protected RelatedKeyword loadCurrent(Cursor cursor, boolean lock) {
    	RelatedKeyword entity = (RelatedKeyword) a(cursor, 0, lock);
        // The content columns begin after this entity's three, at cursor index 3.
        int offset = h().length;
        
        Content fk_content = (Content) this.a(this.daoSession.getContentDao(), cursor, offset);
		entity.setSetting(fk_content);
        
        return entity;    	
    }
    
    public RelatedKeyword load(Long primaryKey) {
        o();
        if (primaryKey == null) {
          return null;
        }
        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        d.b(builder, "T", i());
        String sql = builder.toString();
        
        // The key is passed as a bound string argument.
        Cursor cursor = b.a(sql, new String[] { primaryKey.toString() });

        try {
          // No row gives null, and more than one row throws. The cursor is closed either way.
          if (!cursor.moveToFirst()) {
            return null;
          }

          if (!cursor.isLast()) {
            throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
          }

          return loadCurrent(cursor, true);
        } finally {
          cursor.close();
        }
    }    
    
    public List<RelatedKeyword> loadAllFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<RelatedKeyword> list = new ArrayList<RelatedKeyword>(count);
        
        // An empty cursor yields the empty list, and d_3 is left alone.
        if (cursor.moveToFirst()) {
            if (d_3 != null) {
                d_3.b();
                d_3.a(count);
            }
            boolean hasNext;
            do {
                try {
                    list.add(loadCurrent(cursor, false));
                    hasNext = cursor.moveToNext();
                } catch (Throwable e) {
                    // d_3.c is called before the rethrow, keeping it paired with d_3.b.
                    if(d_3 != null) {
                        d_3.c();
                    }
                    throw e;
                }
            } while (hasNext);
            if(d_3 != null) {
                d_3.c();
            }
        }
        return list;
    }
    
    protected List<RelatedKeyword> loadAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RelatedKeyword> queryRaw(String where, String... selectionArg) {
        // Appended after the select's trailing space, using the aliases T and T0. The cursor is
        // closed even on failure.
        return loadAllAndCloseCursor(b.a(getSelectSql() + where, selectionArg));
    }

    @Override
    protected final boolean a() {
        return true;
    }

}
