/*
 * Maps ingredient rows between the RECIPE_INGREDIENT table and RecipeIngredient objects for
 * greenDAO, and can load each row together with its RecipeIngredientList row through a LEFT JOIN.
 * bindValues writes four values by column position, and readEntity reads them back from a cursor
 * offset. findByListKey runs a cached query on RECIPE_INGREDIENT_LIST_PK, binding the key on a
 * copy owned by the calling thread. queryRaw and loadByKey use a cached joined select whose list
 * columns follow the four ingredient columns, and loadCurrent reads the list part only when the
 * cursor actually has those extra columns.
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
 * DAO for table "RECIPE_INGREDIENT".
*/
public class RecipeIngredientDao extends AbstractDao<RecipeIngredient, String> {

    public static final String TABLENAME = "RECIPE_INGREDIENT";

    /**
     * Properties of entity RecipeIngredient, referencing its column names.
     */
    public static class Properties {
        /**
         * The column indexes 0 to 3 must match createTable, the bind positions (index plus one)
         * and the readEntity offsets; only primaryKey at index 1 is the key.
         */
        public final static Property recipeIngredientListPk = new Property(0, String.class, "recipeIngredientListPK", false, "RECIPE_INGREDIENT_LIST_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property position = new Property(2, Integer.class, "position", false, "POSITION");
        public final static Property ingredientName = new Property(3, String.class, "ingredientName", false, "INGREDIENT_NAME");
    }

    /**
     * Stays null unless the two-argument constructor runs; attachEntity, buildSelectSql and
     * loadCurrent read it.
     */
    private DaoSession daoSession;

    /**
     * Null until the first buildSelectSql call, which stores the joined select here for every
     * later call.
     */
    private String selectSql;


    public RecipeIngredientDao(DaoConfig config) {
        super(config);
    }
    
