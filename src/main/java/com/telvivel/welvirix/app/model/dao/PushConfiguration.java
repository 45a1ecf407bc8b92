package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Stores a push token under configKey for the HomeAppliance2 named by serviceId, plus a lazily
 * loaded list of PushKey rows keyed by configKey. Relations resolve through the DaoSession given
 * to setDaoSession, and DAO access without it throws DaoException. save hands the key list to the
 * inherited updateToMany, then deletes this row and fires updateSubject.
 */
public class PushConfiguration extends AbstractEntity<PushConfiguration> {

    private String serviceId;

    private String configKey;

    private String pushToken;

    private HomeAppliance2 service;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PushConfigurationDao pushConfigurationDao;

    /**
     * Holds serviceId as it was when service was last loaded or set; null means nothing is cached.
     */
    private transient String serviceCacheKey;

    private List<PushKey> pushKeys;

    public PushConfiguration() {
    }

    public PushConfiguration(final String configKey) {
        this.configKey = configKey;
    }

    public PushConfiguration(final String serviceId, final String configKey, final String pushToken) {
        this.serviceId = serviceId;
        this.configKey = configKey;
        this.pushToken = pushToken;
    }

    public void setDaoSession(final DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, so later DAO calls throw DaoException.
        pushConfigurationDao = daoSession != null ? daoSession.getPushConfigurationDao() : null;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(final String serviceId) {
        this.serviceId = serviceId;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(final String configKey) {
        this.configKey = configKey;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(final String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public HomeAppliance2 getService() {
        final String __key = this.serviceId;
        // This is a reference comparison, so an equal but distinct String reloads. A null
        // serviceId reloads on every call.
        if (serviceCacheKey == null || serviceCacheKey != __key) {
            this.ensureAttached();
            // HomeAppliance2 rows are read through HomePrilaBexDao, keyed by serviceId.
            final HomePrilaBexDao targetDao = daoSession.getHomePrilaBexDao();
            final HomeAppliance2 serviceNew = targetDao.load(__key);
            synchronized (this) {
                service = serviceNew;
                serviceCacheKey = __key;
            }
        }
        return service;
    }

    public void setService(final HomeAppliance2 service) {
        synchronized (this) {
            this.service = service;
            // The appliance key becomes serviceId and the cache key, so the next getService skips
            // the load.
            serviceId = service == null ? null : service.getApplianceKey();
            serviceCacheKey = serviceId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<PushKey> getPushKeys() {
        if (pushKeys == null) {
            this.ensureAttached();
            final PushKeyDao targetDao = daoSession.getPushKeyDao();
            // Child keys are found by configKey, so changing configKey after loading leaves the
            // cached list on the old key until resetPushKeys.
            final List<PushKey> pushKeysNew = targetDao.queryByPushConfigurationPK(this.configKey);
            synchronized (this) {
                // Rechecked under the lock so a list stored by another thread during the query is
                // kept.
                if (pushKeys == null) {
                    pushKeys = pushKeysNew;
                }
            }
        }
        return pushKeys;
    }

    /**
     * Resets a to-many relationship,
     * making the next get call to query for a new result list.
     */
    public synchronized void resetPushKeys() {
        pushKeys = null;
    }

    public void insert() {
        this.ensureAttached();
        pushConfigurationDao.insert(this);
    }

    public void update() {
        this.ensureAttached();
        pushConfigurationDao.update(this);
    }

    public void delete() {
        this.ensureAttached();
        pushConfigurationDao.delete(this);
    }


    private void ensureAttached() {
        if (pushConfigurationDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        // beforeSave must run before delete, because it may need getPushKeys to query while the
        // entity is attached.
        beforeSave();
        delete();
        updateSubject.fire(this, this);
    }

    @Override
    protected void beforeSave() {
        // getPushKeys is read first and queries the PushKeyDao if the list is not cached; the list
        // and that DAO then go to the inherited updateToMany.
        updateToMany(this.daoSession.getPushKeyDao(), this.getPushKeys());
    }

}
