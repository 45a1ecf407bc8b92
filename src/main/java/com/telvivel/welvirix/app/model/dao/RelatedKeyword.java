package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

/**
 * A keyword with a category, attached to an appliance by haId. The appliance loads lazily and is
 * cached with the haId it was loaded for.
 */
public class RelatedKeyword extends BaseEntity<RelatedKeyword> {

    private Content appliance;

    private String haId;
    private String category;
    private String keyword;

    private transient WelviRixDaoSession daoSession;

    private transient String applianceKey;

    /** Used for active entity operations. */
    private transient RelatedKeywordDao myDao;

    public RelatedKeyword(String haId, String category,
            String keyword)
    {
        this.haId = haId;
        this.category = category;
        this.keyword = keyword;
    }

    public RelatedKeyword()
    {
    }

    public RelatedKeyword(String category)
    {
        this.category = category;
    }

    private void checkDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        // Listeners hear of the change only after delete returns. A detached entity throws
        // DaoException before any notification.
        delete();
        changeSubject.send(this, this);
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void delete() {
        checkDetached();
        myDao.delete(this);
    }

    /**
     * Refreshes this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void refresh() {
        checkDetached();
        myDao.refresh(this);
    }

    /**
     * Updates this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void update() {
        checkDetached();
        myDao.update(this);
    }

    public Content getAppliance() {
        // Copied once so the query and applianceKey use the same haId even if setHaId runs
        // concurrently.
        String __key = this.haId;
        // reload when the foreign key changed since the last load
        if (applianceKey == null || applianceKey != __key) {
            checkDetached();
            // The query runs outside the lock. The synchronized block keeps appliance and
            // applianceKey consistent with each other.
            Content applianceNew = daoSession.getContentDao().load(__key);
            synchronized (this) {
                appliance = applianceNew;
                applianceKey = __key;
            }
        }
        return appliance;
    }

    public void setAppliance(Content appliance) {
        synchronized (this) {
            this.appliance = appliance;
            // A null appliance also clears haId. The matching applianceKey lets the next
            // getAppliance skip the query.
            haId = appliance == null ? null : appliance.getId();
            applianceKey = haId;
        }
    }


    public String getHaId() {
        return this.haId;
    }


    @Override
    protected void updateRelations() {
    }

    public void setHaId(String haId) {
        this.haId = haId;
    }


    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void attachDaoSession(WelviRixDaoSession aDaoSession)
    {
        daoSession = aDaoSession;
        // Null detaches the entity, so DAO calls then throw DaoException.
        myDao = aDaoSession != null ? aDaoSession.getRelatedKeywordDao() : null;
    }



}
