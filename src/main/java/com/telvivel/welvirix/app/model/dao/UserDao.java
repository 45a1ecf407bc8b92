/*
 * Maps User entities to the USER table with greenDAO, using thirteen columns keyed by the text
 * PRIMARY_KEY. For each column, the property ordinal, the cursor offset and the 1-based bind index
 * line up. Boolean fields are written as INTEGER 1 or 0 and null fields as SQL NULL, and both
 * readEntity methods convert them back the same way. The deep queries build one LEFT JOIN select
 * over USER and ACCOUNT, read the user columns first and the account columns after them, and set
 * the resulting Account on each User. attachEntity also hands the session to the entity when it is
 * a WelviRixDaoSession.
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
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Each ordinal is the cursor offset read in readEntity and one less than the bind index in
         * bindValues. Reordering or adding a property means shifting all three, along with the
         * CREATE TABLE column order; the true flag on primaryKey marks the key column.
         */
        public final static Property accountPk = new Property(0, String.class, "accountPK", false, "ACCOUNT_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property firstName = new Property(2, String.class, "firstName", false, "FIRST_NAME");
        public final static Property lastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property cellphone = new Property(5, String.class, "cellphone", false, "CELLPHONE");
        public final static Property language = new Property(6, String.class, "language", false, "LANGUAGE");
        public final static Property country = new Property(7, String.class, "country", false, "COUNTRY");
        /**
         * Named with a capital C; the lower-case spelling ciamId comes from PropertyAliases, which
         * Properties implements, so both names refer to this Property.
         */
        public final static Property CiamId = new Property(8, String.class, "ciamId", false, "CIAM_ID");
        public final static Property trackingEnabled = new Property(9, Boolean.class, "trackingEnabled", false, "TRACKING_ENABLED");
        public final static Property marketingPermission = new Property(10, Boolean.class, "marketingPermission", false, "MARKETING_PERMISSION");
        public final static Property dataCollection = new Property(11, Boolean.class, "dataCollection", false, "DATA_COLLECTION");
        public final static Property marketingNewsletter = new Property(12, Boolean.class, "marketingNewsletter", false, "MARKETING_NEWSLETTER");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        Property ciamId = Properties.CiamId;
    }

    /**
     * Set only by the two-argument constructor; getSelectSql and loadCurrentDeep reach AccountDao
     * through it, so the deep queries need that constructor.
     */
    private DaoSession daoSession;

    /**
     * Built once by getSelectSql and then reused; it holds no WHERE clause.
     */
    private String cachedSelectSql;

    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS "USER" (...), so
        // calling it again leaves an existing table alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"ACCOUNT_PK\" TEXT," + // 0: accountId
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: userKey
                "\"FIRST_NAME\" TEXT," + // 2: firstName
                "\"LAST_NAME\" TEXT," + // 3: lastName
                "\"EMAIL\" TEXT," + // 4: email
                "\"CELLPHONE\" TEXT," + // 5: cellPhone
                "\"LANGUAGE\" TEXT," + // 6: locale
                "\"COUNTRY\" TEXT," + // 7: country
                "\"CIAM_ID\" TEXT," + // 8: ciamId
                "\"TRACKING_ENABLED\" INTEGER," + // 9: trackingEnabled
                "\"MARKETING_PERMISSION\" INTEGER," + // 10: emailOptIn
                "\"DATA_COLLECTION\" INTEGER," + // 11: pushEnabled
                "\"MARKETING_NEWSLETTER\" INTEGER);"); // 12: crashReportingEnabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public String getKey(User entity) {
        if(entity != null) {
            return entity.getUserKey();
        } else {
            return null;
        }
    }

    /**
     * The key is the string userKey, not the SQLite row id, so the row id returned by the insert
     * is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        return entity.getUserKey();
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(User entity) {
        // Any caller asking whether a User has a key gets UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
    /** Select over the user columns joined with the columns of its account. */
    protected String getSelectSql() {
        if (cachedSelectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // User columns come first under alias T, then all AccountDao columns under T0, so each
            // row has 13 user columns followed by the account columns; loadCurrentDeep relies on
            // this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAccountDao().getAllColumns());
            builder.append(" FROM USER T");
            // The LEFT JOIN keeps users whose ACCOUNT_PK is null or matches no account; their
            // account columns come back as NULL.
            builder.append(" LEFT JOIN ACCOUNT T0 ON T.\"ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            cachedSelectSql = builder.toString();
        }
        return cachedSelectSql;
    }

    /** @inheritdoc */
    @Override    
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, and offset lets the same reader work on a joined row
        // where these columns start later. The key at offset + 1 is read without a null check
        // because the column is NOT NULL. Each boolean is null for SQL NULL, true for any non-zero
        // value and false for 0.
        User entity = new User(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountId
            cursor.getString(offset + 1), // userKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cellPhone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // locale
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // country
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ciamId
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // trackingEnabled
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // emailOptIn
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // pushEnabled
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // crashReportingEnabled
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Same offsets and conversions as the constructing readEntity, applied through setters to
        // an existing instance.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserKey(cursor.getString(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCellPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocale(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountry(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCiamId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTrackingEnabled(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setEmailOptIn(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setPushEnabled(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setCrashReportingEnabled(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column, PRIMARY_KEY.
        return cursor.getString(offset + 1);
    }    
    
     /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first matters because a null field is skipped rather than bound, so without the
        // clear a reused statement would keep the previous entity's value at that index.
        stmt.clearBindings();
 
        String account = entity.getAccountId();
        if (account != null) {
            stmt.bindString(1, account);
        }
        // The key is bound with no null check, so it must be non-null.
        stmt.bindString(2, entity.getUserKey());
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String cellPhone = entity.getCellPhone();
        if (cellPhone != null) {
            stmt.bindString(6, cellPhone);
        }
 
        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(7, locale);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }
 
        String ciamId = entity.getCiamId();
        if (ciamId != null) {
            stmt.bindString(9, ciamId);
        }
 
        Boolean trackingEnabled = entity.getTrackingEnabled();
        if (trackingEnabled != null) {
            // true is written as 1 and false as 0, matching the != 0 test in readEntity.
            stmt.bindLong(10, trackingEnabled ? 1L: 0L);
        }
 
        Boolean emailOptIn = entity.getEmailOptIn();
        if (emailOptIn != null) {
            stmt.bindLong(11, emailOptIn ? 1L: 0L);
        }
 
        Boolean pushEnabled = entity.getPushEnabled();
        if (pushEnabled != null) {
            stmt.bindLong(12, pushEnabled ? 1L: 0L);
        }
 
        Boolean crashReportingEnabled = entity.getCrashReportingEnabled();
        if (crashReportingEnabled != null) {
            stmt.bindLong(13, crashReportingEnabled ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same bindings and indices as the DatabaseStatement overload, for Android's
        // SQLiteStatement type.
        stmt.clearBindings();
 
        String account = entity.getAccountId();
        if (account != null) {
            stmt.bindString(1, account);
        }
        stmt.bindString(2, entity.getUserKey());
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String cellPhone = entity.getCellPhone();
        if (cellPhone != null) {
            stmt.bindString(6, cellPhone);
        }
 
        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(7, locale);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }
 
        String ciamId = entity.getCiamId();
        if (ciamId != null) {
            stmt.bindString(9, ciamId);
        }
 
        Boolean trackingEnabled = entity.getTrackingEnabled();
        if (trackingEnabled != null) {
            stmt.bindLong(10, trackingEnabled ? 1L: 0L);
        }
 
        Boolean emailOptIn = entity.getEmailOptIn();
        if (emailOptIn != null) {
            stmt.bindLong(11, emailOptIn ? 1L: 0L);
        }
 
        Boolean pushEnabled = entity.getPushEnabled();
        if (pushEnabled != null) {
            stmt.bindLong(12, pushEnabled ? 1L: 0L);
        }
 
        Boolean crashReportingEnabled = entity.getCrashReportingEnabled();
        if (crashReportingEnabled != null) {
            stmt.bindLong(13, crashReportingEnabled ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(User entity) {
        super.attachEntity(entity);
        // Only a WelviRixDaoSession is passed to the entity's attach; with any other session only
        // super.attachEntity runs.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attach((WelviRixDaoSession) daoSession);
        }
    }

    /** Appends the given SQL, usually a WHERE clause, to the joined select. */
    public List<User> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the select, which ends in a space, so it must
        // carry its own WHERE keyword and use ? placeholders for selectionArg. The cursor is
        // closed afterwards even if reading throws.
        return loadDeepAllAndCloseCursor(db.rawQuery(getSelectSql() + where, selectionArg));
    }
    
    public List<User> loadDeepAllFromCursor(Cursor cursor) {
        // The list is sized from the row count; an empty cursor returns the empty list without
        // touching the identity scope.
        List<User> list = new ArrayList<User>(cursor.getCount());
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch, so each row is read with lock
                // false; the finally block releases the lock even when a row fails.
                identityScope.lock();
                identityScope.reserveRoom(cursor.getCount());
            }
            try {
                do {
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
    
    protected User loadCurrentDeep(Cursor cursor, boolean lock) {
        User entity = loadCurrent(cursor, 0, lock);
        // Account columns start right after the 13 user columns, matching the column order of
        // getSelectSql.
        int offset = getAllColumns().length;        
        Account account = loadCurrentOther(daoSession.getAccountDao(), cursor, offset);
        entity.setAccount(account);         
        return entity;
    }

    public User loadDeep(String key) {
        // Requires exactly one primary-key column, which PRIMARY_KEY provides.
        assertSinglePk();
        if (key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Appends T."PRIMARY_KEY"=?, so the key is passed as a bound argument rather than spliced
        // into the SQL.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        String[] keys = { key.toString() };
        Cursor cursor = db.rawQuery(sql, keys);
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;    
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because no batch lock is held, unlike in loadDeepAllFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }    
    
    protected List<User> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadDeepAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

}
