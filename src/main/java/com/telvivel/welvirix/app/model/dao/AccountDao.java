/*
 * Maps Account entities to rows of the ACCOUNT table through greenDAO, translating each of ten
 * columns between SQLite values and entity fields in both directions. The bindValues overloads
 * write fields into insert and update statements, and the readEntity overloads rebuild entities
 * from cursor positions. Both rely on one fixed column order: ordinal N in Properties is column N
 * in createTable and cursor offset N. The deep-load methods run a single SELECT that left-joins
 * three related tables. They then slice each joined row by column counts to fill the nest account,
 * user and blacklist references.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.account.persistence.LoginTypeConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "ACCOUNT".
*/
public class AccountDao extends AbstractDao<Account, String> {

    /**
     * One converter serves both directions: bindValues turns an Account.LoginType into the TEXT
     * stored in LOGIN_TYPE, and readEntity turns that TEXT back into the enum.
     */
    private final LoginTypeConverter loginTypeConverter = new LoginTypeConverter();
    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties implements PropertyAliases {
        /**
         * The first Property argument is the column ordinal, so it must match the position in
         * createTable and the offset readEntity reads; changing one without the others shifts
         * every later field.
         */
        public final static Property accountAccountPk = new Property(0, String.class, "accountAccountPK", false, "ACCOUNT_ACCOUNT_PK");
        public final static Property accountUserPk = new Property(1, String.class, "accountUserPK", false, "ACCOUNT_USER_PK");
        public final static Property AccountFavoriteProgramBlacklistPk = new Property(2, String.class, "accountFavoriteProgramBlacklistPK", false, "ACCOUNT_FAVORITE_PROGRAM_BLACKLIST_PK");
        /**
         * Only this property is flagged as primary key (the true argument), which is why readKey
         * reads offset + 3 and bindValues binds slot 4 without a null check.
         */
        public final static Property primaryKey = new Property(3, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property identifier = new Property(4, String.class, "identifier", false, "IDENTIFIER");
        public final static Property loginTimestamp = new Property(5, Date.class, "loginTimestamp", false, "LOGIN_TIMESTAMP");
        public final static Property modifiedSince = new Property(6, Long.class, "modifiedSince", false, "MODIFIED_SINCE");
        public final static Property firmwareUpdatePreference = new Property(7, String.class, "firmwareUpdatePreference", false, "FIRMWARE_UPDATE_PREFERENCE");
        public final static Property loginType = new Property(8, String.class, "loginType", false, "LOGIN_TYPE");
        public final static Property hasNewNotifications = new Property(9, Boolean.class, "hasNewNotifications", false, "HAS_NEW_NOTIFICATIONS");
    }

    /**
     * Other names of Properties' columns. They stand outside Properties, whose public static
     * fields greenDAO reads as the column list.
     */
    public interface PropertyAliases {
        /** A column an earlier schema step added (see MigrationOpenHelper); this DAO does not read it. */
        Property isEmailLogin = new Property(10, Boolean.class, "isEmailLogin", false, "IS_EMAIL_LOGIN");
        /**
         * Refers to the same Property object as Properties.AccountFavoriteProgramBlacklistPk, so
         * both spellings name the same column.
         */
        Property accountFavoriteProgramBlacklistPk = Properties.AccountFavoriteProgramBlacklistPk;
    }

    /**
     * Set only by the two-argument constructor, yet getSelectSql, loadCurrentDeep and attachEntity
     * all dereference it, so deep loading needs an instance built with a session.
     */
    private DaoSession daoSession;

    /**
     * Caches the joined SELECT text after the first getSelectSql call, because the column lists it
     * depends on do not change for this DAO.
     */
    private String selectSql;


    public AccountDao(DaoConfig config) {
        super(config);
    }
    
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" +
                "\"ACCOUNT_ACCOUNT_PK\" TEXT," + // 0: accountAccountPk
                "\"ACCOUNT_USER_PK\" TEXT," + // 1: accountUserPk
                "\"ACCOUNT_FAVORITE_PROGRAM_BLACKLIST_PK\" TEXT," + // 2: accountFavoriteProgramBlacklistPk
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 3: primaryKey
                "\"IDENTIFIER\" TEXT," + // 4: identifier
                "\"LOGIN_TIMESTAMP\" INTEGER," + // 5: loginTimestamp
                "\"MODIFIED_SINCE\" INTEGER," + // 6: modifiedSince
                "\"FIRMWARE_UPDATE_PREFERENCE\" TEXT," + // 7: firmwareUpdatePreference
                "\"LOGIN_TYPE\" TEXT," + // 8: loginType
                "\"HAS_NEW_NOTIFICATIONS\" INTEGER);"); // 9: hasNewNotifications
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    public String getKey(Account entity) {
        // The key is the value bound to PRIMARY_KEY (slot 4) in bindValues, so identity lookups
        // and the stored row agree.
        if(entity != null) {
            return entity.getAccountId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds the joined column list in the fixed order T, T0, T1, T2, the same order
     * loadCurrentDeep uses when it advances offsets.
     */
    protected String getSelectSql() {
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getNestAccountDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getUserDao().getAllColumns());
            builder.append(',');
            // The cast means the session must be a WelviRixDaoSession; any other DaoSession
            // subtype fails here with ClassCastException.
            SqlUtils.appendColumns(builder, "T2", ((WelviRixDaoSession) daoSession).getFavoriteProgramBlacklistDao().getAllColumns());
            // LEFT JOINs keep an account row even when a referenced row is absent; that side's
            // columns then come back NULL.
            builder.append(" FROM ACCOUNT T");
            builder.append(" LEFT JOIN NEST_ACCOUNT T0 ON T.\"ACCOUNT_ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(" LEFT JOIN USER T1 ON T.\"ACCOUNT_USER_PK\"=T1.\"PRIMARY_KEY\"");
            builder.append(" LEFT JOIN FAVORITE_PROGRAM_BLACKLIST T2 ON T.\"ACCOUNT_FAVORITE_PROGRAM_BLACKLIST_PK\"=T2.\"PRIMARY_KEY\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    protected Account loadCurrentDeep(Cursor cursor, boolean lock) {
        Account entity = loadCurrent(cursor, 0, lock);
        // Related columns start right after Account's own; with ten Account columns the
        // NestAccount slice begins at offset 10, and the User slice at 10 plus the NestAccount
        // column count.
        int offset = getAllColumns().length;

        entity.setNestAccount(loadCurrentOther(daoSession.getNestAccountDao(), cursor, offset));
        offset += daoSession.getNestAccountDao().getAllColumns().length;

        entity.setUser(loadCurrentOther(daoSession.getUserDao(), cursor, offset));
        offset += daoSession.getUserDao().getAllColumns().length;

        // No offset increment follows because this is the last joined table.
        entity.setProgramBlacklist(loadCurrentOther(((WelviRixDaoSession) daoSession).getFavoriteProgramBlacklistDao(), cursor, offset));

        return entity;    
    }

    public Account loadDeep(String key) {
        // Fails unless the entity has exactly one primary-key column, since the WHERE clause below
        // binds a single argument.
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
            // lock is true because this single load does not hold the identity scope lock the way
            // loadAllDeepFromCursor does.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Account objects. */
    public List<Account> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and reserves room in the identity scope before any entity
        // is read.
        int count = cursor.getCount();
        List<Account> list = new ArrayList<Account>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch instead of once per row; the
            // finally block releases it even if a row fails to load.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // false because the batch lock above is already held.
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
    
    protected List<Account> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Account> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the SELECT, so it must begin with "WHERE" (or
        // another clause), and its ? placeholders are filled from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    @Override
    protected final String updateKeyAfterInsert(final Account entity, final long rowId) {
        return entity.getAccountId();
    }
    
    
    @Override
    protected final void attachEntity(final Account entity) {
        super.attachEntity(entity);
        // The entity receives the session so it can resolve its related objects later; this cast
        // carries the same requirement as in getSelectSql.
        entity.attachSession((WelviRixDaoSession) daoSession);
    }
    
    @Override
    protected final void bindValues(final SQLiteStatement statement, final Account entity) {
        // Greenrobot reuses statements, so earlier values are cleared first; any field skipped
        // below then stays NULL instead of keeping the previous entity's value.
        statement.clearBindings();
 
        // Bind slots are 1-based, so slot N + 1 holds the column with ordinal N in Properties.
        String accountAccountPk = entity.getNestId();
        if (accountAccountPk != null) {
            statement.bindString(1, accountAccountPk);
        }
 
        String accountUserPk = entity.getUserKey();
        if (accountUserPk != null) {
            statement.bindString(2, accountUserPk);
        }
 
        String accountFavoriteProgramBlacklistPk = entity.getBlacklistKey();
        if (accountFavoriteProgramBlacklistPk != null) {
            statement.bindString(3, accountFavoriteProgramBlacklistPk);
        }
        // No null check here: PRIMARY_KEY is NOT NULL, and the id is also the identity key.
        statement.bindString(4, entity.getAccountId());
 
        String identifier = entity.getAccountKey();
        if (identifier != null) {
            statement.bindString(5, identifier);
        }
 
        Date loginTimestamp = entity.getDate();
        if (loginTimestamp != null) {
            // Stored as epoch milliseconds in an INTEGER column; readEntity rebuilds the Date from
            // the same number.
            statement.bindLong(6, loginTimestamp.getTime());
        }
 
        Long modifiedSince = entity.getTimestamp();
        if (modifiedSince != null) {
            statement.bindLong(7, modifiedSince);
        }
 
        String firmwareUpdatePreference = entity.locale();
        if (firmwareUpdatePreference != null) {
            statement.bindString(8, firmwareUpdatePreference);
        }
 
        Account.LoginType loginType = entity.loginType();
        if (loginType != null) {
            statement.bindString(9, loginTypeConverter.convertToDatabaseValue(loginType));
        }
 
        Boolean hasNewNotifications = entity.getEnabled();
        if (hasNewNotifications != null) {
            // The Boolean is stored as 1 or 0; null leaves the column NULL, so three states
            // survive a round trip.
            statement.bindLong(10, hasNewNotifications ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, Account entity) {
        statement.clearBindings();
 
        String accountAccountPk = entity.getNestId();
        if (accountAccountPk != null) {
            statement.bindString(1, accountAccountPk);
        }
 
        String accountUserPk = entity.getUserKey();
        if (accountUserPk != null) {
            statement.bindString(2, accountUserPk);
        }
 
        String accountFavoriteProgramBlacklistPk = entity.getBlacklistKey();
        if (accountFavoriteProgramBlacklistPk != null) {
            statement.bindString(3, accountFavoriteProgramBlacklistPk);
        }
        statement.bindString(4, entity.getAccountId());
 
        String identifier = entity.getAccountKey();
        if (identifier != null) {
            statement.bindString(5, identifier);
        }
 
        Date loginTimestamp = entity.getDate();
        if (loginTimestamp != null) {
            statement.bindLong(6, loginTimestamp.getTime());
        }
 
        Long modifiedSince = entity.getTimestamp();
        if (modifiedSince != null) {
            statement.bindLong(7, modifiedSince);
        }
 
        String firmwareUpdatePreference = entity.locale();
        if (firmwareUpdatePreference != null) {
            statement.bindString(8, firmwareUpdatePreference);
        }
 
        Account.LoginType loginType = entity.loginType();
        if (loginType != null) {
            statement.bindString(9, loginTypeConverter.convertToDatabaseValue(loginType));
        }
 
        Boolean hasNewNotifications = entity.getEnabled();
        if (hasNewNotifications != null) {
            statement.bindLong(10, hasNewNotifications ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column has ordinal 3, read without a null check because the schema forbids NULL
        // there.
        return cursor.getString(offset + 3);
    }    
    
    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Arguments follow column ordinals 0 to 9; each nullable column is checked with isNull
        // first so SQL NULL becomes Java null rather than an empty string or zero.
        Account entity = new Account(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountAccountPk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountUserPk
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountFavoriteProgramBlacklistPk
            cursor.getString(offset + 3), // primaryKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // identifier
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // loginTimestamp
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // modifiedSince
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // firmwareUpdatePreference
            cursor.isNull(offset + 8) ? null : loginTypeConverter.convertToEntityProperty(cursor.getString(offset + 8)), // loginType
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // hasNewNotifications
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        entity.setNestId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBlacklistKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccountId(cursor.getString(offset + 3));
        entity.setAccountKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setTimestamp(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLocale(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLoginType(cursor.isNull(offset + 8) ? null : loginTypeConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setEnabled(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
    }
     
    @Override
    public boolean hasKey(Account entity) {
        // Throws for every argument, so no caller can use this method to test whether an Account
        // has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
