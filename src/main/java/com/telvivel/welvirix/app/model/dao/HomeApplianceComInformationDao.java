/*
 * Stores HomeApplianceComInformation entities in a fourteen-column SQLite table through greenDAO's
 * AbstractDao, keyed by the TEXT value from getInfoKey. Properties, createTable, both bindValues
 * methods and both readEntity methods share one column order: property index n is cursor column
 * offset + n and bind slot n + 1. Writes go through bindValues, plain reads through readEntity.
 * Deep reads use getSelectSql, which LEFT JOINs the columns of the DAO from
 * daoSession.getHomePrilaBexDao(); loadCurrentDeep then splits each joined row at
 * getAllColumns().length. The join SQL, the deep loads and attachEntity all need the session given
 * to the two-argument constructor.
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

public class HomeApplianceComInformationDao extends AbstractDao<HomeApplianceComInformation, String> {

    public static final String TABLENAME = "HOME_APPLIANCE_COM_INFORMATION";

    /**
     * Properties of entity HomeApplianceComInformation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column 0 holds the id of the related appliance row; getSelectSql joins it against
         * T0."PRIMARY_KEY". It is written from getHomeApplianceId and read back through
         * setHomeApplianceId.
         */
        public final static Property homePrilaBexPk = new Property(0, String.class, "homeApplianceComInformationHomePrilaBexPK", false, "HOME_APPLIANCE_COM_INFORMATION_HOME_APPLIANCE_DATA_PK");
        /**
         * The true flag makes this the single primary-key column, which is what getPkColumns
         * returns in loadByKey and what assertSinglePk checks for.
         */
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        /**
         * Columns 2 and 3 are Integer properties, but their values come from getMajorVersion and
         * getMinorVersion and go back through setMajorVersion and setMinorVersion, so the column
         * names do not say what is stored.
         */
        public final static Property brand = new Property(2, Integer.class, "brand", false, "BRAND");
        public final static Property customerIndex = new Property(3, Integer.class, "customerIndex", false, "CUSTOMER_INDEX");
        public final static Property deviceId = new Property(4, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property deviceInfo = new Property(5, String.class, "deviceInfo", false, "DEVICE_INFO");
        public final static Property deviceType = new Property(6, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property haVersion = new Property(7, String.class, "haVersion", false, "HA_VERSION");
        public final static Property hwVersion = new Property(8, String.class, "hwVersion", false, "HW_VERSION");
        public final static Property mac = new Property(9, String.class, "mac", false, "MAC");
        public final static Property serialNumber = new Property(10, String.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static Property swVersion = new Property(11, String.class, "swVersion", false, "SW_VERSION");
        public final static Property vib = new Property(12, String.class, "vib", false, "VIB");
        public final static Property fdString = new Property(13, String.class, "fdString", false, "FD_STRING");
    }

    /**
     * Stays null when the one-argument constructor is used, and getSelectSql, loadCurrentDeep and
     * attachEntity all dereference it.
     */
    private DaoSession daoSession;


    public HomeApplianceComInformationDao(DaoConfig config) {
        super(config);
    }

    public HomeApplianceComInformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property indices, because reads use fixed cursor
        // offsets rather than column names; PRIMARY_KEY is NOT NULL, so every insert needs a key.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_APPLIANCE_COM_INFORMATION\" (" + "\"HOME_APPLIANCE_COM_INFORMATION_HOME_APPLIANCE_DATA_PK\" TEXT," + // 0: homeApplianceComInformationHomePrilaBexPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"BRAND\" INTEGER," + // 2: brand
                "\"CUSTOMER_INDEX\" INTEGER," + // 3: customerIndex
                "\"DEVICE_ID\" TEXT," + // 4: deviceId
                "\"DEVICE_INFO\" TEXT," + // 5: deviceInfo
                "\"DEVICE_TYPE\" TEXT," + // 6: deviceType
                "\"HA_VERSION\" TEXT," + // 7: haVersion
                "\"HW_VERSION\" TEXT," + // 8: hwVersion
                "\"MAC\" TEXT," + // 9: mac
                "\"SERIAL_NUMBER\" TEXT," + // 10: serialNumber
                "\"SW_VERSION\" TEXT," + // 11: swVersion
                "\"VIB\" TEXT," + // 12: vib
                "\"FD_STRING\" TEXT);"); // 13: fdString
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_APPLIANCE_COM_INFORMATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeApplianceComInformation entity) {
        // The statement is reused across entities and null fields skip their bind, so clearing
        // first makes those slots bind SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        String homeApplianceComInformationHomePrilaBexPK = entity.getHomeApplianceId();
        if (homeApplianceComInformationHomePrilaBexPK != null) {
            stmt.bindString(1, homeApplianceComInformationHomePrilaBexPK);
        }
        // The key is bound without a null check, so getInfoKey must return a value, in line with
        // the NOT NULL primary key.
        stmt.bindString(2, entity.getInfoKey());

        // A boxed Integer is widened to long for bindLong, for example 3 becomes 3L; a null value
        // leaves slot 3 cleared and stores NULL.
        Integer brand = entity.getMajorVersion();
        if (brand != null) {
            stmt.bindLong(3, brand);
        }

        Integer customerIndex = entity.getMinorVersion();
        if (customerIndex != null) {
            stmt.bindLong(4, customerIndex);
        }

        String deviceId = entity.getInfoValue1();
        if (deviceId != null) {
            stmt.bindString(5, deviceId);
        }

        String deviceInfo = entity.getInfoValue2();
        if (deviceInfo != null) {
            stmt.bindString(6, deviceInfo);
        }

        String deviceType = entity.getInfoValue3();
        if (deviceType != null) {
            stmt.bindString(7, deviceType);
        }

        String haVersion = entity.getInfoValue4();
        if (haVersion != null) {
            stmt.bindString(8, haVersion);
        }

        String hwVersion = entity.getInfoValue5();
        if (hwVersion != null) {
            stmt.bindString(9, hwVersion);
        }

        String mac = entity.getInfoValue6();
        if (mac != null) {
            stmt.bindString(10, mac);
        }

        String serialNumber = entity.getInfoValue7();
        if (serialNumber != null) {
            stmt.bindString(11, serialNumber);
        }

        String swVersion = entity.getInfoValue8();
        if (swVersion != null) {
            stmt.bindString(12, swVersion);
        }

        String vib = entity.getInfoValue9();
        if (vib != null) {
            stmt.bindString(13, vib);
        }

        String fdString = entity.getInfoValue10();
        if (fdString != null) {
            stmt.bindString(14, fdString);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeApplianceComInformation entity) {
        stmt.clearBindings();

        String homeApplianceComInformationHomePrilaBexPK = entity.getHomeApplianceId();
        if (homeApplianceComInformationHomePrilaBexPK != null) {
            stmt.bindString(1, homeApplianceComInformationHomePrilaBexPK);
        }
        stmt.bindString(2, entity.getInfoKey());

        Integer brand = entity.getMajorVersion();
        if (brand != null) {
            stmt.bindLong(3, brand);
        }

        Integer customerIndex = entity.getMinorVersion();
        if (customerIndex != null) {
            stmt.bindLong(4, customerIndex);
        }

        String deviceId = entity.getInfoValue1();
        if (deviceId != null) {
            stmt.bindString(5, deviceId);
        }

        String deviceInfo = entity.getInfoValue2();
        if (deviceInfo != null) {
            stmt.bindString(6, deviceInfo);
        }

        String deviceType = entity.getInfoValue3();
        if (deviceType != null) {
            stmt.bindString(7, deviceType);
        }

        String haVersion = entity.getInfoValue4();
        if (haVersion != null) {
            stmt.bindString(8, haVersion);
        }

        String hwVersion = entity.getInfoValue5();
        if (hwVersion != null) {
            stmt.bindString(9, hwVersion);
        }

        String mac = entity.getInfoValue6();
        if (mac != null) {
            stmt.bindString(10, mac);
        }

        String serialNumber = entity.getInfoValue7();
        if (serialNumber != null) {
            stmt.bindString(11, serialNumber);
        }

        String swVersion = entity.getInfoValue8();
        if (swVersion != null) {
            stmt.bindString(12, swVersion);
        }

        String vib = entity.getInfoValue9();
        if (vib != null) {
            stmt.bindString(13, vib);
        }

        String fdString = entity.getInfoValue10();
        if (fdString != null) {
            stmt.bindString(14, fdString);
        }
    }

    @Override
    protected final void attachEntity(HomeApplianceComInformation entity) {
        super.attachEntity(entity);
        // Gives the entity the same session this DAO holds, so it can reach related DAOs after
        // loading.
        entity.attachDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key lives in the second column, so with offset 0 it is read from cursor column 1,
        // and with offset 14 from column 15.
        return cursor.getString(offset + 1);
    }

    @Override
    public HomeApplianceComInformation readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; the isNull checks keep SQL NULL as Java
        // null, where getInt alone would return 0.
        HomeApplianceComInformation entity = new HomeApplianceComInformation( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // homeApplianceComInformationHomePrilaBexPK
                cursor.getString(offset + 1), // primaryKey
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // brand
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // customerIndex
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceInfo
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // haVersion
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hwVersion
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mac
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // serialNumber
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // swVersion
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // vib
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // fdString
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeApplianceComInformation entity, int offset) {
        // Refreshes an existing instance in place with the same column-to-setter mapping that the
        // constructor call above uses.
        entity.setHomeApplianceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Read without an isNull check because the primary-key column cannot hold NULL.
        entity.setInfoKey(cursor.getString(offset + 1));
        entity.setMajorVersion(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMinorVersion(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setInfoValue1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInfoValue2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInfoValue3(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInfoValue4(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInfoValue5(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInfoValue6(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInfoValue7(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInfoValue8(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInfoValue9(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInfoValue10(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final String updateKeyAfterInsert(HomeApplianceComInformation entity, long rowId) {
        // rowId is ignored: the TEXT key is supplied by the entity before insert, not assigned by
        // SQLite, so the entity's own key is returned unchanged.
        return entity.getInfoKey();
    }

    @Override
    public String getKey(HomeApplianceComInformation entity) {
        if (entity != null) {
            return entity.getInfoKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeApplianceComInformation entity) {
        // Any call to hasKey ends in an UnsupportedOperationException, so no path in this DAO can
        // use it to decide between insert and update.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Built on first use by getSelectSql and then reused for the lifetime of this DAO instance.
     */
    private String selectSql;

    /** SELECT clause joining the related home appliance data row. */
    protected String getSelectSql() {
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Alias T marks this table's columns and T0 marks the joined table's columns, so WHERE
            // clauses passed in must use these prefixes.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getHomePrilaBexDao().getAllColumns());
            builder.append(" FROM HOME_APPLIANCE_COM_INFORMATION T");
            // A LEFT JOIN keeps rows with no matching appliance row, and in that case the T0
            // columns come back as NULL.
            builder.append(" LEFT JOIN HOME_APPLIANCE_DATA T0 ON");
            builder.append(" T.\"HOME_APPLIANCE_COM_INFORMATION_HOME_APPLIANCE_DATA_PK\"=T0.\"PRIMARY_KEY\"");
            // The trailing space lets loadByKey and queryDeep append "WHERE" directly to the
            // cached string.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    protected HomeApplianceComInformation loadCurrentDeep(Cursor cursor, boolean lock) {
        HomeApplianceComInformation entity = loadCurrent(cursor, 0, lock);
        // This table's own columns come first in the select list, so with 14 columns the joined
        // appliance columns start at cursor index 14.
        int offset = getAllColumns().length;

        // loadCurrentOther reads the joined columns starting at that offset and builds the related
        // entity, which is then set on this one.
        entity.setHomeAppliance(loadCurrentOther(daoSession.getHomePrilaBexDao(), cursor, offset));
        return entity;
    }

    public HomeApplianceComInformation loadByKey(String key) {
        assertSinglePk();

        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Adds an equality test on T's primary-key column with a ? placeholder that the keyArray
        // value fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is sent as it is and compared against the TEXT primary key column.
        String[] keyArray = new String[] {key.toString()};

        Cursor cursor = db.rawQuery(sql, keyArray);
        try {
            // No rows gives null. If moveToFirst succeeds but the cursor is not on the last row
            // there are more rows, for example a count of 2, and that is reported as an exception
            // rather than picking one.
            if (!cursor.moveToFirst()) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because a single load does not hold the identity-scope lock the way
            // readAll does.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every exit, including both early returns and the exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of entities with their joined data. */
    public List<HomeApplianceComInformation> readAll(Cursor cursor) {
        int count = cursor.getCount();
        List<HomeApplianceComInformation> list = new ArrayList<HomeApplianceComInformation>(count);
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and room is reserved for count
            // entries, so each row's load does not lock again.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            boolean moveToNext;
            do {
                try {
                    // Passes lock false because the scope lock is already held for the whole loop.
                    list.add(loadCurrentDeep(cursor, false));
                    moveToNext = cursor.moveToNext();
                } catch (Throwable e) {
                    if (identityScope != null) {
                        identityScope.unlock();
                    }
                    throw e;
                }
            } while (moveToNext);
            // Reached only after the last row is read; an empty cursor skips both the lock and the
            // unlock.
            if (identityScope != null) {
                identityScope.unlock();
            }
        }
        return list;
    }

    protected List<HomeApplianceComInformation> readAllAndClose(Cursor cursor) {
        // Closes the cursor whether reading succeeds or throws, so callers hand over the cursor
        // and must not use it afterwards.
        try {
            return readAll(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<HomeApplianceComInformation> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the joined SELECT, for example "WHERE
        // T.\"MAC\"=?" with one argument, and each ? in it takes one selectionArg in order.
        return readAllAndClose(db.rawQuery(getSelectSql() + where, selectionArg));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO's update operations apply to this entity.
        return true;
    }
}
