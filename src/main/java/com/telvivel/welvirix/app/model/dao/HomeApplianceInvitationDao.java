/*
 * Persists HomeApplianceInvitation objects in a six-column SQLite table whose primary key is the
 * text INVITER_ID, so the table holds at most one row per inviter. Besides strings, it stores the
 * creation date as a required integer and the accepted flag as a nullable integer 1 or 0.
 * bindValues and readEntity convert both ways. A query method returns every row for one
 * APPLIANCE_ID, and attachEntity passes a WelviRixDaoSession to each attached entity.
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
 * DAO for table "HOME_APPLIANCE_INVITATION": the columns follow the persisted properties of HomeApplianceInvitation in order.
 * The key is inviterId.
 */
public class HomeApplianceInvitationDao extends AbstractDao<HomeApplianceInvitation, String> {

    public static final String TABLENAME = "HOME_APPLIANCE_INVITATION";

    /** Properties of entity HomeApplianceInvitation, for QueryBuilder and for column names. */
    public static class Properties {
        public final static Property ApplianceId = new Property(0, String.class, "applianceId", false, "APPLIANCE_ID");
        /**
         * InviterId is the primary key even though it is ordinal 1, so readKey reads offset + 1.
         */
        public final static Property InviterId = new Property(1, String.class, "inviterId", true, "INVITER_ID");
        public final static Property InvitationId = new Property(2, String.class, "invitationId", false, "INVITATION_ID");
        public final static Property RecipientId = new Property(3, String.class, "recipientId", false, "RECIPIENT_ID");
        /**
         * A primitive long, so the property can never be null, and its column is INTEGER NOT NULL
         * to match.
         */
        public final static Property CreationDate = new Property(4, long.class, "creationDate", false, "CREATION_DATE");
        /**
         * Boxed Boolean: null is stored as SQL NULL, true as 1 and false as 0.
         */
        public final static Property Accepted = new Property(5, Boolean.class, "accepted", false, "ACCEPTED");
    }

    private AbstractDaoSession daoSession;

    public HomeApplianceInvitationDao(DaoConfig config) {
        super(config);
    }

    public HomeApplianceInvitationDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A plain insert of a second row with an existing INVITER_ID fails on the primary key,
        // whatever its APPLIANCE_ID or INVITATION_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_APPLIANCE_INVITATION\" (" + //
                "\"APPLIANCE_ID\" TEXT" + "," + //
                "\"INVITER_ID\" TEXT PRIMARY KEY NOT NULL" + "," + //
                "\"INVITATION_ID\" TEXT" + "," + //
                "\"RECIPIENT_ID\" TEXT" + "," + //
                "\"CREATION_DATE\" INTEGER NOT NULL" + "," + //
                "\"ACCEPTED\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_APPLIANCE_INVITATION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeApplianceInvitation entity) {
        // Null string and Boolean fields are skipped below, so this clearing makes an unbound
        // index hold NULL rather than the previous entity's value.
        stmt.clearBindings();
        String vApplianceId = entity.getApplianceId();
        if (vApplianceId != null) {
            stmt.bindString(1, vApplianceId);
        }
        String vInviterId = entity.getInviterId();
        if (vInviterId != null) {
            stmt.bindString(2, vInviterId);
        }
        String vInvitationId = entity.getInvitationId();
        if (vInvitationId != null) {
            stmt.bindString(3, vInvitationId);
        }
        String vRecipientId = entity.getRecipientId();
        if (vRecipientId != null) {
            stmt.bindString(4, vRecipientId);
        }
        // Bound unconditionally because creationDate is a primitive; for a value of 0 the column
        // gets 0, never NULL.
        stmt.bindLong(5, entity.getCreationDate());
        Boolean vAccepted = entity.getAccepted();
        if (vAccepted != null) {
            // Example: Boolean.TRUE binds 1 and Boolean.FALSE binds 0. A null Boolean binds
            // nothing, so the column stays NULL after clearBindings.
            stmt.bindLong(6, vAccepted ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeApplianceInvitation entity) {
        stmt.clearBindings();
        String vApplianceId = entity.getApplianceId();
        if (vApplianceId != null) {
            stmt.bindString(1, vApplianceId);
        }
        String vInviterId = entity.getInviterId();
        if (vInviterId != null) {
            stmt.bindString(2, vInviterId);
        }
        String vInvitationId = entity.getInvitationId();
        if (vInvitationId != null) {
            stmt.bindString(3, vInvitationId);
        }
        String vRecipientId = entity.getRecipientId();
        if (vRecipientId != null) {
            stmt.bindString(4, vRecipientId);
        }
        // Same unconditional bind as in the DatabaseStatement overload; keep both overloads in
        // step.
        stmt.bindLong(5, entity.getCreationDate());
        Boolean vAccepted = entity.getAccepted();
        if (vAccepted != null) {
            stmt.bindLong(6, vAccepted ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // INVITER_ID is the second column, so the key comes from offset + 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public HomeApplianceInvitation readEntity(Cursor cursor, int offset) {
        // Column offset + 4 is read without a null check, since the schema forbids NULL there.
        // Column offset + 5 turns any nonzero short into true, so 1 gives true, 0 gives false and
        // NULL gives null.
        HomeApplianceInvitation entity = new HomeApplianceInvitation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getLong(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeApplianceInvitation entity, int offset) {
        entity.setApplianceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setInviterId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInvitationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecipientId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreationDate(cursor.getLong(offset + 4));
        // Same 1/0 to Boolean conversion as the constructor call, applied to an existing instance.
        entity.setAccepted(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(HomeApplianceInvitation entity, long rowId) {
        // The inviterId set on the entity is the key; the SQLite rowId returned by the insert is
        // ignored.
        return entity.getInviterId();
    }

    @Override
    public String getKey(HomeApplianceInvitation entity) {
        return entity != null ? entity.getInviterId() : null;
    }

    @Override
    public boolean hasKey(HomeApplianceInvitation entity) {
        // The entity must be non-null here; getKey is the null-tolerant form.
        return entity.getInviterId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(HomeApplianceInvitation entity) {
        super.attachEntity(entity);
        // Only a WelviRixDaoSession is passed on. With the one-argument constructor daoSession is
        // null, so attach is skipped after the base call.
        if (daoSession instanceof WelviRixDaoSession) {
            entity.attach((WelviRixDaoSession) daoSession);
        }
    }

    /** Reads the invitations of one appliance, with the key as parameter. */
    public java.util.List<HomeApplianceInvitation> _queryHomePrilaBex2_ApplianceInvitations(String key) {
        // Returns every row whose APPLIANCE_ID equals the argument, or an empty list when there
        // are none.
        return queryBuilder().where(Properties.ApplianceId.eq(key)).list();
    }
}
