package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

/**
 * Entity linking an appliance (haId) to object-recognition settings (settingsId). Both related
 * objects load lazily and are cached together with the id they were loaded for.
 */
public class MiriVelSettingsAdvice extends BaseEntity<MiriVelSettingsAdvice> {

    /**
     * Transient, so Java serialization drops the session, the DAO and the cache keys. A
     * deserialized copy acts detached until attachDaoSession runs again.
     */
    private transient WelviRixDaoSession daoSession;
    private transient String applianceKey;
    private Content appliance;
    private String haId;
    private Boolean enabled;
    private MiriVelSettings settings;
    private String settingsId;
    private String name;
    private transient String settingsKey;
    private transient MiriVelSettingsAdviceDao myDao;

    public MiriVelSettingsAdvice(String haId, String settingsId, String name, Boolean enabled) {
        this.haId = haId;
        this.settingsId = settingsId;
        this.name = name;
        this.enabled = enabled;
    }

    public MiriVelSettingsAdvice() {
    }

    public MiriVelSettingsAdvice(String name) {
        this.name = name;
    }

    /**
     * Guards every DAO call so a detached entity fails with DaoException instead of a
     * NullPointerException on myDao.
     */
    private void checkDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getSettingsId() {
        return this.settingsId;
    }

    public void setSettingsId(String settingsId) {
        this.settingsId = settingsId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getHaId() {
        return this.haId;
    }

    public void setHaId(String haId) {
        this.haId = haId;
    }

    public MiriVelSettings getSettings() {
        // Copied once so the id queried and the id stored in settingsKey are the same value even
        // if setSettingsId runs meanwhile.
        String settingsId = this.settingsId;
        // reload when the foreign key changed since the last load
        if (settingsKey == null || settingsKey != settingsId) {
            checkDetached();
            // The query runs outside the lock. Only the two assignments below are synchronized, so
            // settings and settingsKey change together.
            MiriVelSettings settingsNew = daoSession.getMiriVelSettingsDao().load(settingsId);
            synchronized (this) {
                settings = settingsNew;
                settingsKey = settingsId;
            }
        }
        return settings;
    }

    public void setSettings(MiriVelSettings settings) {
        synchronized (this) {
            this.settings = settings;
            // A null settings also clears settingsId. Setting settingsKey here lets the next
            // getSettings return this object without a query.
            settingsId = settings == null ? null : settings.getAdvicesKey();
            settingsKey = settingsId;
        }
    }


    @Override
    protected void updateRelations() {
    }

    /**
     * Joins the two strings with no separator: ("HA1", "S2") gives "HA1S2", and a null part is
     * written as "null".
     */
    public static String buildKey(String haId, String settingsId) {
        return haId + settingsId;
    }

    @Override
    public void save() {
        // delete throws DaoException when detached, so listeners are notified only after a
        // successful delete.
        updateRelations();
        delete();
        changeSubject.send(this, this);
    }

    private static Boolean extractEnabled(Event2 event) {
        // Reads enabled from the event's value, not from this. That value has to be an
        // MiriVelSettingsAdvice or the cast throws ClassCastException.
        return ((MiriVelSettingsAdvice) event.getValue()).getEnabled();
    }

    private Observable<Boolean> createEnabledObservable() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(MiriVelSettingsAdvice::extractEnabled);
    }

    public Observable<Boolean> getEnabledObservable() {
        return cache.cache("MiriVelSettingsAdvice.getEnabledObservable", this::createEnabledObservable).distinctUntilChanged();
    }

    public void attachDaoSession(WelviRixDaoSession aDaoSession)
    {
        daoSession = aDaoSession;
        // Passing null detaches the entity. Later delete, refresh, update and relation loads then
        // throw DaoException.
        myDao = aDaoSession != null ? aDaoSession.getMiriVelSettingsAdviceDao() : null;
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
        String haId = this.haId;
        // reload when the foreign key changed since the last load
        if (applianceKey == null || applianceKey != haId) {
            checkDetached();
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
            haId = appliance == null ? null : appliance.getId();
            applianceKey = haId;
        }
    }
}
