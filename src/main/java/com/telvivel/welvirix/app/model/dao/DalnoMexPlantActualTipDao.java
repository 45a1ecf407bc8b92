/*
 * Maps rows of SMART_GROW_PLANT_ACTUAL_TIP to tip entities through greenDAO. Entity values are
 * written into positional statement parameters and read back from cursor indexes in the same
 * ten-column order. The text PRIMARY_KEY column is the identity. The first column holds a text
 * reference that deep reads LEFT JOIN to SMART_GROW_PLANT_POD's PRIMARY_KEY, so loadByKey and
 * queryRaw return each tip with its pod already set. The join SQL is built once and cached, and
 * deep reads and attachment reach other DAOs through the session given to the constructor.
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
 * The String key type is the text PRIMARY_KEY value, read from cursor index 1 and taken from the
 * entity through getTipId.
 */
@SuppressWarnings("PMD")
public class DalnoMexPlantActualTipDao extends AbstractDao<DalnoMexPlantActualTip, String> {
  public static final String TABLENAME = "SMART_GROW_PLANT_ACTUAL_TIP";
  /**
   * Used to reach the pod DAO for joins and to attach loaded entities; it is null after the
   * single-argument constructor, so getSelectSql and loadCurrentDeep need the two-argument one.
   */
  private final DaoSession daoSession;
  /**
   * Built on first use and shared by all callers; each call works on a per-thread copy.
   */
  private Query<DalnoMexPlantActualTip> pkQuery;
  /**
   * Join SELECT text, built on first use by getSelectSql and reused afterwards.
   */
  private String selectSql;

  public DalnoMexPlantActualTipDao(DaoConfig config) {
    super(config);
    daoSession = null;
  }

  public DalnoMexPlantActualTipDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
    this.daoSession = daoSession;
  }

  /** Creates the underlying database table. */
  @SuppressWarnings("SameParameterValue")
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true the statement succeeds on a database that already has the table;
    // PRIMARY_KEY is the only NOT NULL column.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE "
        + constraint
        + "\"SMART_GROW_PLANT_ACTUAL_TIP\" ("
        + "\"SMART_GROW_PLANT_ACTUAL_TIP_PK\" TEXT,"
        + "\"PRIMARY_KEY\" TEXT PRIMARY KEY NOT NULL ,"
        + "\"TIP_ID\" TEXT,"
        + "\"TITLE\" TEXT,"
        + "\"DESCRIPTION\" TEXT,"
        + "\"FIRE_DAY\" INTEGER,"
        + "\"FIRE_END_DAY\" INTEGER,"
        + "\"TIP_ICON\" TEXT,"
        + "\"TYPE\" TEXT,"
        + "\"IMG_URL\" TEXT);");
  }

  /** Drops the underlying database table. */
  @SuppressWarnings("SameParameterValue")
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_GROW_PLANT_ACTUAL_TIP\"";
    db.execSQL(sql);
  }

  /**
   * Values go to columns purely by position: getTitle fills parameter 3, the TIP_ID column, and
   * readEntity puts index 2 back through setTitle, so both sides must change together.
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, DalnoMexPlantActualTip entity) {
    // Null values are skipped rather than bound, so clearing first leaves them NULL instead of
    // keeping a previous entity's value when the statement is reused.
    stmt.clearBindings();
 
    String dalnoMexPlantActualTipPK = entity.getPlantId();
    if (dalnoMexPlantActualTipPK != null) {
      stmt.bindString(1, dalnoMexPlantActualTipPK);
    }
    // Not null-checked because the key column is NOT NULL; Android's bindString rejects a null
    // argument with IllegalArgumentException.
    stmt.bindString(2, entity.getTipId());
 
    String tipId = entity.getTitle();
    if (tipId != null) {
      stmt.bindString(3, tipId);
    }
 
    String title = entity.getContent();
    if (title != null) {
      stmt.bindString(4, title);
    }
 
    String description = entity.getImageUrl();
    if (description != null) {
      stmt.bindString(5, description);
    }
 
    Integer fireDay = entity.getSortOrder();
    if (fireDay != null) {
      stmt.bindLong(6, fireDay);
    }
 
    Integer fireEndDay = entity.getPriority();
    if (fireEndDay != null) {
      stmt.bindLong(7, fireEndDay);
    }
 
    String tipIcon = entity.getCategory();
    if (tipIcon != null) {
      stmt.bindString(8, tipIcon);
    }
 
    String type = entity.getLanguage();
    if (type != null) {
      stmt.bindString(9, type);
    }
 
    String imgUrl = entity.getSource();
    if (imgUrl != null) {
      stmt.bindString(10, imgUrl);
    }
  }

  /**
   * Same binding as the SQLiteStatement overload, used through greenDAO's Database wrapper; the
   * two must stay in step.
   */
  @Override
  protected final void bindValues(DatabaseStatement stmt, DalnoMexPlantActualTip entity) {
    stmt.clearBindings();
 
    String dalnoMexPlantActualTipPK = entity.getPlantId();
    if (dalnoMexPlantActualTipPK != null) {
      stmt.bindString(1, dalnoMexPlantActualTipPK);
    }
    stmt.bindString(2, entity.getTipId());
 
    String tipId = entity.getTitle();
    if (tipId != null) {
      stmt.bindString(3, tipId);
    }
 
    String title = entity.getContent();
    if (title != null) {
      stmt.bindString(4, title);
    }
 
    String description = entity.getImageUrl();
    if (description != null) {
      stmt.bindString(5, description);
    }
 
    Integer fireDay = entity.getSortOrder();
    if (fireDay != null) {
      stmt.bindLong(6, fireDay);
    }
 
    Integer fireEndDay = entity.getPriority();
    if (fireEndDay != null) {
      stmt.bindLong(7, fireEndDay);
    }
 
    String tipIcon = entity.getCategory();
    if (tipIcon != null) {
      stmt.bindString(8, tipIcon);
    }
 
    String type = entity.getLanguage();
    if (type != null) {
      stmt.bindString(9, type);
    }
 
    String imgUrl = entity.getSource();
    if (imgUrl != null) {
      stmt.bindString(10, imgUrl);
    }
  }

  /**
   * Index 1 is PRIMARY_KEY, the second column in createTable.
   */
  @Override
  public String readKey(Cursor cursor, int offset) {
    return cursor.getString(offset + 1);
  }

  @Override
  public DalnoMexPlantActualTip readEntity(Cursor cursor, int offset) {
    // offset is 0 for a plain row and for the tip part of a joined row. Nullable columns check
    // isNull first, because getInt would yield 0 for NULL and lose the distinction. Index 1 is
    // read without a check because PRIMARY_KEY cannot be NULL.
    DalnoMexPlantActualTip entity = new DalnoMexPlantActualTip(
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
 // dalnoMexPlantActualTipPK
        cursor.getString(offset + 1),
 // primaryKey
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
 // tipId
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
 // title
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
 // description
        cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
 // fireDay
        cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
 // fireEndDay
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
 // tipIcon
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
 // type
        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // imgUrl
    );
    return entity;
  }

  /**
   * Refreshes an existing instance in place, using the same index-to-field order as the
   * constructor form above.
   */
  @Override
  public void readEntity(Cursor cursor, DalnoMexPlantActualTip entity, int offset) {
    entity.setPlantId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setTipId(cursor.getString(offset + 1));
    entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setSortOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    entity.setPriority(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    entity.setCategory(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setLanguage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    entity.setSource(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
  }

  /**
   * The SQLite rowId is ignored; the key is the text value the entity already carries.
   */
  @Override
  protected final String updateKeyAfterInsert(DalnoMexPlantActualTip entity, long rowId) {
    return entity.getTipId();
  }

  @Override
  public String getKey(DalnoMexPlantActualTip entity) {
    if(entity != null) {
      return entity.getTipId();
    } else {
      return null;
    }
  }

  @Override
  public boolean hasKey(DalnoMexPlantActualTip entity) {
    throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }

  /** Returns the tips whose SMART_GROW_PLANT_ACTUAL_TIP_PK column equals the given value. */
  public List<DalnoMexPlantActualTip> findByDalnoMexPlantActualTipPk(String SMART_GROW_PLANT_ACTUAL_TIP_PK) {
    // Only building the shared template is synchronized. The eq(null) value is a placeholder that
    // setParameter replaces on the thread's own copy, so concurrent callers never overwrite each
    // other's argument.
    synchronized (this) {
      if (pkQuery == null) {
        QueryBuilder<DalnoMexPlantActualTip> queryBuilder = queryBuilder();
        queryBuilder.where(Properties.DalnoMexPlantActualTipPK.eq(null));
        pkQuery = queryBuilder.build();
      }
    }
    Query<DalnoMexPlantActualTip> query = pkQuery.forCurrentThread();
    query.setParameter(0, SMART_GROW_PLANT_ACTUAL_TIP_PK);
    return query.list();
  }

  /**
   * Properties of entity DalnoMexPlantActualTip.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  @SuppressWarnings("PMD")
  public static class Properties {
    /**
     * Ordinals 0 to 9 must equal the column positions in createTable and the cursor indexes in
     * readEntity; PrimaryKey is the only property flagged as the primary key.
     */
    public final static org.greenrobot.greendao.Property DalnoMexPlantActualTipPK = new org.greenrobot.greendao.Property(0, String.class, "dalnoMexPlantActualTipPK", false, "SMART_GROW_PLANT_ACTUAL_TIP_PK");
    public final static org.greenrobot.greendao.Property PrimaryKey = new org.greenrobot.greendao.Property(1, String.class, "primaryKey", true, "PRIMARY_KEY");
    public final static org.greenrobot.greendao.Property TipId = new org.greenrobot.greendao.Property(2, String.class, "tipId", false, "TIP_ID");
    public final static org.greenrobot.greendao.Property Title = new org.greenrobot.greendao.Property(3, String.class, "title", false, "TITLE");
    public final static org.greenrobot.greendao.Property Description = new org.greenrobot.greendao.Property(4, String.class, "description", false, "DESCRIPTION");
    public final static org.greenrobot.greendao.Property FireDay = new org.greenrobot.greendao.Property(5, Integer.class, "fireDay", false, "FIRE_DAY");
    public final static org.greenrobot.greendao.Property FireEndDay = new org.greenrobot.greendao.Property(6, Integer.class, "fireEndDay", false, "FIRE_END_DAY");
    public final static org.greenrobot.greendao.Property TipIcon = new org.greenrobot.greendao.Property(7, String.class, "tipIcon", false, "TIP_ICON");
    public final static org.greenrobot.greendao.Property Type = new org.greenrobot.greendao.Property(8, String.class, "type", false, "TYPE");
    public final static org.greenrobot.greendao.Property ImgUrl = new org.greenrobot.greendao.Property(9, String.class, "imgUrl", false, "IMG_URL");
  };

  /**
   * After base registration, the session is handed to the entity only when it is a
   * WelviRixDaoSession; a null or other session leaves the entity unattached.
   */
  @Override
  protected final void attachEntity(DalnoMexPlantActualTip entity) {
    super.attachEntity(entity);
    if (daoSession instanceof WelviRixDaoSession) {
        entity.attachDaoSession((WelviRixDaoSession) daoSession);
    }
  }

  /**
   * Row layout: the 10 tip columns under alias T, then every pod column under T0, so pod values
   * start at index 10. The LEFT JOIN keeps tips whose reference is NULL or unmatched; their pod
   * part is all NULL.
   */
  protected String getSelectSql() {
    if(selectSql == null) {
      StringBuilder builder = new StringBuilder("SELECT ");
      SqlUtils.appendColumns(builder, "T", getAllColumns());
      builder.append(',');
      SqlUtils.appendColumns(builder, "T0", ((WelviRixDaoSession) daoSession).getDalnoMexPlantPodDao().getAllColumns());
      builder.append(" FROM SMART_GROW_PLANT_ACTUAL_TIP T");
      builder.append(" LEFT JOIN SMART_GROW_PLANT_POD T0 ON T.\"SMART_GROW_PLANT_ACTUAL_TIP_PK\"=T0.\"PRIMARY_KEY\"");
      // The trailing space lets callers append WHERE text directly, as loadByKey and queryRaw do.
      builder.append(' ');
      selectSql = builder.toString();
    }
    return selectSql;
  }

  /**
   * The offset equals this DAO's column count, 10 here, which is exactly where getSelectSql placed
   * the pod columns; lock is passed on to loadCurrent for the identity scope.
   */
  protected DalnoMexPlantActualTip loadCurrentDeep(Cursor cursor, boolean lock) {
    DalnoMexPlantActualTip  entity = loadCurrent(cursor, 0, lock);
    int offset = getAllColumns().length;

    entity.setPlant(loadCurrentOther(((WelviRixDaoSession) daoSession).getDalnoMexPlantPodDao(), cursor, offset));

    return entity;
  }

  /**
   * The key is passed as it is and compared with the TEXT primary key.
   */
  public DalnoMexPlantActualTip loadByKey(String key) {
    // assertSinglePk throws unless the DAO has exactly one key column; a null key returns null
    // without touching the database.
    assertSinglePk();
    if (key == null) {
      return null;
    }

    StringBuilder builder = new StringBuilder(getSelectSql());
    builder.append("WHERE ");
    // Produces T."PRIMARY_KEY"=? so the key travels as a bound argument rather than as SQL text.
    SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
    String sql = builder.toString();

    String[] keyArray = new String[]{key.toString()};
    Cursor cursor = db.rawQuery(sql, keyArray);

    try {
      // No row gives null, and a second row (for example a count of 2) throws
      // IllegalStateException. Exactly one row is loaded with lock true because no outer lock is
      // held here.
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
   * The cursor is closed even when loading throws.
   */
  protected List<DalnoMexPlantActualTip> loadDeepAllAndCloseCursor(Cursor cursor) {
    try {
      return loadDeepAllFromCursor(cursor);
    } finally {
      cursor.close();
    }
  }


  /** Reads all available rows from the given cursor and returns a list of new DalnoMexPlantActualTip objects. */
  public List<DalnoMexPlantActualTip> loadDeepAllFromCursor(Cursor cursor) {
    // An empty cursor makes moveToFirst false and yields an empty list without touching the
    // identity scope. Otherwise the scope is locked once for the whole loop with room reserved for
    // count entries. Each row loads with lock false because the lock is already held, and the
    // finally block always releases it.
    int count = cursor.getCount();
    List<DalnoMexPlantActualTip> list = new ArrayList<DalnoMexPlantActualTip>(count);
    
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
  public List<DalnoMexPlantActualTip> queryRaw(String where, String... selectionArgs) {
    // where is appended verbatim after the join SELECT, so it must begin with a clause such as
    // WHERE and may use aliases T and T0; selectionArgs fill its ? markers in order.
    Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArgs);
    return loadDeepAllAndCloseCursor(cursor);
  }

}
