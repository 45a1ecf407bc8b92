/*
 * Maps recipe rows between the RECIPE table and Recipe objects for greenDAO, and loads each recipe
 * together with its Content row through a LEFT JOIN. Writes go through bindValues, which binds
 * entity values by column position, and reads go through readEntity, which builds or refills an
 * entity from cursor columns starting at an offset. The joined path uses one cached select listing
 * all RECIPE columns followed by all CONTENT columns, so loadCurrent reads the recipe from offset
 * 0 and the Content right after it. queryRaw and loadByKey both run that select, and
 * loadAllFromCursor hands a cursor that carries only RECIPE columns to the base loader. The join
 * paths and attachEntity read the DaoSession that only the two-argument constructor stores.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;

/** 
 * DAO for table "RECIPE".
*/
public class RecipeDao extends AbstractDao<Recipe, String> {

    /**
     * createTable, dropTable and buildSelectSql write this table name as a literal instead of
     * using the constant, so a rename has to change every one of them.
     */
    public static final String TABLENAME = "RECIPE";

    /**
     * Properties of entity Recipe, referencing its column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * The first argument is the column index, which must match the column order in
         * createTable, the bind positions (index plus one) and the cursor offsets in readEntity;
         * the fourth argument marks the key, true here only for primaryKey at index 1.
         */
        public final static Property contentPk = new Property(0, String.class, "contentPK", false, "CONTENT_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property contentIdentifier = new Property(2, String.class, "contentIdentifier", false, "CONTENT_IDENTIFIER");
        public final static Property carbohydrate = new Property(3, Integer.class, "carbohydrate", false, "CARBOHYDRATE");
        public final static Property cookingTimeMax = new Property(4, Integer.class, "cookingTimeMax", false, "COOKING_TIME_MAX");
        public final static Property cookingTimeMin = new Property(5, Integer.class, "cookingTimeMin", false, "COOKING_TIME_MIN");
        public final static Property fat = new Property(6, Integer.class, "fat", false, "FAT");
        public final static Property kcal = new Property(7, Integer.class, "kcal", false, "KCAL");
        public final static Property preliminaryTimeMax = new Property(8, Integer.class, "preliminaryTimeMax", false, "PRELIMINARY_TIME_MAX");
        public final static Property preliminaryTimeMin = new Property(9, Integer.class, "preliminaryTimeMin", false, "PRELIMINARY_TIME_MIN");
        public final static Property preparationTime = new Property(10, Integer.class, "preparationTime", false, "PREPARATION_TIME");
        public final static Property protein = new Property(11, Integer.class, "protein", false, "PROTEIN");
        public final static Property servings = new Property(12, String.class, "servings", false, "SERVINGS");
        public final static Property summary = new Property(13, String.class, "summary", false, "SUMMARY");
        public final static Property tip = new Property(14, String.class, "tip", false, "TIP");
        public final static Property totalTime = new Property(15, Integer.class, "totalTime", false, "TOTAL_TIME");
        /**
         * Also reachable as groceryShoppingSimploraLink through PropertyAliases, which refers to
         * this same Property object, so queries built with either name use the
         * GROCERY_SHOPPING_SIMPLORA_LINK column at index 16.
         */
        public final static Property groceryShoppingLink = new Property(16, String.class, "groceryShoppingSimploraLink", false, "GROCERY_SHOPPING_SIMPLORA_LINK");
        public final static Property accessory = new Property(17, String.class, "accessory", false, "ACCESSORY");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * The same Property object as Properties.groceryShoppingLink, not a second column, so both
         * names resolve to column index 16.
         */
        Property groceryShoppingSimploraLink = Properties.groceryShoppingLink;
    }

    /**
     * Stays null unless the two-argument constructor runs; attachEntity, buildSelectSql and
     * loadCurrent all read it to reach the session or the Content DAO.
     */
    private DaoSession daoSession;
    /**
     * Null until the first buildSelectSql call, which stores the joined select here so that every
     * later call returns the same text.
     */
    private String selectSql;


