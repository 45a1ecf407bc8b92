/*
 * Maps RecipeStep entities to rows of the RECIPE_STEP table through greenDAO's AbstractDao, keyed
 * by the String in PRIMARY_KEY. bindValues writes fields into statement slots, and readKey and
 * readEntity read them back from cursor offsets. Both follow the order RECIPE_PK,
 * RECIPE_STEP_ALTERNATIVE_SETTING_PK, PRIMARY_KEY, POSITION, TEXT. getSelectSql LEFT JOINs both
 * RECIPE and ALTERNATIVE_SETTING, and loadCurrent splits each joined row into the step, its Recipe
 * and its AlternativeSetting; load, queryRaw and loadAllFromCursor all go through that pair. The
 * daoSession set by the two-argument constructor supplies the joined DAOs and is handed to each
 * attached entity.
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
 * DAO for table "RECIPE_STEP".
 */
public class RecipeStepDao extends AbstractDao<RecipeStep, String> {

    public static final String TABLENAME = "RECIPE_STEP";

    /**
     * Properties of entity RecipeStep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties implements PropertyAliases {
        /**
         * Indexes 0 to 4 must match the CREATE TABLE order and the offsets used in readEntity and
         * readKey. PrimaryKey at index 2 is the only key.
         */
        public final static Property RecipePK = new Property(0, String.class, "recipePK", false, "RECIPE_PK");
        public final static Property RecipeStepAlternativeSettingPK = new Property(1, String.class, "recipeStepAlternativeSettingPK", false, "RECIPE_STEP_ALTERNATIVE_SETTING_PK");
        public final static Property PrimaryKey = new Property(2, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
    };

    private DaoSession daoSession;

    /**
     * Created once by findByRecipePK and then reused. Each call binds its own recipe key on a
     * per-thread instance.
     */
    private Query<RecipeStep> listQuery;

    public RecipeStepDao(DaoConfig config) {
        super(config);
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * Refers to the same Property object as Properties.PrimaryKey. Because Properties
         * implements this interface, the alias can also be reached as Properties.primaryKey.
         */
        Property primaryKey = Properties.PrimaryKey;
    }
    
