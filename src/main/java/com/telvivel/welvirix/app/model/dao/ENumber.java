/*
 * An entity that attaches a label to an enum key for one Content device, referenced by deviceId.
 * attachSession wires in the session and its ENumber DAO. getDevice loads the Content through the
 * session's ContentDao on first access and caches it against the key it used. setDevice fills the
 * object, the key and the cache together, while setDeviceId changes only the key.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class ENumber extends BaseEntity<ENumber> {

    private String enumKey;

    private String deviceId;

    private String label;

    private Content device;

    private transient DaoSession daoSession;

    private transient ENumberDao myDao;

    private transient String resolvedDeviceId;

    // --- constructor ---

    public ENumber(String enumKey) {
        this.enumKey = enumKey;
    }

    public ENumber() {
    }

    /**
     * Takes deviceId before enumKey, the reverse of the field order.
     */
    public ENumber(String deviceId, String enumKey, String label) {
        this.enumKey = enumKey;
        this.deviceId = deviceId;
        this.label = label;
    }

    private void checkAttached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {

        persist();

        saveSubject.send(this, this);
    }

    @Override
    protected void updateRelations() {

    }

    /**
     * A null device clears deviceId and the cache key; otherwise the key is device.getId().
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

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnumKey(String enumKey) {
        this.enumKey = enumKey;
    }

    /**
     * Used internally by greenDAO.
     */
    public void attachSession(DaoSession session) {
        daoSession = session;
        // Passing null clears myDao as well, so the DAO-backed methods then throw DaoException
        // from checkAttached.
        myDao = daoSession != null ? daoSession.getENumberDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void persist() {
        checkAttached();
        myDao.delete(this);
    }

    /** To-one relationship, resolved on first access. */
    public Content getDevice() {
        String valueKey = deviceId;
        String cacheKey = resolvedDeviceId;
        // Reloads when nothing is cached or the cached key is not the same String reference as
        // deviceId; a null deviceId is passed to load unchanged.
        if (cacheKey == null || cacheKey != valueKey) {
            checkAttached();
            ContentDao daoToResolve = daoSession.getContentDao();
            // The load happens outside the synchronized block, and the block then sets device and
            // its key together.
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

    public String getLabel() {
        return label;
    }

    public String getEnumKey() {
        return enumKey;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        checkAttached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        checkAttached();
        myDao.delete(this);
    }
}
