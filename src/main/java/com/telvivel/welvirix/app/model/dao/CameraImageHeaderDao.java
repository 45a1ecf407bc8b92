/*
 * Maps CameraImageHeader entities to the three-column CAMERA_IMAGE_HEADER table through greenDAO.
 * A cached SELECT left-joins ACCOUNT on ACCOUNT_PK, and each joined row is split into the header,
 * read from column 0, and its account, read from the columns after the header's three. Properties
 * indices, CREATE TABLE order, bind positions and cursor offsets all share the order ACCOUNT_PK,
 * PRIMARY_KEY, HOME_APPLIANCE_ID. The join and attachEntity use the DaoSession, which only the
 * two-argument constructor stores.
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.greendao.identityscope.IdentityScope;

public class CameraImageHeaderDao extends AbstractDao<CameraImageHeader, String> {

    public static final String TABLENAME = "CAMERA_IMAGE_HEADER";

    /**
     * The first argument of each Property is its column index; the true flag marks PRIMARY_KEY as
     * the single key column.
     */
    public static class Properties {
        public static final Property accountPk = new Property(0, String.class, "accountPK",
                false, "ACCOUNT_PK");
        public static final Property primaryKey = new Property(1, String.class, "primaryKey",
                true, "PRIMARY_KEY");
        public static final Property homeApplianceId = new Property(2, String.class,
                "homeApplianceId", false, "HOME_APPLIANCE_ID");
    }

    /**
     * Built once by findByAccountPk while holding the DAO's lock, then reused with a fresh
     * parameter on each call.
     */
    private Query<CameraImageHeader> headersByAccountQuery;
    private DaoSession daoSession;

    private String selectSql;

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite fails the statement when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAMERA_IMAGE_HEADER\"";
        db.execSQL(sql);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PRIMARY_KEY is TEXT and NOT NULL, so the key comes from the entity; bind position n in
        // bindValues is column n-1 here.
        db.execSQL("CREATE TABLE " + constraint + "\"CAMERA_IMAGE_HEADER\" (" +

                "\"ACCOUNT_PK\" TEXT," + // 0: accountPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"HOME_APPLIANCE_ID\" TEXT);"); // 2: homeApplianceId
    }

    public CameraImageHeaderDao(DaoConfig config) {
        super(config);
    }

    /**
     * Only this constructor keeps the session, which buildSelectSql, loadCurrentWithRelations and
     * attachEntity read.
     */
    public CameraImageHeaderDao(DaoConfig config,
            DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    public String getKey(CameraImageHeader entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getHeaderKey();
        } else {
            return null;
        }
    }

    /** Builds (once) the SELECT joining the account table. */
    protected String buildSelectSql() {
        // Built once and cached, so the column lists are those present at first use.
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Account columns follow the header's; loadCurrentWithRelations depends on that order.
            SqlUtils.appendColumns(builder, "T0", daoSession.getAccountDao().getAllColumns());
            builder.append(" FROM CAMERA_IMAGE_HEADER T");
            // LEFT JOIN keeps headers without a matching account; the account columns are then
            // NULL.
            builder.append(" LEFT JOIN ACCOUNT T0 ON T.\"ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    @Override
    public boolean hasKey(CameraImageHeader entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    public List<CameraImageHeader> loadEntities(Cursor cursor) {
        // An empty cursor skips the loading and returns an empty list sized from a count of zero.
        int count = cursor.getCount();
        List<CameraImageHeader> list = new ArrayList<CameraImageHeader>(count);
        if (cursor.moveToFirst()) {
            IdentityScope<String, CameraImageHeader> identityScope = this.identityScope;
            if (identityScope != null) {
                // One scope lock covers the whole batch, so rows load with lock false; finally
                // releases it even when a row fails.
                identityScope.lock();
                this.identityScope.reserveRoom(count);
            }
            try {
                boolean keepGoing = true;
                // moveToFirst already positioned the cursor, so the first row loads before the
                // loop advances.
                list.add(loadCurrentWithRelations(cursor, false));
                while (keepGoing) {
                    keepGoing = cursor.moveToNext();
                    if (keepGoing) {
                        list.add(loadCurrentWithRelations(cursor, false));
                    }
                }
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }

        return list;
    }

    protected CameraImageHeader loadCurrentWithRelations(Cursor cursor, boolean lock) {
        CameraImageHeader entity = loadCurrent(cursor, 0, lock);
        // With three header columns, the account is read starting at index 3.
        int offset = getAllColumns().length;

        entity.setAccount(loadCurrentOther(daoSession.getAccountDao(), cursor, offset));

        return entity;
    }

    /**
     * Loads an entity together with its joined account by its key.
     */
    public CameraImageHeader loadByRowId(String rowId) {
        // Only one key value is bound, sent as the rowId's text. A null rowId returns null
        // without querying.
        assertSinglePk();
        if (rowId == null) {
            return null;
        }
        // Appends a WHERE that compares T's single key column with one ? placeholder.
        StringBuilder builder = new StringBuilder(buildSelectSql());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        String[] params = new String[1];
        params[0] = rowId.toString();
        Cursor cursor = db.rawQuery(sql, params);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // A second row under the key raises an error; the finally block still closes the
            // cursor.
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was "
                        + cursor.getCount());
            }
            // lock is true because no batch lock is held here.
            return loadCurrentWithRelations(cursor, true);
        } finally {
            cursor.close();
        }
    }

    protected List<CameraImageHeader> loadAndClose(Cursor cursor) {
        try {
            return loadEntities(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CameraImageHeader> queryRaw(String where, String... selectionArgs) {
        // The caller's text follows the join SELECT directly, so it should start with a clause
        // such as WHERE and may use aliases T and T0.
        Cursor cursor = db.rawQuery(buildSelectSql() + where, selectionArgs);
        return loadAndClose(cursor);
    }

    @Override
    public CameraImageHeader readEntity(Cursor cursor, int offset) {
        // Only the primary key column is read without a null check.
        CameraImageHeader entity = new CameraImageHeader(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountPK
                cursor.getString(offset + 1), // primaryKey
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // homeApplianceId
                );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CameraImageHeader entity, int offset) {
        // Fills an existing instance in place from columns starting at offset, setting null where
        // a column is NULL.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHeaderKey(cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Index 1 is PRIMARY_KEY.
        return cursor.getString(offset + 1);
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CameraImageHeader entity, long rowId) {
        // The text key is kept; SQLite's numeric rowId is ignored.
        return entity.getHeaderKey();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Returns the headers referencing the given account primary key. */
    public List<CameraImageHeader> findByAccountPk(String accountPk) {
        // Only the lazy build is synchronized, so concurrent callers share one built query.
        synchronized (this) {
            if (headersByAccountQuery == null) {
                QueryBuilder<CameraImageHeader> queryBuilder = queryBuilder();
                // eq(null) creates the placeholder parameter at index 0 that is set on each call.
                queryBuilder.where(Properties.accountPk.eq(null));
                headersByAccountQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so setting the parameter does not affect other threads; a
        // null accountPk yields an empty list because = NULL is never true.
        Query<CameraImageHeader> query = headersByAccountQuery.forCurrentThread();
        query.setParameter(0, accountPk);
        return query.list();
    }

    @Override
    protected final void attachEntity(CameraImageHeader entity) {
        super.attachEntity(entity);
        // Hands the session to the header after the base class has done its own attaching.
        entity.attachSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CameraImageHeader entity) {
        // Clears bindings left from earlier rows; unbound nullable fields are stored as NULL.
        stmt.clearBindings();

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
        // The key is bound without a null check because the column is NOT NULL.
        stmt.bindString(2, entity.getHeaderKey());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CameraImageHeader entity) {
        // Must stay in step with the SQLiteStatement overload above.
        stmt.clearBindings();

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
        stmt.bindString(2, entity.getHeaderKey());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
    }

}
