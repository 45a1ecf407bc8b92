/*
 * Stores AmazonDashSettings entities in the SQLite table AMAZON_DASH_SETTINGS through greenDAO,
 * mapping five columns to entity getters and setters, with two enum columns turned into text by
 * converter objects. The bindValues overloads write an entity into a statement, and readKey and
 * the readEntity overloads rebuild one from a cursor row. The text key is the value of getName(),
 * held in the PRIMARY_KEY column. The deep-load methods join the appliance table
 * HOME_APPLIANCE_DATA so that one query fills both the settings entity and its linked appliance,
 * and they need the DaoSession given to the two-argument constructor.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvivel.welvirix.app.model.enums.PlacementStatus;
import com.telvivel.welvirix.app.model.enums.PlacementStatusConverter;
import com.telvivel.welvirix.app.model.enums.RegistrationStatus;
import com.telvivel.welvirix.app.model.enums.RegistrationStatusConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO mapping for the SQLite table "AMAZON_DASH_SETTINGS".
 */
public class AmazonDashSettingsDao extends AbstractDao<AmazonDashSettings, String> {

    public static final String TABLENAME = "AMAZON_DASH_SETTINGS";

    /**
     * Each DAO instance owns one converter per enum column; bindValues turns the enum into the
     * stored text and readEntity turns it back with parse.
     */
    private final RegistrationStatusConverter stateConverter = new RegistrationStatusConverter();
    private final PlacementStatusConverter orderStateConverter = new PlacementStatusConverter();

