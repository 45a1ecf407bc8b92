/*
 * Maps HomeAppliance2 entities to and from the 27-column HOME_APPLIANCE_DATA table on top of
 * greenDAO's AbstractDao. Writes go through bindValues, which puts each field at its 1-based
 * column index. Reads go through readEntity, which takes the same fields back from a cursor
 * starting at a given offset, so Properties ordinals, createTable's column order and both methods
 * must stay aligned. Deep loads build one cached SELECT that left-joins six related tables, then
 * walk each row group by group, handing every slice to the related DAO from the DaoSession.
 * Lookups by account reuse one lazily built Query per thread.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import persistence.ApplianceViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "HOME_APPLIANCE_DATA".
 */
public class HomePrilaBexDao extends AbstractDao<HomeAppliance2, String> {

    /**
     * The same table name is also written out by hand in createTable, dropTable and getSelectDeep,
     * so a rename has to touch all four places.
     */
    public static final String TABLENAME = "HOME_APPLIANCE_DATA";

    /**
     * Properties of entity {@link HomeAppliance2}.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * The first Property argument is the column ordinal. It equals the cursor offset used in
         * readEntity and is one less than the bind index in bindValues; for example, ordinal 0 is
         * read at offset + 0 and bound at index 1.
         */
        public final static Property AccountPk = new Property(0, String.class, "accountPK", false, "ACCOUNT_PK");
        public final static Property DishwasherTabCounterDataPk = new Property(1, String.class, "dishwasherTabCounterDataPK", false, "DISHWASHER_TAB_COUNTER_DATA_PK");
        /**
         * The column name here does not follow the property name. SQL built from this Property
         * uses NEST_HOME_APPLIANCE_DATA_PK, which is also the column getSelectDeep joins to
         * NEST_HOME_APPLIANCE.
         */
        public final static Property NestHomePrilaBexPk = new Property(2, String.class, "nestHomePrilaBexPK", false, "NEST_HOME_APPLIANCE_DATA_PK");
        public final static Property HomeApplianceComInformationPk = new Property(3, String.class, "homeApplianceComInformationPK", false, "HOME_APPLIANCE_COM_INFORMATION_PK");
        /**
         * This is the only Long key column. getSelectDeep joins it to the integer _id of PLAYLIST
         * rather than to a PRIMARY_KEY column.
         */
        public final static Property PlaylistPk = new Property(4, Long.class, "playlistPK", false, "PLAYLIST_PK");
        public final static Property MiriVelSettingsPk = new Property(5, String.class, "miriVelSettingsPK", false, "OBJECT_RECOGNITION_SETTINGS_PK");
        /**
         * This is the only Property whose primary-key flag is true. Ordinal 6 is why readKey and
         * both readEntity methods take the key from offset + 6, and why bindValues binds it at
         * index 7.
         */
        public final static Property PrimaryKey = new Property(6, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property Alias = new Property(7, String.class, "alias", false, "ALIAS");
        public final static Property DdfRevision = new Property(8, Integer.class, "ddfRevision", false, "DDF_REVISION");
        public final static Property DdfVersion = new Property(9, Integer.class, "ddfVersion", false, "DDF_VERSION");
        public final static Property Identifier = new Property(10, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Info = new Property(11, String.class, "info", false, "INFO");
        public final static Property Brand = new Property(12, String.class, "brand", false, "BRAND");
        public final static Property RecentlyUsedWlanSsid = new Property(13, String.class, "recentlyUsedWLANSSID", false, "RECENTLY_USED_WLANSSID");
        public final static Property RecentlyUsedNetworkAddress = new Property(14, String.class, "recentlyUsedNetworkAddress", false, "RECENTLY_USED_NETWORK_ADDRESS");
        public final static Property Vib = new Property(15, String.class, "vib", false, "VIB");
        public final static Property Type = new Property(16, String.class, "type", false, "TYPE");
        public final static Property ENumber = new Property(17, String.class, "eNumber", false, "E_NUMBER");
        public final static Property Mac = new Property(18, String.class, "mac", false, "MAC");
        public final static Property CustomerIndex = new Property(19, String.class, "customerIndex", false, "CUSTOMER_INDEX");
        public final static Property SerialNumber = new Property(20, String.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static Property ZNumber = new Property(21, String.class, "zNumber", false, "Z_NUMBER");
        public final static Property FdString = new Property(22, String.class, "fdString", false, "FD_STRING");
        public final static Property VersionLabel = new Property(23, String.class, "versionLabel", false, "VERSION_LABEL");
        public final static Property RedLabels = new Property(24, String.class, "redLabels", false, "RED_LABELS");
        /**
         * Primitive boolean columns are stored as INTEGER NOT NULL. They are always bound as 1 or
         * 0 and read back as true for any non-zero value.
         */
        public final static Property Tls = new Property(25, boolean.class, "tls", false, "TLS");
        public final static Property Demo = new Property(26, boolean.class, "demo", false, "DEMO");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /** A column an earlier schema step added (see MigrationOpenHelper); this DAO does not read it. */
        Property amazonDashSettingsPK = new Property(27, String.class, "amazonDashSettingsPK", false, "AMAZON_DASH_SETTINGS_PK");
        /**
         * Each alias points to the same Property instance as its Properties field. A query built
         * with either name produces the same column and the same ordinal.
         */
        Property accountPk = Properties.AccountPk;
        Property alias = Properties.Alias;
        Property brand = Properties.Brand;
        Property customerIndex = Properties.CustomerIndex;
        Property ddfRevision = Properties.DdfRevision;
        Property ddfVersion = Properties.DdfVersion;
        Property demo = Properties.Demo;
        Property dishwasherTabCounterDataPk = Properties.DishwasherTabCounterDataPk;
        Property eNumber = Properties.ENumber;
        Property fdString = Properties.FdString;
        Property homeApplianceComInformationPk = Properties.HomeApplianceComInformationPk;
        Property identifier = Properties.Identifier;
        Property info = Properties.Info;
        Property mac = Properties.Mac;
        Property miriVelSettingsPk = Properties.MiriVelSettingsPk;
        Property nestHomePrilaBexPk = Properties.NestHomePrilaBexPk;
        Property playlistPk = Properties.PlaylistPk;
        Property primaryKey = Properties.PrimaryKey;
        Property recentlyUsedNetworkAddress = Properties.RecentlyUsedNetworkAddress;
        Property recentlyUsedWlanSsid = Properties.RecentlyUsedWlanSsid;
        Property redLabels = Properties.RedLabels;
        Property serialNumber = Properties.SerialNumber;
        Property tls = Properties.Tls;
        Property type = Properties.Type;
        Property versionLabel = Properties.VersionLabel;
        Property vib = Properties.Vib;
        Property zNumber = Properties.ZNumber;
        /**
         * Java names are case-sensitive, so accountPK and accountPk are two separate fields. Both
         * refer to Properties.AccountPk, and the same holds for the two miriVelSettings spellings
         * below.
         */
        Property accountPK = Properties.AccountPk;
        Property miriVelSettingsPK = Properties.MiriVelSettingsPk;
    }

    /**
     * Turns the List<String> held in redLabels into the single TEXT value stored in RED_LABELS,
     * and turns it back on read. The same instance serves both bindValues variants and both
     * readEntity variants.
     */
    private final ApplianceViewModel stringListConverter = new ApplianceViewModel();

    /**
     * Set only by the two-argument constructor. getSelectDeep, loadCurrentDeep and attachEntity
     * all read it, so deep loading needs a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Cached deep SELECT text. It stays null until the first getSelectDeep call and is reused
     * after that.
     */
    private String selectDeepSql;

    /**
     * Built on the first findByAccountPk call, with its parameter left open so each call can set
     * the account key it needs.
     */
    private Query<HomeAppliance2> accountQuery;

    /**
     * Leaves daoSession null, so only the plain per-table operations are usable on an instance
     * built this way.
     */
    public HomePrilaBexDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is passed to the superclass and also kept here, because the deep-load code asks
     * it for the related DAOs.
     */
    public HomePrilaBexDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement reads CREATE TABLE IF NOT EXISTS, so a second call
        // on a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The 27 columns appear in ordinal order, 0 to 26. PRIMARY_KEY, TLS and DEMO are the only
        // NOT NULL columns, which matches the three fields that bindValues binds without a null
        // check.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_APPLIANCE_DATA\" (" +
                "\"ACCOUNT_PK\" TEXT," + // 0: accountPK
                "\"DISHWASHER_TAB_COUNTER_DATA_PK\" TEXT," + // 1: dishwasherTabCounterDataPK
                "\"NEST_HOME_APPLIANCE_DATA_PK\" TEXT," + // 2: nestHomePrilaBexPK
                "\"HOME_APPLIANCE_COM_INFORMATION_PK\" TEXT," + // 3: homeApplianceComInformationPK
                "\"PLAYLIST_PK\" INTEGER," + // 4: playlistPK
                "\"OBJECT_RECOGNITION_SETTINGS_PK\" TEXT," + // 5: miriVelSettingsPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 6: primaryKey
                "\"ALIAS\" TEXT," + // 7: alias
                "\"DDF_REVISION\" INTEGER," + // 8: ddfRevision
                "\"DDF_VERSION\" INTEGER," + // 9: ddfVersion
                "\"IDENTIFIER\" TEXT," + // 10: identifier
                "\"INFO\" TEXT," + // 11: info
                "\"BRAND\" TEXT," + // 12: brand
                "\"RECENTLY_USED_WLANSSID\" TEXT," + // 13: recentlyUsedWLANSSID
                "\"RECENTLY_USED_NETWORK_ADDRESS\" TEXT," + // 14: recentlyUsedNetworkAddress
                "\"VIB\" TEXT," + // 15: vib
                "\"TYPE\" TEXT," + // 16: type
                "\"E_NUMBER\" TEXT," + // 17: eNumber
                "\"MAC\" TEXT," + // 18: mac
                "\"CUSTOMER_INDEX\" TEXT," + // 19: customerIndex
                "\"SERIAL_NUMBER\" TEXT," + // 20: serialNumber
                "\"Z_NUMBER\" TEXT," + // 21: zNumber
                "\"FD_STRING\" TEXT," + // 22: fdString
                "\"VERSION_LABEL\" TEXT," + // 23: versionLabel
                "\"RED_LABELS\" TEXT," + // 24: redLabels
                "\"TLS\" INTEGER NOT NULL ," + // 25: tls
                "\"DEMO\" INTEGER NOT NULL );"); // 26: demo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is not there is a no-op instead of an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_APPLIANCE_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into a reused insert or update statement. Index n holds the column with
     * ordinal n - 1, for example alias at ordinal 7 goes to index 8.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeAppliance2 entity) {
        // Bindings stay on a statement between executions. Without clearing them, a null field
        // that is skipped below would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String accountPK = entity.getAccountKey();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
 
        String dishwasherTabCounterDataPK = entity.getDishwasherKey();
        if (dishwasherTabCounterDataPK != null) {
            stmt.bindString(2, dishwasherTabCounterDataPK);
        }
 
        String nestHomePrilaBexPK = entity.getVersionLabelKey();
        if (nestHomePrilaBexPK != null) {
            stmt.bindString(3, nestHomePrilaBexPK);
        }
 
        String homeApplianceComInformationPK = entity.getLabelSetKey();
        if (homeApplianceComInformationPK != null) {
            stmt.bindString(4, homeApplianceComInformationPK);
        }
 
        Long playlistPK = entity.getDdfRevisionId();
        if (playlistPK != null) {
            stmt.bindLong(5, playlistPK);
        }
 
        String miriVelSettingsPK = entity.getMiriVelKey();
        if (miriVelSettingsPK != null) {
            stmt.bindString(6, miriVelSettingsPK);
        }
        // The key is bound without a null check because PRIMARY_KEY is NOT NULL, so the entity
        // must already carry its key before it is inserted or updated.
        stmt.bindString(7, entity.getApplianceKey());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(8, alias);
        }
 
