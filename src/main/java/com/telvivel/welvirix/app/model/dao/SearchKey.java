package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class SearchKey extends BaseEntity<SearchKey> {

    private String ownerId;
    private String keyName;
    private String keyValue;
    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;

    /** Used for active entity operations. */
    private transient SearchKeyDao dao;

    private Content owner;
    private transient String cachedOwnerId;

    public SearchKey() {
    }

    public SearchKey(String keyName) {
        this.keyName = keyName;
    }

    public SearchKey(String ownerId, String keyName, String keyValue) {
        this.ownerId = ownerId;
        this.keyName = keyName;
        this.keyValue = keyValue;
    }

    /** Binds this entity to the given session; a null session detaches it. */
    public void attach(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = daoSession != null ? daoSession.getSearchKeyDao() : null;
    }

    /** Convenient call for {@link SearchKeyDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        checkAttached();
        dao.update(this);
    }

    /** To-one relationship, resolved on first access. */
    public Content getOwner() {
        String __key = this.ownerId;
        // Reloads when nothing is cached or ownerId is not the same String instance as the cached
        // key. A null ownerId never counts as cached, so every call queries again. A cached owner
        // is returned without checking attachment.
        if (cachedOwnerId == null || cachedOwnerId != __key) {
            checkAttached();
            final ContentDao targetDao = daoSession.getContentDao();
            Content ownerNew = targetDao.load(__key);
            // Owner and its key are written together under the lock so setOwner cannot slip in
            // between them.
            synchronized (this) {
                owner = ownerNew;
                cachedOwnerId = __key;
            }
        }
        return owner;
    }

    /**
     * Sets the id and cache key from the given owner, so the next getOwner returns it without a
     * query; null clears all three.
     */
    public void setOwner(Content owner) {
        synchronized (this) {
            this.owner = owner;
            ownerId = owner == null ? null : owner.getId();
            cachedOwnerId = ownerId;
        }
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Leaves the cached owner in place; getOwner reloads on its next call when the key changed.
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    /**
     * No relations are saved here. The save event fires only if delete did not throw.
     */
    @Override
    public void save() {
        delete();
        saveSubject.send(this, this);
    }

    @Override
    protected void updateRelations() {

    }

    /** Convenient call for {@link SearchKeyDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        checkAttached();
        dao.refresh(this);
    }

    /**
     * Entity must attached to an entity context.
     */
    public void delete() {
        checkAttached();
        dao.delete(this);
    }

    /**
     * Throws DaoException until attach was called with a non-null session, and again after
     * attach(null).
     */
    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
