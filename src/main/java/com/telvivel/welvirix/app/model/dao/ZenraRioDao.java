/*
 * Maps ZenraRio objects to the eleven-column ZENRA_RIO table, keyed by the string assetKey,
 * through greenDAO's AbstractDao. All eleven fields are strings, and createTable lists the columns
 * in the order of the Property ordinals 0 to 10. bindValues writes field n to slot n + 1, and the
 * readEntity methods read field n from cursor column offset + n. Adding or moving a column
 * therefore means editing all of these places together. attachEntity hands each loaded entity the
 * session, and two query methods list the rows whose LOCATION_ID equals a given key.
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
 * DAO for table "ZENRA_RIO": the columns follow the persisted properties of ZenraRio in order.
 * The key is assetKey.
 */
public class ZenraRioDao extends AbstractDao<ZenraRio, String> {

    /**
     * Matches the quoted name in createTable and dropTable; keep them in step when renaming.
     */
    public static final String TABLENAME = "ZENRA_RIO";

    /** Properties of entity ZenraRio, for QueryBuilder and for column names. */
    public static class Properties implements PropertyAliases {
        public final static Property LocationId = new Property(0, String.class, "locationId", false, "LOCATION_ID");
        /**
         * Ordinal 1 marks the primary key; readKey and the constructor's second argument depend on
         * that position.
         */
        public final static Property AssetKey = new Property(1, String.class, "assetKey", true, "ASSET_KEY");
        public final static Property AssetType = new Property(2, String.class, "assetType", false, "ASSET_TYPE");
        public final static Property AssetGroup = new Property(3, String.class, "assetGroup", false, "ASSET_GROUP");
        public final static Property AssetCategory = new Property(4, String.class, "assetCategory", false, "ASSET_CATEGORY");
        public final static Property AssetSubtype = new Property(5, String.class, "assetSubtype", false, "ASSET_SUBTYPE");
        public final static Property AssetValue = new Property(6, String.class, "assetValue", false, "ASSET_VALUE");
        public final static Property AssetLabel = new Property(7, String.class, "assetLabel", false, "ASSET_LABEL");
        public final static Property AssetDescription = new Property(8, String.class, "assetDescription", false, "ASSET_DESCRIPTION");
        public final static Property AssetImageUrl = new Property(9, String.class, "assetImageUrl", false, "ASSET_IMAGE_URL");
        public final static Property AssetIconUrl = new Property(10, String.class, "assetIconUrl", false, "ASSET_ICON_URL");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /**
         * Since Properties implements this interface, Properties.primaryKey is the same Property
         * as Properties.AssetKey, so code can name the key column without knowing its field name.
         */
        Property primaryKey = Properties.AssetKey;
    }

    /**
     * Null when built with the one-argument constructor; attachEntity casts it as is, and casting
     * null yields a null session.
     */
    private AbstractDaoSession daoSession;

    public ZenraRioDao(DaoConfig config) {
        super(config);
    }

