/*
 * Holds one stored record with a key, name, value, category and an optional parent record of the
 * same type. attachSession supplies the session and the DAO. The insert, update and delete methods
 * go through that DAO, and so does the one-time parent refresh in getParent. Each of them throws
 * DaoException while the entity is detached. save removes the row through the DAO and then
 * publishes this entity on the inherited saveSubject.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class GlobalAsset extends BaseEntity<GlobalAsset> {

    private String key;

    private String name;

    private String value;

    private String category;

    private GlobalAsset parent;

    /**
     * Only the key is set; the other fields stay null, and the entity stays detached until
     * attachSession runs.
     */
    public GlobalAsset(String key) {
        this.key = key;
    }

    public GlobalAsset(String key, String name, String value, String category) {
        this.key = key;
        this.name = name;
        this.value = value;
        this.category = category;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Starts false, so the first getParent call refreshes a parent that was not set through
     * setParent. setParent sets it true, which means the object passed there is never overwritten
     * by a refresh.
     */
    private transient boolean parent__refreshed;

    /** Used for active entity operations. */
    private transient GlobalAssetDao myDao;

    public GlobalAsset() {
    }

    /**
     * myDao is non-null only after attachSession with a non-null session, so every DAO operation
     * here checks it first.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * To-one relationship, refreshed from the database on first access.
     */
    public GlobalAsset getParent() {
        // A null parent is returned without any database access. Otherwise the parent's columns
        // are reloaded in place once, which needs an attached entity.
        if (parent != null && !parent__refreshed) {
            __throwIfDetached();
            GlobalAssetDao targetDao = daoSession.getGlobalAssetDao();
            targetDao.refresh(parent);
            parent__refreshed = true;
        }
        return parent;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /** Used for direct (untracked) access to to-one relationship field. */
    public GlobalAsset getParentIfLoaded()  {
        return parent;
    }

    public void setParent(GlobalAsset parent) {
        // Both fields change under this object's lock, so the new parent and its refreshed flag
        // are set together.
        synchronized (this)  {
            this.parent = parent;
            parent__refreshed = true;
        }
    }


    @Override
    protected void updateRelations() {
        // No relations saved
    }

    public void deleteFromDao() {
        __throwIfDetached();
        myDao.delete(this);
    }

    public void updateInDao() {
        __throwIfDetached();
        myDao.update(this);
    }

    public void attachSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, and every later DAO call or parent refresh then throws
        // DaoException.
        myDao = (daoSession != null) ? daoSession.getGlobalAssetDao() : null;
    }

    @Override
    public void save() {
        // Throws DaoException before anything is sent when the entity is detached; otherwise the
        // entity is passed as both arguments of send.
        deleteFromDao();
        saveSubject.send(this, this);
    }

    public void insertIntoDao() {
        __throwIfDetached();
        myDao.insert(this);
    }

}