        Integer ddfRevision = entity.getDdfRevisionNumber();
        if (ddfRevision != null) {
            stmt.bindLong(9, ddfRevision);
        }
 
        Integer ddfVersion = entity.getDdfVersionNumber();
        if (ddfVersion != null) {
            stmt.bindLong(10, ddfVersion);
        }
 
        String identifier = entity.getCategory();
        if (identifier != null) {
            stmt.bindString(11, identifier);
        }
 
        String info = entity.getProtocol();
        if (info != null) {
            stmt.bindString(12, info);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(13, brand);
        }
 
        String recentlyUsedWLANSSID = entity.getDeviceName();
        if (recentlyUsedWLANSSID != null) {
            stmt.bindString(14, recentlyUsedWLANSSID);
        }
 
        String recentlyUsedNetworkAddress = entity.getUriString();
        if (recentlyUsedNetworkAddress != null) {
            stmt.bindString(15, recentlyUsedNetworkAddress);
        }
 
        String vib = entity.getLocation();
        if (vib != null) {
            stmt.bindString(16, vib);
        }
 
        String type = entity.getFirmware();
        if (type != null) {
            stmt.bindString(17, type);
        }
 
        String eNumber = entity.getRegistrationId();
        if (eNumber != null) {
            stmt.bindString(18, eNumber);
        }
 
