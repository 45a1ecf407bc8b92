/*
 * Maps FeatureKey objects to rows of a three-column SQLite table keyed by the text KEY_NAME
 * column. It also reads the rows whose FOOD_INFO_ID equals a given string. Column order in
 * createTable, the Properties ordinals, the bind indexes and the cursor offsets all line up, so a
 * column added in one place must be added in all. Properties also carries two aliases, both for
 * the KeyName property.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FEATURE_KEY": the columns follow the persisted properties of FeatureKey in order.
 * The key is keyName.
 */
public class FeatureKeyDao extends AbstractDao<FeatureKey, String> {

    public static final String TABLENAME = "FEATURE_KEY";

    /** Properties of entity FeatureKey, for QueryBuilder and for column names. */
    public static class Properties implements PropertyAliases {
        /**
         * Ordinal 0 here means bind index 1 and cursor column offset + 0; KeyName, the primary
         * key, is ordinal 1.
         */
        public final static Property FoodInfoId = new Property(0, String.class, "foodInfoId", false, "FOOD_INFO_ID");
        public final static Property KeyName = new Property(1, String.class, "keyName", true, "KEY_NAME");
        public final static Property KeyValue = new Property(2, String.class, "keyValue", false, "KEY_VALUE");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * Both aliases are the same Property object as Properties.KeyName, so conditions on key,
         * keyName or KeyName all compare the KEY_NAME column.
         */
        Property key = Properties.KeyName;
        Property keyName = Properties.KeyName;
    }

    /**
     * Null when built through the one-argument constructor.
     */
    private AbstractDaoSession daoSession;

    public FeatureKeyDao(DaoConfig config) {
        super(config);
    }

    public FeatureKeyDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY_NAME is TEXT PRIMARY KEY NOT NULL, so a plain insert of a second row with the same
        // keyName breaks the primary key. FOOD_INFO_ID and KEY_VALUE may be NULL and may repeat.
        db.execSQL("CREATE TABLE " + constraint + "\"FEATURE_KEY\" (" + //
                "\"FOOD_INFO_ID\" TEXT" + "," + //
                "\"KEY_NAME\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"KEY_VALUE\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEATURE_KEY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeatureKey entity) {
        // Nulls are skipped below, so this clearing makes an unbound index send NULL rather than
        // the value left by the entity bound before on the same statement.
        stmt.clearBindings();
        String vFoodInfoId = entity.getFoodInfoId();
        if (vFoodInfoId != null) {
            stmt.bindString(1, vFoodInfoId);
        }
        String vKeyName = entity.getKeyName();
        if (vKeyName != null) {
            stmt.bindString(2, vKeyName);
        }
        String vKeyValue = entity.getKeyValue();
        if (vKeyValue != null) {
            stmt.bindString(3, vKeyValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FeatureKey entity) {
        stmt.clearBindings();
        String vFoodInfoId = entity.getFoodInfoId();
        if (vFoodInfoId != null) {
            stmt.bindString(1, vFoodInfoId);
        }
        String vKeyName = entity.getKeyName();
        if (vKeyName != null) {
            stmt.bindString(2, vKeyName);
        }
        String vKeyValue = entity.getKeyValue();
        if (vKeyValue != null) {
            stmt.bindString(3, vKeyValue);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the second column, hence offset + 1; for a cursor whose first column is
        // this table's, offset is 0.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public FeatureKey readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null field instead of being read with getString.
        FeatureKey entity = new FeatureKey( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FeatureKey entity, int offset) {
        entity.setFoodInfoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKeyName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKeyValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(FeatureKey entity, long rowId) {
        // The rowId SQLite returns is not the key here; the text keyName set before the insert is
        // kept as it is.
        return entity.getKeyName();
    }

    @Override
    public String getKey(FeatureKey entity) {
        return entity != null ? entity.getKeyName() : null;
    }

    @Override
    public boolean hasKey(FeatureKey entity) {
        // Throws on a null entity, where getKey returns null.
        return entity.getKeyName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Reads the feature keys of one content row, with the key as parameter. */
    public java.util.List<FeatureKey> queryByContentId(String key) {
        // Filters on the FOOD_INFO_ID column and returns every row whose value equals the
        // argument, in no order set here. The list is empty when none match.
        return queryBuilder().where(Properties.FoodInfoId.eq(key)).list();
    }
}