    /**
     * Leaves daoSession null, so attachEntity, buildSelectSql and loadCurrent need a DAO made with
     * the other constructor.
     */
    public RecipeDao(DaoConfig config) {
        super(config);
    }
    
    public RecipeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "RECIPE" (...), so
        // SQLite does nothing when the table already exists instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE\" (" + //
                "\"CONTENT_PK\" TEXT," + // 0: contentPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"CONTENT_IDENTIFIER\" TEXT," + // 2: contentIdentifier
                "\"CARBOHYDRATE\" INTEGER," + // 3: carbohydrate
                "\"COOKING_TIME_MAX\" INTEGER," + // 4: cookingTimeMax
                "\"COOKING_TIME_MIN\" INTEGER," + // 5: cookingTimeMin
                "\"FAT\" INTEGER," + // 6: fat
                "\"KCAL\" INTEGER," + // 7: kcal
                "\"PRELIMINARY_TIME_MAX\" INTEGER," + // 8: preliminaryTimeMax
                "\"PRELIMINARY_TIME_MIN\" INTEGER," + // 9: preliminaryTimeMin
                "\"PREPARATION_TIME\" INTEGER," + // 10: preparationTime
                "\"PROTEIN\" INTEGER," + // 11: protein
                "\"SERVINGS\" TEXT," + // 12: servings
                "\"SUMMARY\" TEXT," + // 13: summary
                "\"TIP\" TEXT," + // 14: tip
                "\"TOTAL_TIME\" INTEGER," + // 15: totalTime
                "\"GROCERY_SHOPPING_SIMPLORA_LINK\" TEXT," + // 16: grocery shopping link
                "\"ACCESSORY\" TEXT);"); // 17: accessory
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false SQLite raises an error when the table is missing; with true the
        // statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE\"";
        db.execSQL(sql);
    }

    // Untyped entry points called by the base DAO; each delegates to the typed method.









    protected final void bindValues(DatabaseStatement stmt, Recipe entity) {
        // Bindings are cleared first because a null value below is skipped rather than bound;
        // without the clear, a reused statement would keep the previous entity's value in that
        // slot instead of writing NULL.
        stmt.clearBindings();
 
        // Bind positions run from 1 to 18 and equal the createTable column index plus one, so
        // position 1 fills CONTENT_PK.
        String settingId = entity.getCategoryId();
        if (settingId != null) {
            stmt.bindString(1, settingId);
        }
 
        // Bound without a null check because PRIMARY_KEY is declared NOT NULL, so the key getter
        // must return a non-null value before an insert or update.
        stmt.bindString(2, entity.getRecipeId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer carbohydrates = entity.getCarbohydrate();
        if (carbohydrates != null) {
            stmt.bindLong(4, carbohydrates);
        }
 
        Integer dietaryFiber = entity.getFiber();
        if (dietaryFiber != null) {
            stmt.bindLong(5, dietaryFiber);
        }
 
        Integer sugar = entity.getSugar();
        if (sugar != null) {
            stmt.bindLong(6, sugar);
        }
 
        Integer fat = entity.getFat();
        if (fat != null) {
            stmt.bindLong(7, fat);
        }
 
        Integer kcal = entity.getKcal();
        if (kcal != null) {
            stmt.bindLong(8, kcal);
        }
 
        Integer saturatedFat = entity.getSodium();
        if (saturatedFat != null) {
            stmt.bindLong(9, saturatedFat);
        }
 
        Integer sodium = entity.getCholesterol();
        if (sodium != null) {
            stmt.bindLong(10, sodium);
        }
 
        Integer salt = entity.getDifficulty();
        if (salt != null) {
            stmt.bindLong(11, salt);
        }
 
        Integer protein = entity.getProtein();
        if (protein != null) {
            stmt.bindLong(12, protein);
        }
 
        String servings = entity.getServings();
        if (servings != null) {
            stmt.bindString(13, servings);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(14, summary);
        }
 
        String tip = entity.getTip();
        if (tip != null) {
            stmt.bindString(15, tip);
        }
 
        // Position 16 fills column index 15, TOTAL_TIME.
        Integer duration = entity.getPrepTime();
        if (duration != null) {
            stmt.bindLong(16, duration);
        }
 
        String groceryShoppingLink = entity.getGroceryShoppingLink();
        if (groceryShoppingLink != null) {
            stmt.bindString(17, groceryShoppingLink);
        }
 
        String accessory = entity.getAccessory();
        if (accessory != null) {
            stmt.bindString(18, accessory);
        }
    }

    /**
     * Binds the same values at the same positions as the DatabaseStatement overload, for the
     * platform SQLiteStatement, so any change to one must be made to the other.
     */
    protected final void bindValues(SQLiteStatement stmt, Recipe entity) {
        stmt.clearBindings();
 
        String settingId = entity.getCategoryId();
        if (settingId != null) {
            stmt.bindString(1, settingId);
        }
 
        stmt.bindString(2, entity.getRecipeId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer carbohydrates = entity.getCarbohydrate();
        if (carbohydrates != null) {
            stmt.bindLong(4, carbohydrates);
        }
 
        Integer dietaryFiber = entity.getFiber();
        if (dietaryFiber != null) {
            stmt.bindLong(5, dietaryFiber);
        }
 
        Integer sugar = entity.getSugar();
        if (sugar != null) {
            stmt.bindLong(6, sugar);
        }
 
        Integer fat = entity.getFat();
        if (fat != null) {
            stmt.bindLong(7, fat);
        }
 
        Integer kcal = entity.getKcal();
        if (kcal != null) {
            stmt.bindLong(8, kcal);
        }
 
        Integer saturatedFat = entity.getSodium();
        if (saturatedFat != null) {
            stmt.bindLong(9, saturatedFat);
        }
 
        Integer sodium = entity.getCholesterol();
        if (sodium != null) {
            stmt.bindLong(10, sodium);
        }
 
        Integer salt = entity.getDifficulty();
        if (salt != null) {
            stmt.bindLong(11, salt);
        }
 
        Integer protein = entity.getProtein();
        if (protein != null) {
            stmt.bindLong(12, protein);
        }
 
        String servings = entity.getServings();
        if (servings != null) {
            stmt.bindString(13, servings);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(14, summary);
        }
 
        String tip = entity.getTip();
        if (tip != null) {
            stmt.bindString(15, tip);
        }
 
        Integer duration = entity.getPrepTime();
        if (duration != null) {
            stmt.bindLong(16, duration);
        }
 
        String groceryShoppingLink = entity.getGroceryShoppingLink();
        if (groceryShoppingLink != null) {
            stmt.bindString(17, groceryShoppingLink);
        }
 
        String accessory = entity.getAccessory();
        if (accessory != null) {
            stmt.bindString(18, accessory);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO's update methods accept Recipe entities.
        return true;
    }
    
    protected final void attachEntity(Recipe entity) {
        // The base call registers the entity with this DAO first, then the entity receives the
        // session so that it can reach other DAOs.
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    public String readKey(Cursor cursor, int offset) {
        // The key sits at column offset + 1 (PRIMARY_KEY) and is read without an isNull check,
        // since that column is NOT NULL.
        return cursor.getString(offset + 1);
    }    

    /**
     * The offset is where this entity's columns start in the cursor; in a joined select it is 0,
     * and the joined Content columns follow at offset getAllColumns().length.
     */
    public Recipe readEntity(Cursor cursor, int offset) {
        // Arguments follow column indexes 0 to 17 in order; each nullable column is tested with
        // isNull first, so a NULL column gives null instead of a number or an empty value.
        Recipe entity = new Recipe( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contentPK
            cursor.getString(offset + 1), // primaryKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contentIdentifier
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // carbohydrate
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // cookingTimeMax
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // cookingTimeMin
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // fat
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // kcal
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // preliminaryTimeMax
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // preliminaryTimeMin
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // preparationTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // protein
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // servings
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // summary
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // tip
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // totalTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // grocery shopping link
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // accessory
        );
        return entity;
    }
     
    /**
     * Fills an existing entity in place, with the same column order as the constructor path; every
     * field is overwritten, and a NULL column sets the field to null.
     */
    public void readEntity(Cursor cursor, Recipe entity, int offset) {
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRecipeId(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCarbohydrate(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFiber(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSugar(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFat(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setKcal(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSodium(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCholesterol(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDifficulty(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setProtein(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setServings(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSummary(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTip(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPrepTime(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setGroceryShoppingLink(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAccessory(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /**
     * The key is the entity's own text primary key, so the SQLite rowId returned by the insert is
     * not used.
     */
    protected final String updateKeyAfterInsert(Recipe entity, long rowId) {
        return entity.getRecipeId();
    }
    
    public String getKey(Recipe entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getRecipeId();
        } else {
            return null;
        }
    }

    public boolean hasKey(Recipe object) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");    
    }    
        
    /** Builds the SQL select statement for Recipe objects joined with their Content row. */
    protected String buildSelectSql() {
        // Built once and cached; getAllColumns() and the Content DAO's getAllColumns() give the column lists for the two
        // table aliases.
        if(selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The 18 RECIPE columns come first under alias T, so the CONTENT columns start at
            // cursor index 18, which is the offset loadCurrent uses.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getContentDao().getAllColumns());
            builder.append(" FROM RECIPE T");
            // LEFT JOIN keeps a recipe whose CONTENT_PK is NULL or matches no CONTENT.ID; that
            // row's T0 columns then come back as NULL.
            builder.append(" LEFT JOIN CONTENT T0 ON T.\"CONTENT_PK\"=T0.\"ID\"");
            // The trailing space lets loadByKey and queryRaw append their WHERE text directly.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    /** Loads the entity at the cursor's current row together with its joined Content. */
    protected Recipe loadCurrent(Cursor cursor, boolean lock) {
        // Reads the recipe from the cursor columns that start at index 0.
        Recipe entity = (Recipe) loadCurrent(cursor, 0, lock);
        // The offset equals the recipe column count, 18, so loadCurrentOther reads the Content
        // from index 18 onward.
        int offset = getAllColumns().length;
        entity.setCategory((Content) loadCurrentOther(daoSession.getContentDao(), cursor, offset));
        return entity;
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Recipe objects. */
    public List<Recipe> loadAllFromCursor(Cursor cursor) {
        // A cursor holding only Recipe columns has no joined Content to read.
        if (cursor.getColumnCount() <= getAllColumns().length) {
            return super.loadAllFromCursor(cursor);
        }
        // Only a joined cursor, with more than 18 columns, gets this far; the list is sized to the
        // row count up front.
        int count = cursor.getCount();
        List<Recipe> list = new ArrayList<Recipe>(count);
        
        // An empty cursor skips the loop entirely and returns the empty list without locking
        // anything.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, with room reserved for count
            // entries, which is why loadCurrent receives lock=false below.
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
    
    protected List<Recipe> loadAllAndCloseCursor(Cursor cursor) {
        // The finally block closes the cursor both after a normal return and when loading throws.
        try {
            return loadAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Recipe> queryRaw(String where, String... selectionArg) {
        // where is appended right after the select's trailing space, so it must start with its own
        // keyword and refer to the aliases T and T0, for example WHERE T."KCAL" > ? with
        // selectionArg {"500"}.
        Cursor cursor = db.rawQuery(buildSelectSql() + where, selectionArg);
        return loadAllAndCloseCursor(cursor);
    }
 
    /** Loads a single entity with its joined Content by primary key; throws if more than one row matches. */
    public Recipe loadByKey(String key) {
        // Checks that exactly one primary-key column exists before a single key value is used on
        // its own.
        assertSinglePk();
        // A null key returns null without running a query.
        if(key == null) { return null; }
        StringBuilder builder = new StringBuilder(buildSelectSql());
        builder.append("WHERE ");
        // Appends an equality test on T."PRIMARY_KEY" with a ? placeholder, which the key fills
        // below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        // The key is passed as it is to match against the text PRIMARY_KEY.
        Cursor cursor = db.rawQuery(sql, new String[]{ key.toString() });
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock=true, because this single load does not run inside a batch lock as
            // loadAllFromCursor does.
            return loadCurrent(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
}
