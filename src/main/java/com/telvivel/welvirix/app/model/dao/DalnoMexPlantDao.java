/*
 * Persists rows of SMART_GROW_PLANT through greenDAO in an eight-column layout, binding entity
 * values to positional parameters and reading them back by the same cursor indexes. The text
 * PRIMARY_KEY column is the identity. ACCOUNT_PK is joined to ACCOUNT's PRIMARY_KEY in deep reads,
 * so loadByKey and queryRaw return each plant with its account set. findByAccountPk lists the
 * plants of one account through a cached query run on per-thread copies. The deep reads obtain the
 * account DAO from the session passed to the constructor.
 */
package com.telvivel.welvirix.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keyed by the text PRIMARY_KEY value, read from cursor index 1 and taken from the entity through
 * getPlantId.
 */
@SuppressWarnings("PMD")
public class DalnoMexPlantDao extends AbstractDao<DalnoMexPlant, String> {
  public static final String TABLENAME = "SMART_GROW_PLANT";
  /**
   * Needed by getSelectSql and loadCurrentDeep to reach the account DAO; it is null after the
   * single-argument constructor, which leaves those methods unusable.
   */
  private final DaoSession daoSession;
  /**
   * Template for findByAccountPk, built once and then copied per thread.
   */
  private Query<DalnoMexPlant> accountPkQuery;
  private String selectSql;

  public DalnoMexPlantDao(DaoConfig config) {
    super(config);
    daoSession = null;
  }

