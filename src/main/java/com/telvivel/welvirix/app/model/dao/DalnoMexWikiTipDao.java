/*
 * Maps rows of the SMART_GROW_WIKI_TIP table, a ten-column record keyed by a text PRIMARY_KEY at
 * column 1, to DalnoMexWikiTip objects and back. createTable, the two readEntity methods, readKey
 * and both bindValues overloads share one fixed column order. Reads go by cursor offset, and
 * writes bind parameters at ordinal plus one. findByAccountPK filters on a column of this table.
 * findByPlantTipPK joins through the plant–tip link table to return the tips linked to one plant.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SMART_GROW_WIKI_TIP".
 */
public class DalnoMexWikiTipDao extends AbstractDao<DalnoMexWikiTip, String> {

    public static final String TABLENAME = "SMART_GROW_WIKI_TIP";

    /**
     * Properties of entity DalnoMexWikiTip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the column order. The key is ordinal 1, not 0, so readKey and the bind
         * index for the key differ from those in the link-table DAOs.
         */
        public final static Property accountPK = new Property(0, String.class, "accountPK", false, "ACCOUNT_PK");
        public final static Property primaryKey = new Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property fireDay = new Property(4, int.class, "fireDay", false, "FIRE_DAY");
        public final static Property fireEndDay = new Property(5, int.class, "fireEndDay", false, "FIRE_END_DAY");
        /**
         * Declared as boolean but stored as an INTEGER column. It is written as 1 or 0 and read
         * back as true when nonzero.
         */
        public final static Property shouldPush = new Property(6, boolean.class, "shouldPush", false, "SHOULD_PUSH");
        public final static Property tipIcon = new Property(7, String.class, "tipIcon", false, "TIP_ICON");
        public final static Property type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property imgUrl = new Property(9, String.class, "imgUrl", false, "IMG_URL");
    }

    /**
     * Stored as DaoSession but cast to WelviRixDaoSession in attachEntity, so the object passed in
     * must be a WelviRixDaoSession at runtime.
     */
    private DaoSession daoSession;


    public DalnoMexWikiTipDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public DalnoMexWikiTipDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ACCOUNT_PK and IMG_URL allow NULL. Every other column is NOT NULL, which is why
        // reads and binds skip null checks for those columns.
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_GROW_WIKI_TIP\" (" +
                "\"ACCOUNT_PK\" TEXT," + // 0: accountPK
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: primaryKey
                "\"TITLE\" TEXT NOT NULL ," + // 2: title
                "\"DESCRIPTION\" TEXT NOT NULL ," + // 3: description
                "\"FIRE_DAY\" INTEGER NOT NULL ," + // 4: fireDay
                "\"FIRE_END_DAY\" INTEGER NOT NULL ," + // 5: fireEndDay
                "\"SHOULD_PUSH\" INTEGER NOT NULL ," + // 6: shouldPush
                "\"TIP_ICON\" TEXT NOT NULL ," + // 7: tipIcon
                "\"TYPE\" TEXT NOT NULL ," + // 8: type
                "\"IMG_URL\" TEXT);"); // 9: imgUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_GROW_WIKI_TIP\"";
        db.execSQL(sql);
    }

    @Override
    public String getKey(DalnoMexWikiTip entity) {
        if(entity != null) {
            // The key returned is the value from getTipId, which bindValues writes to PRIMARY_KEY
            // at parameter 2. A null entity returns null.
            return entity.getTipId();
        } else {
            return null;
        }

    }

    @Override
    public boolean hasKey(DalnoMexWikiTip entity) {
        // Every call throws, so the presence of a key cannot be queried through this method.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    public DalnoMexWikiTip readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 9. Only columns 0 and 9 are checked with
        // isNull, because only they are nullable in createTable.
        DalnoMexWikiTip entity = new DalnoMexWikiTip(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountPK
            cursor.getString(offset + 1), // primaryKey
            cursor.getString(offset + 2), // title
            cursor.getString(offset + 3), // description
            cursor.getInt(offset + 4), // fireDay
            cursor.getInt(offset + 5), // fireEndDay
            cursor.getShort(offset + 6) != 0, // shouldPush
            cursor.getString(offset + 7), // tipIcon
            cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // imgUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DalnoMexWikiTip entity, int offset) {
        // Fills an existing instance. Each setter pairs with the getter that bindValues uses for
        // the same column; for example, setCode and getCode both map to ACCOUNT_PK, and setSource
        // and getSource both map to IMG_URL.
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTipId(cursor.getString(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setSubtitle(cursor.getString(offset + 3));
        entity.setPosition(cursor.getInt(offset + 4));
        entity.setViews(cursor.getInt(offset + 5));
        entity.setFeatured(cursor.getShort(offset + 6) != 0);
        entity.setLink(cursor.getString(offset + 7));
        entity.setImage(cursor.getString(offset + 8));
        entity.setSource(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is the second column, so offset + 1.
        return cursor.getString(offset + 1);
    }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DalnoMexWikiTip entity, long rowId) {
        // Keeps the entity's text key after insert. The SQLite rowId does not contribute to it.
        return entity.getTipId();
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DalnoMexWikiTip entity) {
        // Clearing first lets the nullable ACCOUNT_PK and IMG_URL stay NULL when their values are
        // null, instead of keeping the previous row's bindings.
        stmt.clearBindings();
 
        String accountPK = entity.getCode();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
        stmt.bindString(2, entity.getTipId());
        stmt.bindString(3, entity.getTitle());
        stmt.bindString(4, entity.getSubtitle());
        // The int fields are widened to long for bindLong, and the boolean is mapped to 1 or 0.
        // readEntity reverses both conversions.
        stmt.bindLong(5, entity.getPosition());
        stmt.bindLong(6, entity.getViews());
        stmt.bindLong(7, entity.isFeatured() ? 1L: 0L);
        stmt.bindString(8, entity.getLink());
        stmt.bindString(9, entity.getImage());
 
        // IMG_URL is the only trailing nullable column, so parameter 10 is bound only when a value
        // is present.
        String imgUrl = entity.getSource();
        if (imgUrl != null) {
            stmt.bindString(10, imgUrl);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DalnoMexWikiTip entity) {
        // Same parameter order as the SQLiteStatement overload, so both write paths produce
        // identical rows.
        stmt.clearBindings();
 
        String accountPK = entity.getCode();
        if (accountPK != null) {
            stmt.bindString(1, accountPK);
        }
        stmt.bindString(2, entity.getTipId());
        stmt.bindString(3, entity.getTitle());
        stmt.bindString(4, entity.getSubtitle());
        stmt.bindLong(5, entity.getPosition());
        stmt.bindLong(6, entity.getViews());
        stmt.bindLong(7, entity.isFeatured() ? 1L: 0L);
        stmt.bindString(8, entity.getLink());
        stmt.bindString(9, entity.getImage());
 
        String imgUrl = entity.getSource();
        if (imgUrl != null) {
            stmt.bindString(10, imgUrl);
        }
    }

    @Override
    protected final void attachEntity(DalnoMexWikiTip entity) {
        super.attachEntity(entity);
        // The cast throws ClassCastException if this DAO was built with a session of another
        // DaoSession type.
        entity.attachDaoSession((WelviRixDaoSession) daoSession);
    }
    
    public List<DalnoMexWikiTip> findByAccountPK(String accountPK) {
        // Built once under the DAO's lock with eq(null) as a placeholder. Every call then binds
        // the account key as parameter 0 on a per-thread copy.
        synchronized (this) {
            if (queryByAccountPK == null) {
                QueryBuilder<DalnoMexWikiTip> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.accountPK.eq(null));
                queryByAccountPK = queryBuilder.build();
            }
        }
        Query<DalnoMexWikiTip> query = queryByAccountPK.forCurrentThread();
        query.setParameter(0, accountPK);
        return query.list();
    }
    private Query<DalnoMexWikiTip> queryByAccountPK;
    
    public List<DalnoMexWikiTip> findByPlantTipPK(String plantTipPK) {
        synchronized (this) {
            if (queryByPlantTipPK == null) {
                QueryBuilder<DalnoMexWikiTip> queryBuilder = queryBuilder();
                // Joins this table's primary key to the link table's tip column, then keeps link
                // rows whose plant column equals the argument. The query is built with the first
                // call's value, and later calls replace parameter 0 on a per-thread copy of the
                // query.
                queryBuilder.join(DalnoMexWikiPlantTip.class, DalnoMexWikiPlantTipDao.Properties.tipPK).where(DalnoMexWikiPlantTipDao.Properties.plantPK.eq(plantTipPK));
                queryByPlantTipPK = queryBuilder.build();
            }
        }
        Query<DalnoMexWikiTip> query = queryByPlantTipPK.forCurrentThread();
        query.setParameter(0, plantTipPK);
        return query.list();
    }
    private Query<DalnoMexWikiTip> queryByPlantTipPK;

}