    public RecipeStepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only PRIMARY_KEY is NOT NULL. The other four columns accept NULL, which matches the null
        // checks in bindValues and the isNull checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE_STEP\" (" + //
                "\"RECIPE_PK\" TEXT," + // 0: recipePK
                "\"RECIPE_STEP_ALTERNATIVE_SETTING_PK\" TEXT," + // 1: recipeStepAlternativeSettingPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 2: primaryKey
                "\"POSITION\" INTEGER," + // 3: position
                "\"TEXT\" TEXT);"); // 4: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE_STEP\"";
        db.execSQL(sql);
    }

    /**
     * Slots 1 to 5 follow the column order. clearBindings comes first so that a null field, which
     * is skipped, leaves its slot NULL instead of reusing a value from the entity bound before.
     */
    protected final void bindValues(DatabaseStatement stmt, RecipeStep entity) {
        stmt.clearBindings();
 
        String recipePK = entity.getRecipeId();
        if (recipePK != null) {
            stmt.bindString(1, recipePK);
        }
 
        // The entity's alternative setting name fills the RECIPE_STEP_ALTERNATIVE_SETTING_PK
        // column, which is also the column that getSelectSql joins against ALTERNATIVE_SETTING.
        String recipeStepAlternativeSettingPK = entity.getAlternativeSettingName();
        if (recipeStepAlternativeSettingPK != null) {
            stmt.bindString(2, recipeStepAlternativeSettingPK);
        }
        stmt.bindString(3, entity.getId());
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement, and the slot numbers
     * in the two must stay identical.
     */
    protected final void bindValues(SQLiteStatement stmt, RecipeStep entity) {
        stmt.clearBindings();
 
        String recipePK = entity.getRecipeId();
        if (recipePK != null) {
            stmt.bindString(1, recipePK);
        }
 
        String recipeStepAlternativeSettingPK = entity.getAlternativeSettingName();
        if (recipeStepAlternativeSettingPK != null) {
            stmt.bindString(2, recipeStepAlternativeSettingPK);
        }
        stmt.bindString(3, entity.getId());
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
    }

    /**
     * The daoSession handed on here is null if the DAO was built with the one-argument
     * constructor.
     */
    protected final void attachEntity(RecipeStep entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    public String readKey(Cursor cursor, int offset) {
        // PRIMARY_KEY is the third column, so the key sits at offset + 2.
        return cursor.getString(offset + 2);
    }    

    public RecipeStep readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull so that SQL NULL becomes Java null. Without
        // the test, getInt would turn a NULL POSITION into 0.
        RecipeStep entity = new RecipeStep( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // RecipePK
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // RecipeStepAlternativeSettingPK
            cursor.getString(offset + 2), // PrimaryKey
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Position
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Text
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, RecipeStep entity, int offset) {
        entity.setRecipeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAlternativeSettingName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.getString(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * SQLite's rowId cannot serve as a String key, so the entity's existing key is returned
     * unchanged.
     */
    protected final String updateKeyAfterInsert(RecipeStep entity, long rowId) {
        // Cannot set rowId here as the key is a String
        return entity.getId();
    }

    public String getKey(RecipeStep entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasKey(RecipeStep entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    








    /**
     * Lists the steps whose RECIPE_PK equals recipeId. Building the query is synchronized so that
     * two first callers cannot both assign listQuery. Binding is done on the forCurrentThread copy
     * so that concurrent callers do not overwrite each other's parameter.
     */
    public List<RecipeStep> findByRecipePK(String recipeId) {
		// Query is built once and cached:
		synchronized (this) {
			if (listQuery == null) {
				QueryBuilder<RecipeStep> queryBuilder = queryBuilder();
	            queryBuilder.where(RecipeStepDao.Properties.RecipePK.eq((Object)null));
	            listQuery = queryBuilder.build();	
			}
		}
		// Bind the recipe key as the query's only parameter:
		Query<RecipeStep> query = listQuery.forCurrentThread();
		query.setParameter(0, recipeId);
		return (List<RecipeStep>) query.list();
	}

	private String selectSql;

    /**
     * Builds SELECT T.<step columns>,T0.<RECIPE columns>,T1.<ALTERNATIVE_SETTING columns> FROM
     * RECIPE_STEP T with two LEFT JOINs, ending in a space for an appended WHERE clause. The
     * column blocks appear in the same order in which loadCurrent reads them. A step with no
     * matching recipe or setting still returns, with NULLs in that block.
     */
    protected String getSelectSql() {
    	if (selectSql == null) {
    		StringBuilder builder = new StringBuilder("SELECT ");
    		SqlUtils.appendColumns(builder, "T", getAllColumns());
    		builder.append(',');
    		SqlUtils.appendColumns(builder, "T0", daoSession.getRecipeDao().getAllColumns());
    		builder.append(',');
    		SqlUtils.appendColumns(builder, "T1", daoSession.getAlternativeSettingDao().getAllColumns());
    		builder.append(" FROM RECIPE_STEP T");
    		builder.append(" LEFT JOIN RECIPE T0 ON T.\"RECIPE_PK\"=T0.\"PRIMARY_KEY\"");
    		builder.append(" LEFT JOIN ALTERNATIVE_SETTING T1 ON T.\"RECIPE_STEP_ALTERNATIVE_SETTING_PK\"=T1.\"PRIMARY_KEY\"");
    		builder.append(' ');
    		selectSql = builder.toString();
    	}
    	return selectSql;
    }
    
    /**
     * Reads the step from offsets 0 to 4, then the Recipe from offset 5 and the AlternativeSetting
     * from offset 5 + R, where R is the number of RECIPE columns. If R were 6, for example, the
     * setting would start at offset 11.
     */
    protected RecipeStep loadCurrent(Cursor cursor, boolean lock) {
    	RecipeStep entity = (RecipeStep) loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;
        
        // A cursor with no more than the step's own 5 columns comes from a non-joined query, so
        // only the step is returned.
        if (cursor.getColumnCount() <= offset) {
            return entity;
        }
        Recipe fk_recipe = (Recipe) this.loadCurrentOther(this.daoSession.getRecipeDao(), cursor, offset);
		// The joined Recipe is stored through setContent.
		entity.setContent(fk_recipe);
        // The offset moves past the RECIPE block so that the next read starts at the
        // ALTERNATIVE_SETTING columns.
        offset += this.daoSession.getRecipeDao().getAllColumns().length;
        
        AlternativeSetting fk_alternativeSetting = (AlternativeSetting) this.loadCurrentOther(this.daoSession.getAlternativeSettingDao(), cursor, offset);
		entity.setAlternativeSetting(fk_alternativeSetting);
        
        return entity;    	
    }
    
    /**
     * Selects one step through the joined SELECT and a WHERE T."PRIMARY_KEY"=? clause bound to the
     * key's toString. It returns null for a null key or for zero rows, throws
     * IllegalStateException for two or more rows, and closes the cursor in all cases.
     */
    public RecipeStep load(Long primaryKey) {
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

          // lock true lets the base loadCurrent lock the identity scope around its own lookup,
          // which is needed because no lock is held at this point.
          return loadCurrent(cursor, true);
        } finally {
          cursor.close();
        }
    }    
    
    public List<RecipeStep> loadAllFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<RecipeStep> list = new ArrayList<RecipeStep>(count);
        
        // With no rows the pre-sized empty list is returned and the identity scope is not touched.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            boolean hasNext;
            do {
                try {
                    // Passing false avoids locking the identity scope again, because the loop
                    // already holds its lock.
                    list.add(loadCurrent(cursor, false));
                    hasNext = cursor.moveToNext();
                } catch (Throwable e) {
                    // identityScope.unlock() runs before the rethrow, so lock() is always matched even when loading
                    // fails.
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
     * The finally block closes the cursor even when loadAllFromCursor throws.
     */
    protected List<RecipeStep> loadAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RecipeStep> queryRaw(String where, String... selectionArg) {
        // The caller's where is glued onto the joined SELECT, so it has to start with WHERE or a
        // similar keyword and refer to columns as T, T0 or T1.
        return loadAllAndCloseCursor(db.rawQuery(getSelectSql() + where, selectionArg));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