    /**
     * Properties of entity AmazonDashSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 4 are zero-based cursor column positions, while the bind calls in
         * bindValues use the same columns at one-based indexes 1 to 5.
         */
        public final static Property homePrilaBexPk = new Property(0, String.class, "homePrilaBexPK", false, "HOME_APPLIANCE_DATA_PK");
        /**
         * This is the only property flagged as primary key, so greenDAO identifies rows by this
         * text column rather than by a rowid.
         */
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property state = new Property(2, String.class, "state", false, "STATE");
        public final static Property orderState = new Property(3, String.class, "orderState", false, "ORDER_STATE");
        /**
         * This Integer column is read and written through the entity's getPosition and setPosition
         * accessors.
         */
        public final static Property thresholdValue = new Property(4, Integer.class, "thresholdValue", false, "THRESHOLD_VALUE");
    }

    /**
     * It stays null when the one-argument constructor is used, and then attachEntity hands the
     * entity a null session and the deep-select methods cannot reach the appliance DAO.
     */
    private DaoSession daoSession;


    public AmazonDashSettingsDao(DaoConfig config) {
        super(config);
    }
    
    public AmazonDashSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix "IF NOT EXISTS " makes a repeated create a no-op
        // instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AMAZON_DASH_SETTINGS\" (" +
                "\"HOME_APPLIANCE_DATA_PK\" TEXT," + // 0: homePrilaBexPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"STATE\" TEXT," + // 2: state
                "\"ORDER_STATE\" TEXT," + // 3: orderState
                "\"THRESHOLD_VALUE\" INTEGER);"); // 4: thresholdValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AMAZON_DASH_SETTINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AmazonDashSettings entity) {
        // Clearing first means any column skipped below is bound as SQL NULL and not left over
        // from the previous entity, so an entity with a null getSettingType() stores NULL in
        // STATE.
        stmt.clearBindings();
 
        String homePrilaBexPk = entity.getId();
        if (homePrilaBexPk != null) {
            stmt.bindString(1, homePrilaBexPk);
        }
 
        // The key column is bound with no null check, unlike every other column, because it is
        // declared NOT NULL.
        stmt.bindString(2, entity.getName());
 
        // The enum is stored as the converter's text form at bind index 3, the STATE column.
        RegistrationStatus settingType = entity.getSettingType();
        if (settingType != null) {
            stmt.bindString(3, this.stateConverter.convertToDatabaseValue(settingType));
        }
 
        PlacementStatus deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(4, this.orderStateConverter.convertToDatabaseValue(deviceType));
        }
 
        // The Integer is unboxed and widened to long for bindLong, so a value of 7 is stored as
        // INTEGER 7 in THRESHOLD_VALUE.
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(5, position);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AmazonDashSettings entity) {
        // This overload repeats the DatabaseStatement version step for step for the raw Android
        // statement type, so any change to one must be made to both.
        stmt.clearBindings();
 
        String homePrilaBexPk = entity.getId();
        if (homePrilaBexPk != null) {
            stmt.bindString(1, homePrilaBexPk);
        }
 
        stmt.bindString(2, entity.getName());
 
        RegistrationStatus settingType = entity.getSettingType();
        if (settingType != null) {
            stmt.bindString(3, this.stateConverter.convertToDatabaseValue(settingType));
        }
 
        PlacementStatus deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(4, this.orderStateConverter.convertToDatabaseValue(deviceType));
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(5, position);
        }
    }

    @Override
    protected final void attachEntity(AmazonDashSettings entity) {
        super.attachEntity(entity);
        // The entity receives the session after the base class has attached it, so it can reach
        // other DAOs of the same session.
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from column offset + 1 because PRIMARY_KEY is ordinal 1, not the first
        // column.
        return cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public AmazonDashSettings readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order 0 to 4, and each nullable column yields
        // null rather than a default, so a NULL THRESHOLD_VALUE gives a null position instead of
        // 0.
        AmazonDashSettings entity = new AmazonDashSettings(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // homePrilaBexPk
            cursor.getString(offset + 1), // primaryKey
            cursor.isNull(offset + 2) ? null : this.stateConverter.parse(cursor.getString(offset + 2)), // settingType
            cursor.isNull(offset + 3) ? null : this.orderStateConverter.parse(cursor.getString(offset + 3)), // deviceType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // position
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AmazonDashSettings entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // The key column is read without an isNull check because the table forbids NULL there.
        entity.setName(cursor.getString(offset + 1));
        entity.setSettingType(cursor.isNull(offset + 2) ? null : this.stateConverter.parse(cursor.getString(offset + 2)));
        entity.setDeviceType(cursor.isNull(offset + 3) ? null : this.orderStateConverter.parse(cursor.getString(offset + 3)));
        entity.setPosition(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AmazonDashSettings entity, long rowId) {
        // The rowId is ignored because the key is the text already set on the entity, not a
        // generated number.
        return entity.getName();
    }
    
    /** @inheritdoc */
    @Override 
    public String getKey(AmazonDashSettings entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getName(); 
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AmazonDashSettings entity){
        // This throws on every call, for any entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");        
    }

    /**
     * The deep SELECT text is built once on first use and reused, because its column lists do not
     * change.
     */
    private String selectSql;

    protected String getSelectDeep() {
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The appliance columns follow the settings columns under alias T0, which sets the
            // offset that loadCurrentDeep uses later.
            SqlUtils.appendColumns(builder, "T0", daoSession.getHomePrilaBexDao().getAllColumns());
            builder.append(" FROM AMAZON_DASH_SETTINGS T");
            // A LEFT JOIN keeps settings rows with no matching appliance, and their T0 columns
            // come back as NULL. The trailing space added next lets callers append a clause
            // directly.
            builder.append(" LEFT JOIN HOME_APPLIANCE_DATA T0 ON T.\"HOME_APPLIANCE_DATA_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    protected AmazonDashSettings loadCurrentDeep(Cursor cursor, boolean lock) {
        AmazonDashSettings entity = loadCurrent(cursor, 0, lock);
         
        // The joined appliance columns start right after this DAO's five columns, so the offset
        // here is 5.
        int offset = getAllColumns().length;
 
        HomeAppliance2 homePrilaBex = loadCurrentOther(daoSession.getHomePrilaBexDao(), cursor, offset);
        entity.setAppliance(homePrilaBex);

        return entity;    
    }
    
    public AmazonDashSettings loadByKey(String primaryKey){
        assertSinglePk();
        // A null key returns null before any query is built.
        if(primaryKey == null) return null;
        
	    StringBuilder builder = new StringBuilder(getSelectDeep());
	    builder.append("WHERE ");
	    SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
	    String sql = builder.toString();
	
	    String[] keyArray = new String[] { primaryKey.toString() };
	    Cursor cursor = db.rawQuery(sql, keyArray);
	    try {
	        // Zero rows gives null, and more than one row throws IllegalStateException with the
	        // row count.
	        boolean available = cursor.moveToFirst();
	        if (!available) {
	            return null;
	        } else if (!cursor.isLast()) {
	            throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
	        }
	        // The lock flag is true here because this single-row load runs outside the loop that
	        // locks the identity scope once for many rows.
	        return loadCurrentDeep(cursor, true);
	    } finally {
	        cursor.close();
	    }
    }
  
    
    public List<AmazonDashSettings> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is sized to the cursor's row count so adding each row does not grow it.
        List<AmazonDashSettings> list = new ArrayList<AmazonDashSettings>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked for the whole loop and capacity is reserved for count
            // entries. Every exit, normal or thrown, must call unlock() to unlock it.
            if (identityScope != null) { identityScope.lock(); identityScope.reserveRoom(count); }
            boolean moveToNext;
            do {
                try {
                    // The lock flag is false because the identity scope is already locked for the
                    // whole loop.
                    list.add(loadCurrentDeep(cursor, false));
                    moveToNext = cursor.moveToNext();
                } catch (Throwable e) {
                // The exception is rethrown unchanged after unlocking, so the caller sees the
                // original failure.
                if (identityScope != null) { identityScope.unlock(); }
                    throw e;
                }
            } while (moveToNext);
        if (identityScope != null) { identityScope.unlock(); }
        }
        return list;
    }
    
    protected List<AmazonDashSettings> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AmazonDashSettings> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the trailing space of the deep SELECT, so it must
        // begin with its own keyword, as in "WHERE T.\"STATE\"=?", with selectionArg filling the
        // placeholders. The cursor is closed even when loading fails.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on these entities.
        return true;
    }    
}