  public DalnoMexPlantDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
    this.daoSession = daoSession;
  }

  /** Creates the underlying database table. */
  @SuppressWarnings("SameParameterValue")
  public static void createTable(Database db, boolean ifNotExists) {
    // PRIMARY_KEY and PLANT_ID are the NOT NULL columns; IS_MICROGREEN stores a Boolean as
    // INTEGER.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE "
        + constraint
        + "\"SMART_GROW_PLANT\" ("
        + "\"ACCOUNT_PK\" TEXT,"
        + "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ,"
        + "\"PLANT_ID\" TEXT NOT NULL ,"
        + "\"PLANT_IMG_URL\" TEXT,"
        + "\"PLANT_NAME\" TEXT,"
        + "\"GROWING_PERIOD\" TEXT,"
        + "\"PLANT_TYPE\" TEXT,"
        + "\"IS_MICROGREEN\" INTEGER);");
  }

  /** Drops the underlying database table. */
  @SuppressWarnings("SameParameterValue")
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_GROW_PLANT\"";
    db.execSQL(sql);
  }

  /**
   * Parameter n matches column n-1 of createTable, so getSpecies fills parameter 3, PLANT_ID, and
   * readEntity returns index 2 to setSpecies. The binding code and the reading code must change
   * together.
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, DalnoMexPlant entity) {
    // Skipped nulls stay NULL only because earlier bindings are cleared here first.
    stmt.clearBindings();
 
    String dalnoMexPlantPK = entity.getAccountId();
    if (dalnoMexPlantPK != null) {
      stmt.bindString(1, dalnoMexPlantPK);
    }
    // Parameters 2 and 3 are bound unchecked because both columns are NOT NULL; a null value makes
    // bindString throw IllegalArgumentException.
    stmt.bindString(2, entity.getPlantId());
    stmt.bindString(3, entity.getSpecies());
 
    String plantImgUrl = entity.getVariety();
    if (plantImgUrl != null) {
      stmt.bindString(4, plantImgUrl);
    }
 
    String plantName = entity.getLocation();
    if (plantName != null) {
      stmt.bindString(5, plantName);
    }
 
    String growingPeriod = entity.getDescription();
    if (growingPeriod != null) {
      stmt.bindString(6, growingPeriod);
    }
 
    String plantType = entity.getStatus();
    if (plantType != null) {
      stmt.bindString(7, plantType);
    }
 
    // Stored as 1 for true and 0 for false; a null Boolean is left unbound and so stays NULL.
    Boolean isMicrogreen = entity.getActive();
    if (isMicrogreen != null) {
      stmt.bindLong(8, isMicrogreen ? 1L: 0L);
    }
  }

  /**
   * Mirror of the SQLiteStatement overload for greenDAO's Database wrapper; keep the two
   * identical.
   */
  @Override
  protected final void bindValues(DatabaseStatement stmt, DalnoMexPlant entity) {
    stmt.clearBindings();
 
    String dalnoMexPlantPK = entity.getAccountId();
    if (dalnoMexPlantPK != null) {
      stmt.bindString(1, dalnoMexPlantPK);
    }
    stmt.bindString(2, entity.getPlantId());
    stmt.bindString(3, entity.getSpecies());
 
    String plantImgUrl = entity.getVariety();
    if (plantImgUrl != null) {
      stmt.bindString(4, plantImgUrl);
    }
 
    String plantName = entity.getLocation();
    if (plantName != null) {
      stmt.bindString(5, plantName);
    }
 
    String growingPeriod = entity.getDescription();
    if (growingPeriod != null) {
      stmt.bindString(6, growingPeriod);
    }
 
    String plantType = entity.getStatus();
    if (plantType != null) {
      stmt.bindString(7, plantType);
    }
 
    Boolean isMicrogreen = entity.getActive();
    if (isMicrogreen != null) {
      stmt.bindLong(8, isMicrogreen ? 1L: 0L);
    }
  }

  @Override
  public String readKey(Cursor cursor, int offset) {
    return cursor.getString(offset + 1);
  }

  @Override
  public DalnoMexPlant readEntity(Cursor cursor, int offset) {
    // Indexes 1 and 2 skip the isNull check because their columns are NOT NULL. Index 7 maps any
    // non-zero value to true, so a stored 1 reads true, 0 reads false and NULL reads null.
    DalnoMexPlant entity = new DalnoMexPlant(
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
 // accountPK
        cursor.getString(offset + 1),
 // primaryKey
        cursor.getString(offset + 2),
 // plantId
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
 // plantImgUrl
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
 // plantName
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
 // growingPeriod
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
 // plantType
        cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // isMicrogreen
    );
    return entity;
  }

  @Override
  public void readEntity(Cursor cursor, DalnoMexPlant entity, int offset) {
    entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setPlantId(cursor.getString(offset + 1));
    entity.setSpecies(cursor.getString(offset + 2));
    entity.setVariety(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setLocation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setActive(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
  }

  /**
   * The rowId is unused because the entity already holds its text key.
   */
  @Override
  protected final String updateKeyAfterInsert(DalnoMexPlant entity, long rowId) {
    return entity.getPlantId();
  }

  @Override
  public String getKey(DalnoMexPlant entity) {
    if(entity != null) {
      return entity.getPlantId();
    } else {
      return null;
    }
  }

  @Override
  public boolean hasKey(DalnoMexPlant entity) {
    throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }

  /** Returns the plants whose ACCOUNT_PK column equals the given value. */
  public List<DalnoMexPlant> findByAccountPk(String accountId) {
    // The lock covers only the one-time build. Each call then sets parameter 0 on its thread's
    // copy, replacing the eq(null) placeholder.
    synchronized (this) {
      if (accountPkQuery == null) {
        QueryBuilder<DalnoMexPlant> queryBuilder = queryBuilder();
        queryBuilder.where(Properties.AccountPK.eq(null));
        accountPkQuery = queryBuilder.build();
      }
    }
    Query<DalnoMexPlant> query = accountPkQuery.forCurrentThread();
    query.setParameter(0, accountId);
    return query.list();
  }

  /**
   * Properties of entity DalnoMexPlant.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  @SuppressWarnings("PMD")
  public static class Properties {
    /**
     * Ordinals 0 to 7 must match both the createTable column order and the readEntity indexes.
     */
    public final static org.greenrobot.greendao.Property AccountPK = new org.greenrobot.greendao.Property(0, String.class, "accountPK", false, "ACCOUNT_PK");
    public final static org.greenrobot.greendao.Property PrimaryKey = new org.greenrobot.greendao.Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
    public final static org.greenrobot.greendao.Property PlantId = new org.greenrobot.greendao.Property(2, String.class, "plantId", false, "PLANT_ID");
    public final static org.greenrobot.greendao.Property PlantImgUrl = new org.greenrobot.greendao.Property(3, String.class, "plantImgUrl", false, "PLANT_IMG_URL");
    public final static org.greenrobot.greendao.Property PlantName = new org.greenrobot.greendao.Property(4, String.class, "plantName", false, "PLANT_NAME");
    public final static org.greenrobot.greendao.Property GrowingPeriod = new org.greenrobot.greendao.Property(5, String.class, "growingPeriod", false, "GROWING_PERIOD");
    public final static org.greenrobot.greendao.Property PlantType = new org.greenrobot.greendao.Property(6, String.class, "plantType", false, "PLANT_TYPE");
    public final static org.greenrobot.greendao.Property IsMicrogreen = new org.greenrobot.greendao.Property(7, Boolean.class, "isMicrogreen", false, "IS_MICROGREEN");
  };

  /**
   * The session is passed to the entity only when it is a WelviRixDaoSession.
   */
  @Override
  protected final void attachEntity(DalnoMexPlant entity) {
    super.attachEntity(entity);
    if (daoSession instanceof WelviRixDaoSession) {
        entity.attachDaoSession((WelviRixDaoSession) daoSession);
    }
  }

  /**
   * Selects the 8 plant columns as T followed by all account columns as T0, so account values
   * begin at index 8. LEFT JOIN still returns plants with no matching account, and their account
   * part is NULL. The trailing space lets WHERE text be appended directly.
   */
  protected String getSelectSql() {
    if(selectSql == null) {
      StringBuilder builder = new StringBuilder("SELECT ");
      SqlUtils.appendColumns(builder, "T", getAllColumns());
      builder.append(',');
      SqlUtils.appendColumns(builder, "T0", daoSession.getAccountDao().getAllColumns());
      builder.append(" FROM SMART_GROW_PLANT T");
      builder.append(" LEFT JOIN ACCOUNT T0 ON T.\"ACCOUNT_PK\"=T0.\"PRIMARY_KEY\"");
      builder.append(' ');
      selectSql = builder.toString();
    }
    return selectSql;
  }

  /**
   * Reads the plant from index 0, then the account starting after the plant's own columns (index
   * 8), the layout getSelectSql produced.
   */
  protected DalnoMexPlant loadCurrentDeep(Cursor cursor, boolean lock) {
    DalnoMexPlant  entity = loadCurrent(cursor, 0, lock);
    int offset = getAllColumns().length;

    entity.setAccount(loadCurrentOther(daoSession.getAccountDao(), cursor, offset));

    return entity;
  }

  /**
   * The key is passed as it is and compared with the TEXT primary key. More than
   * one matching row throws.
   */
  public DalnoMexPlant loadByKey(String key) {
    // Null keys return null before any query; a DAO without exactly one key column fails in
    // assertSinglePk.
    assertSinglePk();
    if (key == null) {
      return null;
    }

    StringBuilder builder = new StringBuilder(getSelectSql());
    builder.append("WHERE ");
    // Adds T."PRIMARY_KEY"=?, filled from keyArray rather than concatenated.
    SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
    String sql = builder.toString();

    String[] keyArray = new String[]{key.toString()};
    Cursor cursor = db.rawQuery(sql, keyArray);

    try {
      // Empty result gives null and several rows throw IllegalStateException with the count; a
      // single row is loaded under its own identity-scope lock.
      boolean available = cursor.moveToFirst();
      if (!available) {
        return null;
      } else if (!cursor.isLast()) {
        throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
      }
      return loadCurrentDeep(cursor, true);
    } finally {
     cursor.close();
    }
  }

  /**
   * Closes the cursor whether or not loading succeeds.
   */
  protected List<DalnoMexPlant> loadDeepAllAndCloseCursor(Cursor cursor) {
    try {
      return loadDeepAllFromCursor(cursor);
    } finally {
      cursor.close();
    }
  }


  /** Reads all available rows from the given cursor and returns a list of new DalnoMexPlant objects. */
  public List<DalnoMexPlant> loadDeepAllFromCursor(Cursor cursor) {
    // The identity scope is locked once around the whole loop and only when there is at least one
    // row. Rows therefore load with lock false, and the finally block unlocks even if a row fails.
    int count = cursor.getCount();
    List<DalnoMexPlant> list = new ArrayList<DalnoMexPlant>(count);
    
    if (cursor.moveToFirst()) {
      if (this.identityScope != null) {
        this.identityScope.lock();
        this.identityScope.reserveRoom(count);
      }
      try {
        do {
          list.add(loadCurrentDeep(cursor, false));
        } while (cursor.moveToNext());
      } finally {
        if (this.identityScope != null) {
          this.identityScope.unlock();
        }
      }
    }
    return list;
  }

  /** A raw-style query where you can pass any WHERE clause and arguments. */
  public List<DalnoMexPlant> queryRaw(String where, String... selectionArgs) {
    // The caller's where text follows the join SELECT unchanged, so it may refer to T and T0
    // columns; selectionArgs replace its ? markers in order.
    Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArgs);
    return loadDeepAllAndCloseCursor(cursor);
  }

}
