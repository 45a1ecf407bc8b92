package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

/**
 * One key/value pair belonging to a PushConfiguration, linked through pushConfigurationKey, which
 * holds that parent's configKey. The parent loads lazily through the DaoSession given to
 * setDaoSession and is cached with the key it was loaded for. insert, update, delete and save act
 * on this row only, and they throw DaoException while the entity is detached.
 */
public class PushKey extends AbstractEntity<PushKey> {

    /**
     * Holds the parent's configKey; setPushConfiguration overwrites it.
     */
    private String pushConfigurationKey;

    private String keyName;

    private String keyValue;

    private PushConfiguration pushConfiguration;

    /**
     * Holds pushConfigurationKey as it was when the parent was last loaded or set.
     */
    private transient String pushConfigurationCacheKey;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PushKeyDao pushKeyDao;

    public PushKey() {
    }

    public PushKey(final String keyName) {
        this.keyName = keyName;
    }

    public PushKey(final String pushConfigurationKey, final String keyName, final String keyValue) {
        this.pushConfigurationKey = pushConfigurationKey;
        this.keyName = keyName;
        this.keyValue = keyValue;
    }

    public void setDaoSession(final DaoSession daoSession) {
        this.daoSession = daoSession;
        pushKeyDao = daoSession != null ? daoSession.getPushKeyDao() : null;
    }

    public String getPushConfigurationKey() {
        return pushConfigurationKey;
    }

    public void setPushConfigurationKey(final String pushConfigurationKey) {
        this.pushConfigurationKey = pushConfigurationKey;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(final String keyName) {
        this.keyName = keyName;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(final String keyValue) {
        this.keyValue = keyValue;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PushConfiguration getPushConfiguration() {
        final String __key = this.pushConfigurationKey;
        // This is a reference comparison, so an equal but distinct String forces a reload. A null
        // key reloads on every call.
        if (pushConfigurationCacheKey == null || pushConfigurationCacheKey != __key) {
            this.ensureAttached();
            final PushConfigurationDao targetDao = daoSession.getPushConfigurationDao();
            final PushConfiguration pushConfigurationNew = targetDao.load(__key);
            // Only the two field writes are locked so the parent and its key stay paired.
            synchronized (this) {
                pushConfiguration = pushConfigurationNew;
                pushConfigurationCacheKey = __key;
            }
        }
        return pushConfiguration;
    }

    public void setPushConfiguration(final PushConfiguration pushConfiguration) {
        synchronized (this) {
            this.pushConfiguration = pushConfiguration;
            // A null parent clears both the key and the cache key, so the next get goes to the DAO
            // with a null key.
            pushConfigurationKey = pushConfiguration == null ? null : pushConfiguration.getConfigKey();
            pushConfigurationCacheKey = pushConfigurationKey;
        }
    }

    public void insert() {
        this.ensureAttached();
        pushKeyDao.insert(this);
    }

    public void update() {
        this.ensureAttached();
        pushKeyDao.update(this);
    }

    public void delete() {
        this.ensureAttached();
        pushKeyDao.delete(this);
    }


    /**
     * Throws when setDaoSession was never called or was given null.
     */
    private void ensureAttached() {
        if (pushKeyDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        // There are no children, so only this row is deleted before the change notification.
        delete();
        updateSubject.fire(this, this);
    }

    @Override
    protected void beforeSave() {
    }
}
