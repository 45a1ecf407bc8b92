/*
 * Maps EventLog entities to rows of the EVENT_LOG table and back. Property ordinals 0–4 match bind
 * indexes 1–5 and cursor columns offset+0 to offset+4. Unlike the other columns, EVENT_KEY is
 * bound and read without null checks, so an entity needs a key before it is written. TIMESTAMP is
 * stored as INTEGER through bindLong and read back with getLong. Loaded entities are attached when
 * the session is a WelviRixDaoSession, and _queryAccount_EventLogs serves the account-to-event
 * relation by matching ACCOUNT_ID.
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
 * DAO for table "EVENT_LOG": the columns follow the persisted properties of EventLog in order.
 * The key is eventKey.
 */
public class EventLogDao extends AbstractDao<EventLog, String> {

    public static final String TABLENAME = "EVENT_LOG";

    /** Properties of entity EventLog, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property AccountId = new Property(0, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property EventKey = new Property(1, String.class, "eventKey", true, "EVENT_KEY");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public final static Property Timestamp = new Property(4, Long.class, "timestamp", false, "TIMESTAMP");
    }

    private AbstractDaoSession daoSession;

    public EventLogDao(DaoConfig config) {
        super(config);
    }

    public EventLogDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_LOG\" (" + //
                "\"ACCOUNT_ID\" TEXT," + //
                "\"EVENT_KEY\" TEXT PRIMARY KEY NOT NULL," + //
                "\"TYPE\" TEXT," + //
                "\"MESSAGE\" TEXT," + //
                "\"TIMESTAMP\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_LOG\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventLog entity) {
        // Clearing the reused statement makes each null optional field bind as SQL NULL instead of
        // the previous entity's value.
        stmt.clearBindings();
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
        // Unlike the other fields there is no null check here, so eventKey must be set before any
        // insert or update through this statement.
        stmt.bindString(2, entity.getEventKey());
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(5, timestamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EventLog entity) {
        // Must stay in step with the DatabaseStatement overload above, with the same indexes and
        // the same null handling.
        stmt.clearBindings();
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for null, so a
        // missing eventKey fails here instead of being stored as NULL.
        stmt.bindString(2, entity.getEventKey());
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(5, timestamp);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 1: column 1 when the EventLog columns start the row, column 4
        // when a join places them from offset 3.
        return cursor.getString(offset + 1);
    }

    @Override
    public EventLog readEntity(Cursor cursor, int offset) {
        // Argument order must match the five-argument EventLog constructor: accountId, eventKey,
        // type, message, timestamp.
        return new EventLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, EventLog entity, int offset) {
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEventKey(cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(EventLog entity, long rowId) {
        // EVENT_KEY is a text key, so the SQLite rowId is ignored and the entity keeps its own
        // key.
        return entity.getEventKey();
    }

    @Override
    public String getKey(EventLog entity) {
        return entity != null ? entity.getEventKey() : null;
    }

    @Override
    public boolean hasKey(EventLog entity) {
        return entity.getEventKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(EventLog entity) {
        super.attachEntity(entity);
        // With sessions of other types, or with none from the one-argument constructor, entities
        // stay unattached and their save then throws.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attach((WelviRixDaoSession) daoSession);
        }
    }

    /** The rows of one account (to-many relation of Account), read with accountId as parameter. */
    public java.util.List<EventLog> _queryAccount_EventLogs(String accountId) {
        // Returns every row whose ACCOUNT_ID equals the argument, as a list that is empty when
        // none match.
        return queryBuilder().where(Properties.AccountId.eq(accountId)).list();
    }
}
