/*
 * Maps RecipeIngredientList entities to rows of the RECIPE_INGREDIENT_LIST table on top of
 * greenDAO's AbstractDao, keyed by the String in PRIMARY_KEY. Writes go through bindValues and
 * reads go through readKey and readEntity, and both use the column order RECIPE_PK, PRIMARY_KEY,
 * POSITION, NAME. The load, queryRaw and list-loading paths use getSelectSql, which LEFT JOINs
 * RECIPE so that loadCurrent can attach the matching Recipe to each row. Only the two-argument
 * constructor sets daoSession, which getSelectSql, loadCurrent and attachEntity all read.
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
 * DAO for table "RECIPE_INGREDIENT_LIST".
 */
public class RecipeIngredientListDao extends AbstractDao<RecipeIngredientList, String> {

    public static final String TABLENAME = "RECIPE_INGREDIENT_LIST";

    /**
     * Properties of entity RecipeIngredientList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property indexes 0 to 3 match the CREATE TABLE column order and the cursor offsets in
         * readEntity, and PrimaryKey is the only property flagged as the key.
         */
        public final static Property RecipePK = new Property(0, String.class, "recipePK", false, "RECIPE_PK");
        public final static Property PrimaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property Position = new Property(2, Integer.class, "position", false, "POSITION");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    };

    private DaoSession daoSession;

    /**
     * Built lazily by findByRecipePK under synchronized(this) and reused by every later call.
     */
    private Query<RecipeIngredientList> listQuery;

    public RecipeIngredientListDao(DaoConfig config) {
        super(config);
    }
    
    public RecipeIngredientListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE_INGREDIENT_LIST\" (" + //
                "\"RECIPE_PK\" TEXT," + // 0: recipePK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"POSITION\" INTEGER," + // 2: position
                "\"NAME\" TEXT);"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE_INGREDIENT_LIST\"";
        db.execSQL(sql);
    }

    /**
     * Statement slots are 1-based and follow the column order: 1 RECIPE_PK, 2 PRIMARY_KEY, 3
     * POSITION, 4 NAME. Null fields are skipped, and clearBindings runs first so that a skipped
     * slot is NULL rather than keeping the value bound for a previous entity.
     */
    protected final void bindValues(DatabaseStatement stmt, RecipeIngredientList entity) {
        stmt.clearBindings();
 
        String recipePK = entity.getRecipeId();
        if (recipePK != null) {
            stmt.bindString(1, recipePK);
        }
        stmt.bindString(2, entity.getListId());
 
        // The entity's portions value is what goes into the POSITION column.
        Integer position = entity.getPortions();
        if (position != null) {
            stmt.bindLong(3, position);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, RecipeIngredientList entity) {
        stmt.clearBindings();
 
        String recipePK = entity.getRecipeId();
        if (recipePK != null) {
            stmt.bindString(1, recipePK);
        }
        stmt.bindString(2, entity.getListId());
 
        Integer position = entity.getPortions();
        if (position != null) {
            stmt.bindLong(3, position);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    /**
     * After the base registration, the entity receives this DAO's daoSession, which is null when
     * the DAO was built with the one-argument constructor.
     */
    protected final void attachEntity(RecipeIngredientList entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 1);
    }    

    /**
     * Nullable columns are checked with isNull first, so a NULL POSITION becomes null instead of
     * the 0 that getInt returns. PRIMARY_KEY is read without a check because that column is NOT
     * NULL.
     */
    public RecipeIngredientList readEntity(Cursor cursor, int offset) {
        RecipeIngredientList entity = new RecipeIngredientList( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // RecipePK
            cursor.getString(offset + 1), // PrimaryKey
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // Position
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Name
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, RecipeIngredientList entity, int offset) {
        entity.setRecipeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setListId(cursor.getString(offset + 1));
        entity.setPortions(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    protected final String updateKeyAfterInsert(RecipeIngredientList entity, long rowId) {
        // Cannot set rowId here as the key is a String
        return entity.getListId();
    }

    public String getKey(RecipeIngredientList entity) {
        if(entity != null) {
            return entity.getListId();
        } else {
            return null;
        }
    }

    public boolean hasKey(RecipeIngredientList entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    








    /**
     * Returns the rows whose RECIPE_PK equals recipeId. Parameter 0 of the cached query is this
     * RECIPE_PK condition. forCurrentThread gives each thread its own instance of the query, so
     * setting the parameter here does not change the value seen by another thread running the same
     * query.
     */
    public List<RecipeIngredientList> findByRecipePK(String recipeId) {
		// Query is built once and cached:
		synchronized (this) {
			if (listQuery == null) {
				QueryBuilder<RecipeIngredientList> queryBuilder = queryBuilder();
	            queryBuilder.where(RecipeIngredientListDao.Properties.RecipePK.eq((Object)null));
	            listQuery = queryBuilder.build();	
			}
		}
		// Bind the recipe key as the query's only parameter:
		Query<RecipeIngredientList> query = listQuery.forCurrentThread();
		query.setParameter(0, recipeId);
		return (List<RecipeIngredientList>) query.list();
	}

	private String selectSql;

    /**
     * Produces SELECT T.<own columns>,T0.<RECIPE columns> FROM RECIPE_INGREDIENT_LIST T LEFT JOIN
     * RECIPE T0 ... with a trailing space, so callers can append "WHERE ..." directly. The LEFT
     * JOIN keeps rows that have no matching recipe, and their T0 columns come back NULL. The
     * string is built on first use and then cached.
     */
    protected String getSelectSql() {
    	if (selectSql == null) {
    		StringBuilder builder = new StringBuilder("SELECT ");
    		SqlUtils.appendColumns(builder, "T", getAllColumns());
    		builder.append(',');
    		SqlUtils.appendColumns(builder, "T0", daoSession.getRecipeDao().getAllColumns());
    		builder.append(" FROM RECIPE_INGREDIENT_LIST T");
    		builder.append(" LEFT JOIN RECIPE T0 ON T.\"RECIPE_PK\"=T0.\"PRIMARY_KEY\"");
    		builder.append(' ');
    		selectSql = builder.toString();
    	}
    	return selectSql;
    }
    
    /**
     * The first getAllColumns().length columns (4 here) form the entity. A cursor from the joined
     * SELECT has more columns than that, and the RECIPE columns starting at offset 4 become the
     * attached Recipe. A cursor holding only this table's columns leaves the recipe unset.
     */
    protected RecipeIngredientList loadCurrent(Cursor cursor, boolean lock) {
    	RecipeIngredientList entity = (RecipeIngredientList) loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;
        
        if (cursor.getColumnCount() > offset) {
            Recipe fk_recipe = (Recipe) this.loadCurrentOther(this.daoSession.getRecipeDao(), cursor, offset);
            entity.setRecipe(fk_recipe);
        }
        
        return entity;    	
    }
    
    /**
     * Runs the joined SELECT with WHERE T."PRIMARY_KEY"=?, binding the key's toString. A null key
     * returns null without running a query, no matching row returns null, and more than one row
     * throws IllegalStateException. The finally block closes the cursor on every path.
     */
    public RecipeIngredientList load(Long primaryKey) {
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

          if (!cursor.isLast()) {
            throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
          }

          // lock true makes the base loadCurrent take the identity scope's lock for its own
          // lookup, because nothing here holds that lock.
          return loadCurrent(cursor, true);
        } finally {
          cursor.close();
        }
    }    
    
    public List<RecipeIngredientList> loadAllFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<RecipeIngredientList> list = new ArrayList<RecipeIngredientList>(count);
        
        if (cursor.moveToFirst()) {
            // identityScope.lock() and reserveRoom() are called only when there is at least one row. unlock() follows on
            // both normal completion and failure.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            boolean hasNext;
            do {
                try {
                    // false is passed because the scope was already locked above for the whole
                    // loop.
                    list.add(loadCurrent(cursor, false));
                    hasNext = cursor.moveToNext();
                } catch (Throwable e) {
                    // identityScope.unlock() is called before rethrowing, so the pairing with lock() holds on
                    // failure too.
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
    
    protected List<RecipeIngredientList> loadAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RecipeIngredientList> queryRaw(String where, String... selectionArg) {
        // where is appended directly after the joined SELECT, so it must begin with a keyword such
        // as WHERE and must name columns through alias T, e.g. queryRaw("WHERE T.\"NAME\"=?",
        // "salt").
        return loadAllAndCloseCursor(db.rawQuery(getSelectSql() + where, selectionArg));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
