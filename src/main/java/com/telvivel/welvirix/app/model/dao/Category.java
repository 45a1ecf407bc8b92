package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Category for a device.
 * -----
 * Id is made using {@link #buildKey(String, String)  }.
 */
public class Category extends BaseEntity<Category> {

    private String categoryKey;

    private String deviceId;

    private String label;

    private Content device;

    private transient DaoSession daoSession;

    private transient CategoryDao myDao;

    private transient String resolvedDeviceId;

    // --- constructor ---

    public static String buildKey(String deviceId, String catKey) {
        // No separator is used: deviceId "d1" and catKey "c2" give "d1c2".
        return deviceId + catKey;
    }

    public Category() {
    }

    public Category(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public Category(String deviceId, String categoryKey, String label) {
        this.deviceId = deviceId;
        this.categoryKey = categoryKey;
        this.label = label;
    }

    private void checkAttached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Used internally by greenDAO.
     */
    public void attachSession(DaoSession session) {
        // Passing null detaches the entity: persist, update and delete then throw DaoException.
        daoSession = session;
        myDao = daoSession != null ? daoSession.getCategoryDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void persist() {
        checkAttached();
        myDao.delete(this);
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Content getDevice() {
        String valueKey = deviceId;
        String cacheKey = resolvedDeviceId;
        // The lookup reruns when the cached key is null or is not the same String instance as
        // deviceId. A null deviceId is looked up on every call.
        if (cacheKey == null || cacheKey != valueKey) {
            checkAttached();
            ContentDao daoToResolve = daoSession.getContentDao();
            Content resolvedValue = daoToResolve.load(valueKey);
            synchronized (this) {
                device = resolvedValue;
                resolvedDeviceId = valueKey;
            }
        }
        return device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        checkAttached();
        myDao.update(this);
    }

    @Override
    protected void updateRelations() {

    }

    @Override
    public void save() {

        // updateRelations has no body here. The row is written before listeners are notified.
        updateRelations();

        persist();

        saveSubject.send(this, this);
    }

    /**
     * Device, deviceId and the cache key change together under one lock, so getDevice skips the
     * lookup until deviceId changes. Passing null clears the key.
     */
    public void setDevice(Content device) {
        synchronized (this) {
            // Set
            this.device = device;

            // Set FK
            deviceId = device == null ? null : device.getId();

            // Update cache
            resolvedDeviceId = deviceId;
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        checkAttached();
        myDao.delete(this);
    }
}