        String mac = entity.getOwner();
        if (mac != null) {
            stmt.bindString(19, mac);
        }
 
        String customerIndex = entity.getModel();
        if (customerIndex != null) {
            stmt.bindString(20, customerIndex);
        }
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(21, serialNumber);
        }
 
        String zNumber = entity.getMacAddress();
        if (zNumber != null) {
            stmt.bindString(22, zNumber);
        }
 
        String fdString = entity.getConnectionId();
        if (fdString != null) {
            stmt.bindString(23, fdString);
        }
 
        String versionLabel = entity.getVendor();
        if (versionLabel != null) {
            stmt.bindString(24, versionLabel);
        }
 
        // A null list leaves RED_LABELS as NULL. A non-null list, even an empty one, is stored as
        // whatever single string the converter returns for it.
        List<String> redLabels = entity.getRedLabels();
        if (redLabels != null) {
            stmt.bindString(25, stringListConverter.convertToDatabaseValue(redLabels));
        }
        // Booleans are written as 1L or 0L into the INTEGER NOT NULL columns. The TLS column takes
        // its value from getConnected.
        stmt.bindLong(26, entity.getConnected() ? 1L: 0L);
        stmt.bindLong(27, entity.getDemo() ? 1L: 0L);
    }

    /**
     * Same column layout and bind order as the DatabaseStatement variant, for the Android
     * SQLiteStatement path. A change to one must be copied to the other, or the two paths will
     * write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeAppliance2 entity) {
        stmt.clearBindings();
 
        String accountPK = entity.getAccountKey();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
 
        String dishwasherTabCounterDataPK = entity.getDishwasherKey();
        if (dishwasherTabCounterDataPK != null) {
            stmt.bindString(2, dishwasherTabCounterDataPK);
        }
 
        String nestHomePrilaBexPK = entity.getVersionLabelKey();
        if (nestHomePrilaBexPK != null) {
            stmt.bindString(3, nestHomePrilaBexPK);
        }
 
        String homeApplianceComInformationPK = entity.getLabelSetKey();
        if (homeApplianceComInformationPK != null) {
            stmt.bindString(4, homeApplianceComInformationPK);
        }
 
        Long playlistPK = entity.getDdfRevisionId();
        if (playlistPK != null) {
            stmt.bindLong(5, playlistPK);
        }
 
        String miriVelSettingsPK = entity.getMiriVelKey();
        if (miriVelSettingsPK != null) {
            stmt.bindString(6, miriVelSettingsPK);
        }
        stmt.bindString(7, entity.getApplianceKey());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(8, alias);
        }
 
        Integer ddfRevision = entity.getDdfRevisionNumber();
        if (ddfRevision != null) {
            stmt.bindLong(9, ddfRevision);
        }
 
        Integer ddfVersion = entity.getDdfVersionNumber();
        if (ddfVersion != null) {
            stmt.bindLong(10, ddfVersion);
        }
 
        String identifier = entity.getCategory();
        if (identifier != null) {
            stmt.bindString(11, identifier);
        }
 
        String info = entity.getProtocol();
        if (info != null) {
            stmt.bindString(12, info);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(13, brand);
        }
 
        String recentlyUsedWLANSSID = entity.getDeviceName();
        if (recentlyUsedWLANSSID != null) {
            stmt.bindString(14, recentlyUsedWLANSSID);
        }
 
        String recentlyUsedNetworkAddress = entity.getUriString();
        if (recentlyUsedNetworkAddress != null) {
            stmt.bindString(15, recentlyUsedNetworkAddress);
        }
 
        String vib = entity.getLocation();
        if (vib != null) {
            stmt.bindString(16, vib);
        }
 
        String type = entity.getFirmware();
        if (type != null) {
            stmt.bindString(17, type);
        }
 
        String eNumber = entity.getRegistrationId();
        if (eNumber != null) {
            stmt.bindString(18, eNumber);
        }
 
        String mac = entity.getOwner();
        if (mac != null) {
            stmt.bindString(19, mac);
        }
 
        String customerIndex = entity.getModel();
        if (customerIndex != null) {
            stmt.bindString(20, customerIndex);
        }
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(21, serialNumber);
        }
 
        String zNumber = entity.getMacAddress();
        if (zNumber != null) {
            stmt.bindString(22, zNumber);
        }
 
        String fdString = entity.getConnectionId();
        if (fdString != null) {
            stmt.bindString(23, fdString);
        }
 
        String versionLabel = entity.getVendor();
        if (versionLabel != null) {
            stmt.bindString(24, versionLabel);
        }
 
        List<String> redLabels = entity.getRedLabels();
        if (redLabels != null) {
            stmt.bindString(25, stringListConverter.convertToDatabaseValue(redLabels));
        }
        stmt.bindLong(26, entity.getConnected() ? 1L: 0L);
        stmt.bindLong(27, entity.getDemo() ? 1L: 0L);
    }

    /**
     * The key is the entity's text appliance key. A null entity gives null rather than an
     * exception.
     */
    @Override
    public String getKey(HomeAppliance2 entity) {
        if(entity != null) {
            return entity.getApplianceKey();
        } else {
            return null;
        }
    }

    /**
     * The row id SQLite assigns is ignored because the key is a text value the caller sets before
     * insert. The method just returns that existing key.
     */
    @Override
    protected final String updateKeyAfterInsert(HomeAppliance2 entity, long rowId) {
        return entity.getApplianceKey();
    }    
    
    @Override
    public HomeAppliance2 readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset. The offset is 0 for a plain
        // query and is also 0 for the main entity in a deep row. Nullable columns are checked with
        // isNull so that SQL NULL becomes Java null rather than 0 or an empty string. The key and
        // the two NOT NULL flags are read directly.
        HomeAppliance2 entity = new HomeAppliance2( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountPK
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dishwasherTabCounterDataPK
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nestHomePrilaBexPK
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // homeApplianceComInformationPK
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // playlistPK
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // miriVelSettingsPK
            cursor.getString(offset + 6), // primaryKey
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // alias
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // ddfRevision
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // ddfVersion
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // identifier
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // info
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // brand
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // recentlyUsedWLANSSID
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // recentlyUsedNetworkAddress
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // vib
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // type
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // eNumber
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // mac
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // customerIndex
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // serialNumber
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // zNumber
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // fdString
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // versionLabel
            cursor.isNull(offset + 24) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 24)), // redLabels
            cursor.getShort(offset + 25) != 0, // tls
            cursor.getShort(offset + 26) != 0 // demo
        );
        return entity;
    }

    /**
     * Refills an existing instance from the same columns and null rules as the constructor path,
     * instead of allocating a new entity.
     */
    @Override
     public void readEntity(Cursor cursor, HomeAppliance2 entity, int offset) {
        entity.setAccountKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDishwasherKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersionLabelKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLabelSetKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDdfRevisionId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMiriVelKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApplianceKey(cursor.getString(offset + 6));
        entity.setAlias(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDdfRevisionNumber(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDdfVersionNumber(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCategory(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProtocol(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBrand(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeviceName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUriString(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLocation(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFirmware(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRegistrationId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOwner(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setModel(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSerialNumber(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMacAddress(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setConnectionId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVendor(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRedLabels(cursor.isNull(offset + 24) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setConnected(cursor.getShort(offset + 25) != 0);
        entity.setDemo(cursor.getShort(offset + 26) != 0);
     }
    /**
     * Reads the key from the PRIMARY_KEY column, ordinal 6, relative to offset.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 6);
    }    
 
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that rows of this table may be updated in place.
        return true;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HomeAppliance2 entity) {
        // Any call throws, so this DAO gives no answer about whether an entity already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** Builds (once) the SELECT that joins all related tables of this entity. */
    protected String getSelectDeep() {
        // The SQL is built once and then cached. The related DAOs' column lists are therefore read
        // only on this first call.
        if (selectDeepSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The column groups must be appended in the same order loadCurrentDeep reads them:
            // Account, HomeApplianceComInformation, Playlist, NestHomeAppliance,
            // MiriVelSettings, DishwasherTabCounterData. A mismatch would feed one
            // table's columns to another DAO.
            SqlUtils.appendColumns(builder, "T0", daoSession.getAccountDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getHomeApplianceComInformationDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getPlaylistDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getNestHomeApplianceDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getMiriVelSettingsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getDishwasherTabCounterDataDao().getAllColumns());
            // T is this table; T0 to T5 are the joined tables in the same order as the column
            // groups above.
            builder.append(" FROM HOME_APPLIANCE_DATA T");
            // LEFT JOIN keeps an appliance row even when a referenced row is missing or the
            // foreign key is NULL. In that case the joined group's columns come back as NULL.
            builder.append(" LEFT JOIN ACCOUNT T0 ON T.\"ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(" LEFT JOIN HOME_APPLIANCE_COM_INFORMATION T1 ON T.\"HOME_APPLIANCE_COM_INFORMATION_PK\"=T1.\"PRIMARY_KEY\"");
            // PLAYLIST is joined on its integer _id. Each of the other five joins uses a
            // PRIMARY_KEY column.
            builder.append(" LEFT JOIN PLAYLIST T2 ON T.\"PLAYLIST_PK\"=T2.\"_id\"");
            builder.append(" LEFT JOIN NEST_HOME_APPLIANCE T3 ON T.\"NEST_HOME_APPLIANCE_DATA_PK\"=T3.\"PRIMARY_KEY\"");
            builder.append(" LEFT JOIN OBJECT_RECOGNITION_SETTINGS T4 ON T.\"OBJECT_RECOGNITION_SETTINGS_PK\"=T4.\"PRIMARY_KEY\"");
            builder.append(" LEFT JOIN DISHWASHER_TAB_COUNTER_DATA T5 ON T.\"DISHWASHER_TAB_COUNTER_DATA_PK\"=T5.\"PRIMARY_KEY\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly, so a
            // where passed to queryDeep must begin with its own keyword, such as WHERE.
            builder.append(' ');
            selectDeepSql = builder.toString();
        }
        return selectDeepSql;
    }
    
    /** Reads the entity and its joined related entities from the current cursor row. */
    protected HomeAppliance2 loadCurrentDeep(Cursor cursor, boolean lock) {
        // The main entity takes the first block of columns, starting at offset 0. The lock flag is
        // passed on so that single and bulk loads can handle the identity-scope lock differently.
        HomeAppliance2 entity = loadCurrent(cursor, 0, lock);
        // The first related group starts right after this table's 27 columns. Each later group
        // starts at the previous start plus that DAO's column count; for example, if the account
        // table had 5 columns, the com-information group would start at 32.
        int offset = getAllColumns().length;

        entity.setAccount(loadCurrentOther(daoSession.getAccountDao(), cursor, offset));
        offset += daoSession.getAccountDao().getAllColumns().length;

        entity.setLabelSet(loadCurrentOther(daoSession.getHomeApplianceComInformationDao(), cursor, offset));
        offset += daoSession.getHomeApplianceComInformationDao().getAllColumns().length;

        entity.setDdfRevision(loadCurrentOther(daoSession.getPlaylistDao(), cursor, offset));
        offset += daoSession.getPlaylistDao().getAllColumns().length;

        entity.setVersionLabel(loadCurrentOther(daoSession.getNestHomeApplianceDao(), cursor, offset));
        offset += daoSession.getNestHomeApplianceDao().getAllColumns().length;

        entity.setMiriVelSettings(loadCurrentOther(daoSession.getMiriVelSettingsDao(), cursor, offset));
        offset += daoSession.getMiriVelSettingsDao().getAllColumns().length;

        // This is the last group, so the offset is not advanced again.
        entity.setDishwasherCounterData(loadCurrentOther(daoSession.getDishwasherTabCounterDataDao(), cursor, offset));

        return entity;    
    }

    /**
     * Loads one entity with all six related objects by its text key. A null key returns null
     * without running a query.
     */
    public HomeAppliance2 loadDeep(String key) {
        // Fails early unless the entity has exactly one primary-key column, because only one key
        // value is bound below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds the equality test on T's key column with a ? placeholder that keyArray fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as it is and compared with the TEXT primary key. Only rows whose key
        // text equals it match: "42" finds "42" but not "042".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row gives null. A second row makes the load fail with the row count in
            // the message, instead of silently returning one of them.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because this single load does not already hold the identity-scope
            // lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed in every case, including when the uniqueness check throws.
            cursor.close();
        }
    }

    /**
     * Turns every row of the cursor into a deep-loaded entity, in cursor order. The caller keeps
     * ownership of the cursor, because this method does not close it.
     */
    public List<HomeAppliance2> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<HomeAppliance2> homeAppliances = new ArrayList<HomeAppliance2>(count);
        
        // An empty cursor returns an empty list without taking the identity-scope lock.
        if(cursor.moveToFirst()) {
            // The lock is taken once for the whole loop, and room is reserved for count entries.
            // That is why each row below is loaded with lock set to false.
            if(this.identityScope != null) {
                this.identityScope.lock();
                this.identityScope.reserveRoom(count);
            }

            try {
                do {
                    homeAppliances.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally means that an exception on one row does not leave the
                // identity scope locked for other callers.
                if (this.identityScope != null) {
                    this.identityScope.unlock();
                }
            }
        }
        return homeAppliances;
    }    

    /**
     * Same result as loadAllDeepFromCursor, but this method takes ownership of the cursor and
     * closes it even when loading throws.
     */
    protected List<HomeAppliance2> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<HomeAppliance2> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the deep SELECT, and selectionArg fills its ?
        // placeholders in order. An empty where returns every row of the table with its joins.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
    
 
    /** Queries the entities that belong to the account with the given primary key. */
    public List<HomeAppliance2> findByAccountPk(String accountPK) {
        // The lock on this DAO makes sure only one thread builds and stores accountQuery, even if
        // two threads make their first call at the same time.
        synchronized (this) {
            if (accountQuery == null) {
                QueryBuilder<HomeAppliance2> queryBuilder = queryBuilder();
                // The eq(null) is only a placeholder for parameter 0. Each call replaces it with
                // the real account key.
                queryBuilder.where(Properties.AccountPk.eq(null));
                accountQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so the setParameter call
        // below does not change a query another thread is running.
        Query<HomeAppliance2> query = accountQuery.forCurrentThread();
        // Parameter 0 is the ACCOUNT_PK comparison added above. The returned list holds every
        // matching row, and is empty when none match.
        query.setParameter(0, accountPK);
        return query.list();
    }

    /**
     * Runs the base attach step, then hands the entity this DAO's session. On an instance built
     * without a session, that value is null.
     */
    @Override
    protected final void attachEntity(HomeAppliance2 entity) {
        super.attachEntity(entity);
        entity.attachSession(daoSession);
    }    

}