    public ZenraRioDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ASSET_KEY is TEXT PRIMARY KEY NOT NULL, so an entity whose assetKey is null cannot be
        // inserted, while the other ten columns accept NULL. With ifNotExists false the statement
        // fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"ZENRA_RIO\" (" + //
                "\"LOCATION_ID\" TEXT" + "," + //
                "\"ASSET_KEY\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"ASSET_TYPE\" TEXT" + "," + //
                "\"ASSET_GROUP\" TEXT" + "," + //
                "\"ASSET_CATEGORY\" TEXT" + "," + //
                "\"ASSET_SUBTYPE\" TEXT" + "," + //
                "\"ASSET_VALUE\" TEXT" + "," + //
                "\"ASSET_LABEL\" TEXT" + "," + //
                "\"ASSET_DESCRIPTION\" TEXT" + "," + //
                "\"ASSET_IMAGE_URL\" TEXT" + "," + //
                "\"ASSET_ICON_URL\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; true turns that into a no-op.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZENRA_RIO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZenraRio entity) {
        // Resets all eleven slots to NULL first, so fields skipped below for being null are
        // written as NULL rather than left over from an earlier bind.
        stmt.clearBindings();
        String vLocationId = entity.getLocationId();
        if (vLocationId != null) {
            stmt.bindString(1, vLocationId);
        }
        String vAssetKey = entity.getAssetKey();
        if (vAssetKey != null) {
            // Slot 2 carries the key; if it stays NULL, the insert breaks the NOT NULL rule on
            // ASSET_KEY.
            stmt.bindString(2, vAssetKey);
        }
        String vAssetType = entity.getAssetType();
        if (vAssetType != null) {
            stmt.bindString(3, vAssetType);
        }
        String vAssetGroup = entity.getAssetGroup();
        if (vAssetGroup != null) {
            stmt.bindString(4, vAssetGroup);
        }
        String vAssetCategory = entity.getAssetCategory();
        if (vAssetCategory != null) {
            stmt.bindString(5, vAssetCategory);
        }
        String vAssetSubtype = entity.getAssetSubtype();
        if (vAssetSubtype != null) {
            stmt.bindString(6, vAssetSubtype);
        }
        String vAssetValue = entity.getAssetValue();
        if (vAssetValue != null) {
            stmt.bindString(7, vAssetValue);
        }
        String vAssetLabel = entity.getAssetLabel();
        if (vAssetLabel != null) {
            stmt.bindString(8, vAssetLabel);
        }
        String vAssetDescription = entity.getAssetDescription();
        if (vAssetDescription != null) {
            stmt.bindString(9, vAssetDescription);
        }
        String vAssetImageUrl = entity.getAssetImageUrl();
        if (vAssetImageUrl != null) {
            stmt.bindString(10, vAssetImageUrl);
        }
        String vAssetIconUrl = entity.getAssetIconUrl();
        if (vAssetIconUrl != null) {
            stmt.bindString(11, vAssetIconUrl);
        }
    }

    /**
     * Same slot layout as the DatabaseStatement overload above, for the plain Android statement
     * type; a change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ZenraRio entity) {
        stmt.clearBindings();
        String vLocationId = entity.getLocationId();
        if (vLocationId != null) {
            stmt.bindString(1, vLocationId);
        }
        String vAssetKey = entity.getAssetKey();
        if (vAssetKey != null) {
            stmt.bindString(2, vAssetKey);
        }
        String vAssetType = entity.getAssetType();
        if (vAssetType != null) {
            stmt.bindString(3, vAssetType);
        }
        String vAssetGroup = entity.getAssetGroup();
        if (vAssetGroup != null) {
            stmt.bindString(4, vAssetGroup);
        }
        String vAssetCategory = entity.getAssetCategory();
        if (vAssetCategory != null) {
            stmt.bindString(5, vAssetCategory);
        }
        String vAssetSubtype = entity.getAssetSubtype();
        if (vAssetSubtype != null) {
            stmt.bindString(6, vAssetSubtype);
        }
        String vAssetValue = entity.getAssetValue();
        if (vAssetValue != null) {
            stmt.bindString(7, vAssetValue);
        }
        String vAssetLabel = entity.getAssetLabel();
        if (vAssetLabel != null) {
            stmt.bindString(8, vAssetLabel);
        }
        String vAssetDescription = entity.getAssetDescription();
        if (vAssetDescription != null) {
            stmt.bindString(9, vAssetDescription);
        }
        String vAssetImageUrl = entity.getAssetImageUrl();
        if (vAssetImageUrl != null) {
            stmt.bindString(10, vAssetImageUrl);
        }
        String vAssetIconUrl = entity.getAssetIconUrl();
        if (vAssetIconUrl != null) {
            stmt.bindString(11, vAssetIconUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is ordinal 1, and offset is where this entity's columns start in the cursor:
        // with offset 0 column 1 is read, and with offset 11 column 12.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public ZenraRio readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, offset + 0 for locationId through offset + 10 for
        // assetIconUrl; each NULL column becomes a null string rather than an empty one.
        ZenraRio entity = new ZenraRio( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ZenraRio entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, the key included, using
        // the same column positions as the constructor call.
        entity.setLocationId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAssetKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAssetType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAssetGroup(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAssetCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAssetSubtype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAssetValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAssetLabel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAssetDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAssetImageUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAssetIconUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * The cast has no type check, so the session given to the constructor must be a DaoSession or
     * null; another AbstractDaoSession subclass makes it throw ClassCastException.
     */
    @Override
    protected final void attachEntity(ZenraRio entity) {
        super.attachEntity(entity);
        // The entity gets this DAO's session, through which its keywords and appliance load.
        entity.setDaoSession((DaoSession) daoSession);
    }

    @Override
    protected final String updateKeyAfterInsert(ZenraRio entity, long rowId) {
        // assetKey is set by the caller, not generated, so the insert's rowId is not used and the
        // entity's own key is returned.
        return entity.getAssetKey();
    }

    @Override
    public String getKey(ZenraRio entity) {
        // Tolerates a null entity by returning null.
        return entity != null ? entity.getAssetKey() : null;
    }

    @Override
    public boolean hasKey(ZenraRio entity) {
        // Reads from entity without a null check, so callers must pass a non-null entity.
        return entity.getAssetKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Reads the feature assets of one appliance, with the key as parameter. */
    public java.util.List<ZenraRio> _queryHomePrilaBex2_TalsaLia(String key) {
        // Filters on LOCATION_ID equal to key, the same query as queryByApplianceKey; no match
        // gives an empty list.
        return queryBuilder().where(Properties.LocationId.eq(key)).list();
    }

    /** Reads the feature assets of one appliance, with the key as parameter. */
    public java.util.List<ZenraRio> queryByApplianceKey(String key) {
        // Runs the same LOCATION_ID filter as _queryHomePrilaBex2_TalsaLia, so both return equal
        // lists for one key.
        return queryBuilder().where(Properties.LocationId.eq(key)).list();
    }
}
