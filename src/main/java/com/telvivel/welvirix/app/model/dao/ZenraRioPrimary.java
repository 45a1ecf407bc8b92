/*
 * Holds one row's string metadata (key, label, description, MIME type, checksum, language, path,
 * hash), a foreign key `applianceId` to a `HomeAppliance2`, and a lazily loaded list of
 * `ZenraRioKeyword` rows matched by `primaryKey`. `setSession` must run before the relation
 * getters, `insert`, `update`, `delete` or `save`; otherwise `parentEntity_checkDao` throws
 * greenDAO's `DaoException`. The appliance is cached together with the key it was loaded for. The
 * keyword list stays cached until `resetAssets` clears it.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ZenraRioPrimary extends AbstractEntity<ZenraRioPrimary> {

  private String primaryKey;
  private String label;
  private String description;
  private String mimeType;
  private String checksum;
  private String language;
  private String path;
  private String hash;

  private HomeAppliance2 appliance;

  /**
   * Key the cached appliance was loaded for; null means nothing has been resolved yet, so the next
   * `getAppliance` call loads from the DAO.
   */
  private transient String appliance__resolvedKey;

  private String applianceId;

  private List<ZenraRioKeyword> assets;

  /** Used to resolve relations */
  private transient DaoSession daoSession;

  /** Used for active entity operations. */
  private transient ZenraRioDao myDao;

  /**
   * `applianceId` is the first argument here, ahead of `primaryKey`, unlike the field order above.
   */
  public ZenraRioPrimary(String applianceId, String primaryKey, String label,
      String description, String mimeType, String checksum, String language,
      String path, String hash) {
    this.applianceId = applianceId;
    this.primaryKey = primaryKey;
    this.label = label;
    this.description = description;
    this.mimeType = mimeType;
    this.checksum = checksum;
    this.language = language;
    this.path = path;
    this.hash = hash;
  }

  public ZenraRioPrimary() {}

  public ZenraRioPrimary(String primaryKey) {
    this.primaryKey = primaryKey;
  }

  /**
   * Passing null detaches the entity: `myDao` becomes null, so later DAO-backed calls throw
   * `DaoException`.
   */
  public void setSession(DaoSession daoSession) {
    this.daoSession = daoSession;
    myDao = daoSession != null ? daoSession.getZenraRioDao() : null;
  }

  public String getApplianceId() {
    return this.applianceId;
  }

  public void setApplianceId(String applianceId) {
    this.applianceId = applianceId;
  }

  public String getPrimaryKey() {
    return this.primaryKey;
  }

  public void setPrimaryKey(String primaryKey) {
    this.primaryKey = primaryKey;
  }

  public String getLabel() {
    return this.label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getMimeType() {
    return this.mimeType;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public String getChecksum() {
    return this.checksum;
  }

  public void setChecksum(String checksum) {
    this.checksum = checksum;
  }

  public String getLanguage() {
    return this.language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getPath() {
    return this.path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getHash() {
    return this.hash;
  }

  public void setHash(String hash) {
    this.hash = hash;
  }

  /**
   * To-one relationship, resolved on first access.
   */
  public HomeAppliance2 getAppliance() {
    // The key is read once, so the load and the recorded resolved key use the same value.
    String __key = this.applianceId;
    if (appliance__resolvedKey == null
        || appliance__resolvedKey != __key) {
      parentEntity_checkDao();
      HomeAppliance2 appliance__added = daoSession.getHomePrilaBexDao().load(__key);
      // Value and key are stored together under the lock, so no thread sees a new appliance paired
      // with an old key.
      synchronized (this) {
        appliance = appliance__added;
        appliance__resolvedKey = __key;
      }
    }
    return appliance;
  }

  public void setAppliance(HomeAppliance2 appliance) {
    synchronized (this) {
      this.appliance = appliance;
      // Keeps the foreign key in step with the assigned object and marks it resolved, so
      // `getAppliance` returns this object without loading it again.
      applianceId = appliance == null ? null : appliance.getApplianceKey();
      appliance__resolvedKey = applianceId;
    }
  }

  /**
   * To-many relationship, resolved on first access (and after reset).
   */
  public List<ZenraRioKeyword> getAssets() {
    if (assets == null) {
      parentEntity_checkDao();
      // The query runs outside the lock; if another thread filled the list meanwhile, the inner
      // check keeps that list and drops this one.
      List<ZenraRioKeyword> assetsNew = daoSession.getZenraRioKeywordDao()
          ._queryZenraRioPrimary_Assets(primaryKey);
      synchronized (this) {
        if (assets == null) {
          assets = assetsNew;
        }
      }
    }
    return assets;
  }

  /**
   * Resets a to-many relationship, making the next get call to query for a fresh result.
   */
  public synchronized void resetAssets() {
    // Uses the same monitor as the fill in `getAssets`; the next call runs the keyword query
    // again.
    assets = null;
  }

  public void insert() {
    parentEntity_checkDao();
    myDao.insert(this);
  }

  public void update() {
    parentEntity_checkDao();
    myDao.update(this);
  }

  public void delete() {
    parentEntity_checkDao();
    myDao.delete(this);
  }

  /**
   * Shared guard for the relation getters and the insert, update and delete calls, all of which
   * need `myDao` or `daoSession`.
   */
  private void parentEntity_checkDao() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
  }

  /**
   * Builds a composite key, e.g. applianceId "A1" and primaryKey "x" give
   * "ZenraRioPrimary-A1-x"; a null part appears as "null".
   */
  public static String primaryKeyFor(String applianceId, String primaryKey)  {
    return "ZenraRioPrimary-" + applianceId + "-" + primaryKey;
  }

  @Override
  protected void beforeSave() {
  }

  @Override
  public void save() {
    // `delete()` throws when detached, so the delete event fires only after a successful DAO
    // delete.
    delete();
    deleteSubject.fire(this, this);
  }
}
