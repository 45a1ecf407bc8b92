package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Join entity linking an appliance (haId) to a Vib (contentId). Both sides load lazily and are
 * cached with the key they were loaded for.
 */
public class ContentVib extends BaseEntity<ContentVib>
{
    private Long id;

    private transient WelviRixDaoSession daoSession;

    private transient String applianceKey;

    private Content appliance;

    private transient String contentKey;

    private Vib content;

    private String haId;

    private String contentId;

    /** Used for active entity operations. */
    private transient ContentVibDao myDao;

    public ContentVib(String haId, String contentId, Long id) {
        this.haId = haId;
        this.contentId = contentId;
        this.id = id;
    }

    public ContentVib() {
    }

    public ContentVib(Long id) {
        this.id = id;
    }

    private void checkDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        delete();
        // Listeners are notified only after delete returns. A detached entity throws DaoException
        // first.
        changeSubject.send(this, this);
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void delete()
    {
        checkDetached();
        myDao.delete(this);
    }

    /**
     * Refreshes this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void refresh()
    {
        checkDetached();
        myDao.refresh(this);
    }

    /**
     * Updates this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void update()
    {
        checkDetached();
        myDao.update(this);
    }

    public Content getAppliance() {
        // Copied once so the query and applianceKey use the same haId even if setHaId runs
        // concurrently.
        String haId = this.haId;
        // reload when the foreign key changed since the last load
        if(applianceKey == null || applianceKey != haId) {
            checkDetached();
    // The query runs outside the lock. Only the paired assignments are synchronized.
    Content applianceNew = daoSession.getContentDao().load(haId);
    synchronized (this) {
        appliance = applianceNew;
        applianceKey = haId;
    }
}
        return appliance;
    }

    public void setAppliance(Content appliance) {
        synchronized (this) {
            this.appliance = appliance;
            // A null appliance also clears haId. The matching key lets the next getAppliance skip
            // the query.
            haId = appliance == null ? null : appliance.getId();
            applianceKey = haId;
        }
    }

    public String getHaId() {
        return this.haId;
    }

    public void setHaId(String haId) {
        this.haId = haId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Vib getContent() {
        // Copied once so the query and contentKey agree even if setContentId runs meanwhile.
        String contentId = this.contentId;
        // reload when the foreign key changed since the last load
        if (contentKey == null || contentKey != contentId) {
            checkDetached();
            Vib contentNew = daoSession.getVibDao().load(contentId);
            synchronized (this) {
                content = contentNew;
                contentKey = contentId;
            }
        }
        return content;
    }

    public void setContent(Vib content) {
        synchronized (this) {
            this.content = content;
            // The Vib's vibration id becomes contentId, and null clears it. contentKey is set so
            // the next getContent skips the query.
            contentId = content == null ? null : content.getVibrationId();
            contentKey = contentId;
        }
    }

    public String getContentId() {
        return this.contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void attachDaoSession(WelviRixDaoSession aDaoSession)
    {
        daoSession = aDaoSession;
        // Null detaches the entity, so later DAO calls throw DaoException.
        myDao = aDaoSession != null ? aDaoSession.getContentVibDao() : null;
    }

    @Override
    protected void updateRelations() {
        // do nothing
    }
}
