/*
 * Stores per-location settings: an enabled flag, a notification flag, a location appliance id and
 * an advices key that groups a to-many list of MiriVelSettingsAdvice rows. The location resolves
 * lazily with a cached-id check. The advice list loads once through queryByAdvicesKey and stays
 * until clearAdvices. Saving writes the advices first, then deletes this row and publishes it. The
 * three observables start with the current value, re-read it on change events and skip repeats.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class MiriVelSettings extends com.telvivel.welvirix.app.model.dao.BaseEntity<com.telvivel.welvirix.app.model.dao.MiriVelSettings> {


    /**
     * Id the location object was last loaded or set for; it starts null, so the first getLocation
     * call queries.
     */
    private transient String locationIdCache;

    private List<MiriVelSettingsAdvice> advices;
    private HomeAppliance2 location;
    private String locationId;

    /**
     * Key shared with the advice rows, which getAdvices queries by. Changing it does not reload a
     * list already held until clearAdvices is called.
     */
    private String advicesKey;
    /**
     * Boxed flags that stay null until set; the flag observables then emit null.
     */
    private Boolean enabled;
    private Boolean notificationEnabled;

    /**
     * Attaches this entity to a DAO session; a null session detaches it.
     *
     * @param session the DAO session.
     */
    public void setDaoSession(final DaoSession session) {
        this.session = session;
        dao = session != null ? session.getMiriVelSettingsDao() : null;
    }


    public MiriVelSettings(String advicesKey) {
        this.advicesKey = advicesKey;
    }


    public MiriVelSettings(String locationId, String advicesKey, Boolean enabled, Boolean notificationEnabled) {
        this.locationId = locationId;
        this.advicesKey = advicesKey;
        this.enabled = enabled;
        this.notificationEnabled = notificationEnabled;
    }


    public MiriVelSettings() {
    }


    public String getAdvicesKey() {
        return this.advicesKey;
    }


    public void setAdvicesKey(String advicesKey) {
        this.advicesKey = advicesKey;
    }


    public String getLocationId() {
        return this.locationId;
    }


    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }


    public Boolean getEnabled() {
        return this.enabled;
    }


    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }


    public Boolean getNotificationEnabled() {
        return this.notificationEnabled;
    }


    public void setNotificationEnabled(Boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }


    /**
     * To-many relationship, load on first access
     */
    public List<MiriVelSettingsAdvice> getAdvices() {
        // Double-checked load: the query runs unlocked, and the re-check inside the lock keeps
        // whichever list was stored first if two threads race, so all callers see one list
        // instance.
        if (advices == null) {
            assertAttached();
            final MiriVelSettingsAdviceDao targetDao = session.getMiriVelSettingsAdviceDao();
            // A null advicesKey is passed to the DAO query as is.
            final List<MiriVelSettingsAdvice> advicesNew = targetDao.queryByAdvicesKey(advicesKey);
            synchronized (this) {
                if (advices == null) {
                    advices = advicesNew;
                }
            }
        }
        return advices;
    }


    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void clearAdvices() {
        this.advices = null;
    }


    /**
     * To-one relationship, resolved on first access.
     */
    public HomeAppliance2 getLocation() {
        String __key = this.locationId;
        // Reloads when the cache is null or holds a different id object than locationId; a null
        // locationId therefore queries on every call.
        if (locationIdCache == null || locationIdCache != __key) {
            assertAttached();
            final HomePrilaBexDao targetDao = session.getHomePrilaBexDao();
            final HomeAppliance2 locationNew = targetDao.load(__key);
            synchronized (this) {
                location = locationNew;
                locationIdCache = __key;
            }
        }
        return location;
    }


    public void setLocation(HomeAppliance2 location) {
        synchronized (this) {
            this.location = location;
            // The appliance key becomes locationId, the id HomePrilaBexDao.load receives later.
            locationId = location == null ? null : location.getApplianceKey();
            locationIdCache = locationId;
        }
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
     * Convenient call for refreshing this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void refresh() {
        assertAttached();
        dao.refresh(this);
    }


    private void assertAttached() {
        // setDaoSession sets dao and session together, so passing this check also makes session
        // usable.
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void updateRelations() {
        // getAdvices may query first, so a detached instance whose list is not loaded throws
        // DaoException here before anything is saved.
        saveEntities(session.getMiriVelSettingsAdviceDao(), getAdvices());
    }

    @Override
    public void save() {
        // Advices are saved before this row is deleted and the settings are sent on saveSubject;
        // delete asserts attachment as well.
        updateRelations();
        delete();

        saveSubject.send(this, this);
    }

    private static List<MiriVelSettingsAdvice> readAdvices(Event2<MiriVelSettings> event) {
        return event.<MiriVelSettings>getValue().getAdvices();
    }

    private Observable<List<MiriVelSettingsAdvice>> createAdvicesObservable() {
        final Event2<MiriVelSettings> dataLoadEvent = Event2.of(this, this);

        // getAdvices returns the same list instance until clearAdvices, and a list equals itself.
        // A change event without a clear is therefore dropped by distinctUntilChanged, even if the
        // list's contents changed.
        return getChangeSubject().getObservable().startWith(dataLoadEvent).map(eventValueResolvingEvent -> readAdvices(eventValueResolvingEvent)).distinctUntilChanged();
    }

    private static Boolean readEnabled(Event2<MiriVelSettings> event) {
        return event.<MiriVelSettings>getValue().getEnabled();
    }

    private Observable<Boolean> createEnabledObservable() {
        final Event2<MiriVelSettings> dataLoadEvent = Event2.of(this, this);

        // Starts with the current flag, then reads it from each event's value. Repeats are
        // dropped, so true followed by true emits once.
        return getChangeSubject().getObservable().startWith(dataLoadEvent).map(eventValueResolvingEvent -> readEnabled(eventValueResolvingEvent)).distinctUntilChanged();
    }

    private static Boolean readNotificationEnabled(Event2<MiriVelSettings> event) {
        return event.<MiriVelSettings>getValue().getNotificationEnabled();
    }

    private Observable<Boolean> createNotificationEnabledObservable() {
        final Event2<MiriVelSettings> dataLoadEvent = Event2.of(this, this);

        return getChangeSubject().getObservable().startWith(dataLoadEvent).map(eventValueResolvingEvent -> readNotificationEnabled(eventValueResolvingEvent)).distinctUntilChanged();
    }


    /**
     * Cached DAO session for DAO access.
     */
    private transient DaoSession session;

    /**
     * Type specific DAO.
     */
    private transient MiriVelSettingsDao dao;


    public Observable<List<MiriVelSettingsAdvice>> getAdvicesListObservable() {
        // No extra filter here; repeat filtering already sits inside the factory stream.
        return cache.cache("MiriVelSettings.getAdvicesListObservable", () -> createAdvicesObservable());
    }

    public Observable<Boolean> getEnabledObservable() {
        return cache.cache("MiriVelSettings.getEnabledObservable", () -> createEnabledObservable());
    }

    public Observable<Boolean> getNotificationEnabledObservable() {
        return cache.cache("MiriVelSettings.getNotificationEnabledObservable", () -> createNotificationEnabledObservable());
    }
}
