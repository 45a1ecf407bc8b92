/*
 * Maps ProductType objects to rows of the PRODUCT_TYPE SQLite table through greenDAO's
 * AbstractDao, keyed by the string code. The bindValues overloads write the three fields into
 * statement slots 1 to 3. The readEntity and readKey methods read them back from cursor columns
 * offset + 0 to offset + 2. The column order in createTable, the Property ordinals and these
 * indexes must therefore change together. attachEntity hands loaded entities the session, and
 * queryByContentId lists rows whose CATEGORY_ID equals a given value.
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
 * DAO for table "PRODUCT_TYPE": the columns follow the persisted properties of ProductType in order.
 * The key is code.
 */
public class ProductTypeDao extends AbstractDao<ProductType, String> {

    /**
     * Must match the quoted table name in createTable and dropTable; the SQL there spells the name
     * out and does not read this constant.
     */
    public static final String TABLENAME = "PRODUCT_TYPE";

    /** Properties of entity ProductType, for QueryBuilder and for column names. */
    public static class Properties implements PropertyAliases {
        public final static Property CategoryId = new Property(0, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Code = new Property(1, String.class, "code", true, "CODE");
        /**
         * The Java property is displayName but the column is TYPE, so query conditions built from
         * DisplayName compare against TYPE.
         */
        public final static Property DisplayName = new Property(2, String.class, "displayName", false, "TYPE");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * Because Properties implements this interface, Properties.code resolves to the same
         * Property object as Properties.Code.
         */
        Property code = Properties.Code;
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then attaches nothing,
     * since instanceof is false for null.
     */
    private AbstractDaoSession daoSession;

    public ProductTypeDao(DaoConfig config) {
        super(config);
    }

    public ProductTypeDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "PRODUCT_TYPE". CODE is
        // NOT NULL, so an entity whose code is null cannot be inserted, because bindValues then
        // leaves slot 2 as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_TYPE\" (" + //
                "\"CATEGORY_ID\" TEXT" + "," + //
                "\"CODE\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"TYPE\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_TYPE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductType entity) {
        // Clearing first makes every null field skipped below bind as NULL; on a reused statement
        // a skipped slot would otherwise keep the previous entity's value.
        stmt.clearBindings();
        String vCategoryId = entity.getCategoryId();
        if (vCategoryId != null) {
            stmt.bindString(1, vCategoryId);
        }
        String vCode = entity.getCode();
        if (vCode != null) {
            stmt.bindString(2, vCode);
        }
        String vDisplayName = entity.getDisplayName();
        if (vDisplayName != null) {
            stmt.bindString(3, vDisplayName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductType entity) {
        stmt.clearBindings();
        String vCategoryId = entity.getCategoryId();
        if (vCategoryId != null) {
            stmt.bindString(1, vCategoryId);
        }
        String vCode = entity.getCode();
        if (vCode != null) {
            stmt.bindString(2, vCode);
        }
        String vDisplayName = entity.getDisplayName();
        if (vDisplayName != null) {
            stmt.bindString(3, vDisplayName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key sits at offset
        // + 1, the ordinal of Code; with offset 3 it reads column 4.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public ProductType readEntity(Cursor cursor, int offset) {
        ProductType entity = new ProductType( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProductType entity, int offset) {
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(ProductType entity, long rowId) {
        // The key is the entity's own code, not SQLite's rowid, so rowId is ignored and the code
        // is returned unchanged.
        return entity.getCode();
    }

    @Override
    public String getKey(ProductType entity) {
        return entity != null ? entity.getCode() : null;
    }

    @Override
    public boolean hasKey(ProductType entity) {
        // Unlike getKey, this dereferences entity, so it requires a non-null argument.
        return entity.getCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(ProductType entity) {
        super.attachEntity(entity);
        if (daoSession instanceof DaoSession) {
            entity.attachToSession((DaoSession) daoSession);
        }
    }

    /** Reads the product types of one content row, with the key as parameter. */
    public java.util.List<ProductType> queryByContentId(String key) {
        // Filters on CATEGORY_ID equal to key and returns an empty list when no row matches.
        return queryBuilder().where(Properties.CategoryId.eq(key)).list();
    }
}
