/*
 * Maps settings entities to the four-column OBJECT_RECOGNITION_SETTINGS table for greenDAO, keyed
 * by a text PRIMARY_KEY. The static methods create and drop the table, bindValues writes entity
 * fields into statement parameters, and readEntity and readKey rebuild entities from cursor rows.
 * Column order is a shared contract: createTable, the bind indices (one higher), the cursor
 * offsets and the Properties ordinals must all change together. A deep load runs createSelectSql,
 * then a raw query, then loadCurrentDeep for each row, which reads this table's columns first and
 * hands the rest of the joined row to the home appliance DAO from the session.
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
 * DAO for table "OBJECT_RECOGNITION_SETTINGS".
 */
public class MiriVelSettingsDao extends AbstractDao<MiriVelSettings, String> {

    public static final String TABLENAME = "OBJECT_RECOGNITION_SETTINGS";

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and createSelectSql and loadCurrentDeep then throw a NullPointerException when they reach
     * the home appliance DAO through it.
     */
    private DaoSession daoSession;

    /**
     * Cached deep SELECT text, built on the first call of createSelectSql and reused by every
     * later call.
     */
    private String selectSql;


    public MiriVelSettingsDao(DaoConfig config) {
        super(config);
    }

    public MiriVelSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes positions for the whole class: cursor offsets 0 to 3 and
        // statement indices 1 to 4 below follow it, and PRIMARY_KEY is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"OBJECT_RECOGNITION_SETTINGS\" (" + //
                "\"HOME_APPLIANCE_PK\" TEXT," + // 0: homeAppliancePK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"IS_ENABLED\" INTEGER," + // 2: isEnabled
                "\"NOTIFICATIONS\" INTEGER);"); // 3: notifications
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OBJECT_RECOGNITION_SETTINGS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MiriVelSettings entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so only this clearing makes them go in as NULL instead of the previous entity's values.
        stmt.clearBindings();
 
        // The location id is what fills HOME_APPLIANCE_PK, the column the deep SELECT joins on.
        String homeAppliancePK = entity.getLocationId();
        if (homeAppliancePK != null) {
            stmt.bindString(1, homeAppliancePK);
        }
        // The key is bound without a null check, unlike the other columns, in line with its NOT
        // NULL PRIMARY KEY definition.
        stmt.bindString(2, entity.getAdvicesKey());
 
        Boolean isEnabled = entity.getEnabled();
        if (isEnabled != null) {
            // Booleans are stored as 1 or 0, and a null Boolean leaves the column NULL, so true,
            // false and null all survive a write and read.
            stmt.bindLong(3, isEnabled ? 1L: 0L);
        }
 
        Boolean notifications = entity.getNotificationEnabled();
        if (notifications != null) {
            stmt.bindLong(4, notifications ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MiriVelSettings entity) {
        // Same binding as the DatabaseStatement overload but for the platform statement type; the
        // two must stay identical.
        stmt.clearBindings();
 
        String homeAppliancePK = entity.getLocationId();
        if (homeAppliancePK != null) {
            stmt.bindString(1, homeAppliancePK);
        }
        stmt.bindString(2, entity.getAdvicesKey());
 
        Boolean isEnabled = entity.getEnabled();
        if (isEnabled != null) {
            stmt.bindLong(3, isEnabled ? 1L: 0L);
        }
 
        Boolean notifications = entity.getNotificationEnabled();
        if (notifications != null) {
            stmt.bindLong(4, notifications ? 1L: 0L);
        }
    }

  
    /** @inheritdoc */
    @Override
    protected final void attachEntity(MiriVelSettings entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session, which is null when the one-argument constructor was
        // used.
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column, so it sits at offset + 1 whatever offset the row starts
        // at.
        return cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public MiriVelSettings readEntity(Cursor cursor, int offset) {
        // Any non-zero stored flag reads as true, zero as false, and NULL as null.
        MiriVelSettings entity = new MiriVelSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // homeAppliancePK
            cursor.getString(offset + 1), // primaryKey
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isEnabled
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // notifications
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MiriVelSettings entity, int offset) {
        entity.setLocationId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAdvicesKey(cursor.getString(offset + 1));
        entity.setEnabled(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setNotificationEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MiriVelSettings entity, long rowId) {
        // The text key is already on the entity, so the SQLite row id from the insert is not used.
        return entity.getAdvicesKey();
    }
  
    /** @inheritdoc */
    @Override
    public String getKey(MiriVelSettings entity) {
        if(entity != null) {
            return entity.getAdvicesKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MiriVelSettings entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");    
    }    
        
    /** Builds the SELECT statement that also joins the related home appliance data. */
    protected String createSelectSql() {
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T and the home appliance columns follow
            // under T0; loadCurrentDeep relies on this order to know where each part of the row
            // starts.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getHomePrilaBexDao().getAllColumns());
            builder.append(" FROM OBJECT_RECOGNITION_SETTINGS T");
            // A LEFT JOIN keeps settings rows that have no matching appliance; those rows carry
            // NULLs in the T0 columns.
            builder.append(" LEFT JOIN HOME_APPLIANCE_DATA T0 ON T.\"HOME_APPLIANCE_PK\"=T0.\"PRIMARY_KEY\"");
            // The trailing space lets loadByKey append WHERE directly and lets queryDeep callers
            // append their own clause.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    @Override
    protected final boolean isEntityUpdateable() {
    	return true;
    }

    protected MiriVelSettings loadCurrentDeep(Cursor cursor, boolean lock) {
        // Offset 0 reads this table's columns; lock true has the base class take the identity
        // scope lock for this single entity.
        MiriVelSettings entity = (MiriVelSettings) loadCurrent(cursor, 0, lock);
        // With four own columns, the appliance columns of the joined row start at index 4.
        int offset = getAllColumns().length;
 
        HomeAppliance2 homeAppliance = loadCurrentOther(daoSession.getHomePrilaBexDao(), cursor, offset);
        entity.setLocation(homeAppliance);

        return entity;
    }
    
    public MiriVelSettings loadByKey(String key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(createSelectSql());
        builder.append("WHERE ");
        // Adds a T."PRIMARY_KEY"=? condition, whose placeholder is filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // A primary key match must be unique, so a second row throws, while no row at all
            // already returned null above.
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of entities with their related data. */
    public List<MiriVelSettings> loadAllDeepFromCursor(Cursor cursor) {
        // The cursor is not closed here; loadAllDeepAndCloseCursor is the variant that closes it.
        int count = cursor.getCount();
        List<MiriVelSettings> list = new ArrayList<MiriVelSettings>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                // The lock is taken once for the whole loop rather than per row, and room for
                // count entries is reserved up front.
                identityScope.reserveRoom(count);
            }

            boolean hasNext;
            do {
                try {
                    // Lock false because the scope lock is already held for the loop.
                    list.add(loadCurrentDeep(cursor, false));
                    hasNext = cursor.moveToNext();
                } catch (Throwable throwable) {
                    // On any failure the lock is released before the exception is rethrown, so the
                    // scope is not left locked.
                    if(identityScope != null) {
                        identityScope.unlock();
                    }
                    throw throwable;                    
                }
            } while (hasNext);

            if(identityScope != null) {
                identityScope.unlock();
            }
        }
        return list;
    }
    
    protected List<MiriVelSettings> loadAllDeepAndCloseCursor(Cursor cursor) {
         try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    
    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MiriVelSettings> queryDeep(String where, String... selectionArgs) {
        // The where text is appended right after the trailing space, so it must bring its own
        // keyword, for example WHERE T."IS_ENABLED"=?; the cursor is closed however loading ends.
        return loadAllDeepAndCloseCursor(db.rawQuery(createSelectSql() + where, selectionArgs));
    }

    /**
     * Properties of entity MiriVelSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column position: ordinal n is cursor offset n and statement
         * index n + 1, so primaryKey is offset 1 and index 2.
         */
        public final static Property homeAppliancePK = new Property(0, String.class, "homeAppliancePK", false, "HOME_APPLIANCE_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property isEnabled = new Property(2, Boolean.class, "isEnabled", false, "IS_ENABLED");
        public final static Property notifications = new Property(3, Boolean.class, "notifications", false, "NOTIFICATIONS");
    }

}