    public RecipeIngredientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips creating the table when it already exists instead of
        // raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE_INGREDIENT\" (" + //
                "\"RECIPE_INGREDIENT_LIST_PK\" TEXT," + // 0: recipeIngredientListPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"POSITION\" INTEGER," + // 2: position
                "\"INGREDIENT_NAME\" TEXT);"); // 3: ingredientName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE_INGREDIENT\"";
        db.execSQL(sql);
    }

    // Untyped entry points called by the base DAO; each delegates to the typed method.









    protected final void bindValues(DatabaseStatement stmt, RecipeIngredient entity) {
        // Clearing first makes a skipped null value end up as NULL instead of the previous
        // entity's value on a reused statement.
        stmt.clearBindings();
 
        String recipeIngredientListKey = entity.getListId();
        if (recipeIngredientListKey != null) {
            stmt.bindString(1, recipeIngredientListKey);
        }
 
        // PRIMARY_KEY is NOT NULL, so the id getter must return a non-null value; position 2 is
        // column index 1.
        stmt.bindString(2, entity.getIngredientId());
 
        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindLong(3, quantity);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(4, unit);
        }
    }

    /**
     * Binds the same positions as the DatabaseStatement overload, so both must change together.
     */
    protected final void bindValues(SQLiteStatement stmt, RecipeIngredient entity) {
        stmt.clearBindings();
 
        String recipeIngredientListKey = entity.getListId();
        if (recipeIngredientListKey != null) {
            stmt.bindString(1, recipeIngredientListKey);
        }
 
        stmt.bindString(2, entity.getIngredientId());
 
        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindLong(3, quantity);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(4, unit);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    protected final void attachEntity(RecipeIngredient entity) {
        super.attachEntity(entity);
        // The entity receives the session only after the base call has registered it with this
        // DAO.
        entity.attachDaoSession(daoSession);
    }

    public String readKey(Cursor cursor, int offset) {
        // The key is PRIMARY_KEY at offset + 1, read without an isNull check because the column is
        // NOT NULL.
        return cursor.getString(offset + 1);
    }    

    public RecipeIngredient readEntity(Cursor cursor, int offset) {
        // Arguments follow column indexes 0 to 3, and each nullable column gives null when NULL.
        RecipeIngredient entity = new RecipeIngredient( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // recipeIngredientListPK
            cursor.getString(offset + 1), // primaryKey
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // position
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // ingredientName
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, RecipeIngredient entity, int offset) {
        entity.setListId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIngredientId(cursor.getString(offset + 1));
        entity.setQuantity(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUnit(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The text primary key comes from the entity, so the SQLite rowId is not used.
     */
    protected final String updateKeyAfterInsert(RecipeIngredient entity, long rowId) {
        return entity.getIngredientId();
    }
    
    public String getKey(RecipeIngredient entity) {
        if(entity != null) {
            return entity.getIngredientId();
        } else {
            return null;
        }
    }

    public boolean hasKey(RecipeIngredient object) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");    
    }    
        
    /**
     * Built on the first findByListKey call and shared by every later call; it is created while
     * holding this DAO's monitor.
     */
    private Query<RecipeIngredient> ingredientsQuery;
    
    /** Returns the ingredients whose RECIPE_INGREDIENT_LIST_PK equals the given key. */
    public List<RecipeIngredient> findByListKey(String ingredientListKey) {
        // Builds the shared query once under a lock; the null given to eq() only marks a parameter
        // slot, which is filled on each call.
        synchronized (this) {
            if (ingredientsQuery == null) {
                QueryBuilder<RecipeIngredient> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.recipeIngredientListPk.eq((Object)null));
                ingredientsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance owned by this thread, so setting parameter 0 here
        // does not change the value another thread is using at the same time.
        Query<RecipeIngredient> query = ingredientsQuery.forCurrentThread();
        query.setParameter(0, ingredientListKey);
        // Returns every matching ingredient, or an empty list when none match.
        return query.list();
    }
        
    /** Builds the SQL select statement for RecipeIngredient objects joined with their ingredient list row. */
    protected String buildSelectSql() {
        if(selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRecipeIngredientListDao().getAllColumns());
            builder.append(" FROM RECIPE_INGREDIENT T");
            // LEFT JOIN keeps an ingredient whose list key matches no RECIPE_INGREDIENT_LIST row;
            // its T0 columns then come back as NULL.
            builder.append(" LEFT JOIN RECIPE_INGREDIENT_LIST T0 ON T.\"RECIPE_INGREDIENT_LIST_PK\"=T0.\"PRIMARY_KEY\"");
            // The trailing space lets queryRaw and loadByKey append their WHERE text directly.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    /** Loads the entity at the cursor's current row together with its joined ingredient list. */
    protected RecipeIngredient loadCurrent(Cursor cursor, boolean lock) {
        RecipeIngredient entity = (RecipeIngredient) loadCurrent(cursor, 0, lock);
        // The offset is the ingredient column count, 4; a cursor with only those 4 columns fails
        // the check and leaves the list unset instead of reading past its last column.
        int offset = getAllColumns().length;
        if (cursor.getColumnCount() > offset) {
            entity.setList((RecipeIngredientList) loadCurrentOther(daoSession.getRecipeIngredientListDao(), cursor, offset));
        }
        return entity;
    }
    
    /** Reads all available rows from the given cursor and returns a list of new RecipeIngredient objects. */
    public List<RecipeIngredient> loadAllFromCursor(Cursor cursor) {
        // There is no early handoff to the base loader here; plain four-column cursors still load
        // because loadCurrent skips the list when its columns are absent.
        int count = cursor.getCount();
        List<RecipeIngredient> list = new ArrayList<RecipeIngredient>(count);
        
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch, with room reserved for count entries,
            // which is why loadCurrent receives lock=false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            boolean moveToNext;
            do {
                try {
                    list.add(loadCurrent(cursor, false));
                    moveToNext = cursor.moveToNext();
                } catch (Throwable e) {
                    if (identityScope != null) {
                        identityScope.unlock();
                    }
                    throw e;
                }
            } while (moveToNext);
            if (identityScope != null) {
                identityScope.unlock();
            }
        }
        return list;
    }
    
    protected List<RecipeIngredient> loadAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether loading returns normally or throws.
            return loadAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RecipeIngredient> queryRaw(String where, String... selectionArg) {
        // where must start with its own keyword and use the aliases T and T0, for example WHERE
        // T."POSITION" < ? with selectionArg {"3"}.
        Cursor cursor = db.rawQuery(buildSelectSql() + where, selectionArg);
        return loadAllAndCloseCursor(cursor);
    }
 
    /** Loads a single entity with its joined ingredient list by primary key; throws if more than one row matches. */
    public RecipeIngredient loadByKey(String key) {
        assertSinglePk();
        // A null key returns null without running a query.
        if(key == null) { return null; }
        StringBuilder builder = new StringBuilder(buildSelectSql());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        // The key is passed as it is to compare with the text PRIMARY_KEY.
        Cursor cursor = db.rawQuery(sql, new String[]{ key.toString() });
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // Right after moveToFirst, isLast is false only when a second row exists.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock=true, because this load is not covered by a batch lock.
            return loadCurrent(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
}
