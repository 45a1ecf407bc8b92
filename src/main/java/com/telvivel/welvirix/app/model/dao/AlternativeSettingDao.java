/*
 * Maps AlternativeSetting entities to the ALTERNATIVE_SETTING table through greenDAO, using four
 * columns: a link to a recipe step, a string primary key, and two text values. The bindValues
 * overloads write entity fields into statement slots, and the readEntity overloads read them back
 * from cursor offsets. Both follow the ordinals declared in Properties. The deep-load methods
 * left-join RECIPE_STEP and hand the trailing columns of each row to the recipe step DAO.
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

/** 
 * DAO for table "ALTERNATIVE_SETTING".
*/
public class AlternativeSettingDao extends AbstractDao<AlternativeSetting, String> {

    public static final String TABLENAME = "ALTERNATIVE_SETTING";

    /**
     * Properties of entity AlternativeSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinals 0 to 3 fix both the column order in createTable and the cursor offsets used by
         * readEntity and readKey.
         */
        public final static Property alternativeSettingRecipeStepPk = new Property(0, String.class, "alternativeSettingRecipeStepPK", false, "ALTERNATIVE_SETTING_RECIPE_STEP_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property targetAppliance = new Property(3, String.class, "targetAppliance", false, "TARGET_APPLIANCE");
    }

    /**
     * Only the two-argument constructor sets this, and the deep-load methods and attachEntity need
     * it.
     */
    private DaoSession daoSession;

    /**
     * Holds the joined SELECT after its first build so later deep queries reuse the same text.
     */
    private String selectSql;


    public AlternativeSettingDao(DaoConfig config) {
        super(config);
    }
    
    public AlternativeSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALTERNATIVE_SETTING\" (" +
                "\"ALTERNATIVE_SETTING_RECIPE_STEP_PK\" TEXT," + // 0: alternativeSettingRecipeStepPk
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"TEXT\" TEXT," + // 2: text
                "\"TARGET_APPLIANCE\" TEXT);"); // 3: targetAppliance
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALTERNATIVE_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    public String getKey(AlternativeSetting entity) {
        if(entity != null) {
            // The returned name is what bindValues puts into slot 2, the PRIMARY_KEY column.
            return entity.getSettingName();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectSql() {
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRecipeStepDao().getAllColumns());
            // The LEFT JOIN keeps settings with no matching recipe step; those rows carry NULL in
            // every T0 column.
            builder.append(" FROM ALTERNATIVE_SETTING T");
            builder.append(" LEFT JOIN RECIPE_STEP T0 ON T.\"ALTERNATIVE_SETTING_RECIPE_STEP_PK\"=T0.\"PRIMARY_KEY\"");
            // The trailing space lets "WHERE ..." be appended directly.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    protected AlternativeSetting loadCurrentDeep(Cursor cursor, boolean lock) {
        AlternativeSetting entity = loadCurrent(cursor, 0, lock);
        // The RecipeStep columns start after this table's four, so with the T columns listed first
        // the joined slice begins at offset 4.
        int offset = getAllColumns().length;

        // The joined RecipeStep, or whatever loadCurrentOther yields for an all-NULL slice, is
        // stored via setSettingValue.
        entity.setSettingValue(loadCurrentOther(daoSession.getRecipeStepDao(), cursor, offset));

        return entity;    
    }

    public AlternativeSetting loadDeep(String key) {
        // Requires a single primary-key column, since only one key argument is bound below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new AlternativeSetting objects. */
    public List<AlternativeSetting> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and the identity scope reservation up front.
        int count = cursor.getCount();
        List<AlternativeSetting> list = new ArrayList<AlternativeSetting>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // false because the identity scope lock, if there is a scope, is already held
                    // for the whole loop and is released in finally.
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
    
    protected List<AlternativeSetting> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AlternativeSetting> queryDeep(String where, String... selectionArg) {
        // The where text follows the SELECT directly, so it has to include the WHERE keyword
        // itself.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    @Override
    protected final String updateKeyAfterInsert(final AlternativeSetting entity, final long rowId) {
        return entity.getSettingName();
    }
    
    
    @Override
    protected final void attachEntity(final AlternativeSetting entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }
    
    @Override
    protected final void bindValues(final SQLiteStatement statement, final AlternativeSetting entity) {
        // Clearing first keeps a reused statement from carrying values over; fields skipped below
        // are stored as NULL.
        statement.clearBindings();
 
        String settingKey = entity.getSettingKey();
        if (settingKey != null) {
            statement.bindString(1, settingKey);
        }
        // Bound without a null check, matching the NOT NULL primary key column.
        statement.bindString(2, entity.getSettingName());
 
        String text = entity.getText();
        if (text != null) {
            statement.bindString(3, text);
        }
 
        // getUnit supplies slot 4, the TARGET_APPLIANCE column (ordinal 3).
        String unit = entity.getUnit();
        if (unit != null) {
            statement.bindString(4, unit);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, AlternativeSetting entity) {
        statement.clearBindings();
 
        String settingKey = entity.getSettingKey();
        if (settingKey != null) {
            statement.bindString(1, settingKey);
        }
        statement.bindString(2, entity.getSettingName());
 
        String text = entity.getText();
        if (text != null) {
            statement.bindString(3, text);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            statement.bindString(4, unit);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The primary key sits at ordinal 1, after the recipe step link.
        return cursor.getString(offset + 1);
    }    
    
    @Override
    public AlternativeSetting readEntity(Cursor cursor, int offset) {
        // Columns are read in ordinal order, with isNull checks on every column except the NOT
        // NULL key.
        AlternativeSetting entity = new AlternativeSetting(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // alternativeSettingRecipeStepPK
            cursor.getString(offset + 1), // primaryKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // targetAppliance
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlternativeSetting entity, int offset) {
        entity.setSettingKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSettingName(cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnit(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }
     
    @Override
    public boolean hasKey(AlternativeSetting entity) {
        // Throws for any entity, so this method cannot be used to test whether a setting has a
        // key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
