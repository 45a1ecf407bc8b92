package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Key/value pair linked to a Content through foodInfoId.
 */
public class FeatureKey extends com.telvivel.welvirix.app.model.dao.BaseEntity<com.telvivel.welvirix.app.model.dao.FeatureKey>  {

    private transient String foodInfoIdCache;
    private Content foodInfo;
    private String keyName;

    private String foodInfoId;
    private String keyValue;


    /**
     * Attaches this entity to a DAO session; a null session detaches it.
     *
     * @param session the DAO session.
     */
    public void setDaoSession(final DaoSession session) {
        this.session = session;
        dao = session != null ? session.getFeatureKeyDao() : null;
    }


    /**
     * foodInfoId stays null, so getFoodInfo looks up a null key on every call.
     */
    public FeatureKey(String keyName) {
        this.keyName = keyName;
    }


    public FeatureKey(String foodInfoId, String keyName, String keyValue) {
        this.foodInfoId = foodInfoId;
        this.keyName = keyName;
        this.keyValue = keyValue;
    }


    public FeatureKey() {
    }


    public String getKeyName() {
        return this.keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getFoodInfoId() {
        return this.foodInfoId;
    }

    public void setFoodInfoId(String foodInfoId) {
        this.foodInfoId = foodInfoId;
    }

    public String getKeyValue() {
        return this.keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Content getFoodInfo() {
        String __key = this.foodInfoId;
        // The comparison is by reference, so a different String instance with the same text
        // reloads the Content.
        if (foodInfoIdCache == null || foodInfoIdCache != __key) {
            assertAttached();
            final ContentDao targetDao = session.getContentDao();
            final Content foodInfoNew = targetDao.load(__key);
            // The load ran outside the lock; the object and its cache key are stored together so
            // they always match.
            synchronized (this) {
                foodInfo = foodInfoNew;
                foodInfoIdCache = __key;
            }
        }
        return foodInfo;
    }

    public void setFoodInfo(Content foodInfo) {
        synchronized (this) {
            this.foodInfo = foodInfo;
            // The id comes from Content.getId, and ContentDao.load receives this value.
            foodInfoId = foodInfo == null ? null : foodInfo.getId();
            foodInfoIdCache = foodInfoId;
        }
    }

    /**
     * Convenient call for refreshing this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void refresh() {
        assertAttached();
        dao.refresh(this);
    }

    /**
     * Convenient call for updating this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void update() {
        assertAttached();
        dao.update(this);
    }

    /**
     * Convenient call for deleting this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void delete() {
        assertAttached();
        dao.delete(this);
    }

    /**
     * Cached DAO session for DAO access.
     */
    private transient DaoSession session;

    /**
     * Type specific DAO.
     */
    private transient FeatureKeyDao dao;


    private void assertAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void updateRelations() {
    }

    @Override
    public void save() {
        // updateRelations is empty and not called here; only the DAO call and the notification
        // run.
        delete();

        saveSubject.send(this, this);
    }


}
