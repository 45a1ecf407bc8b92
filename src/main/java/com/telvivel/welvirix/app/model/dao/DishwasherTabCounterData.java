/*
 * Keeps a dishwasher's tab counter settings (stock, capacity, warning threshold and an on/off
 * flag) and links them to a HomeAppliance2 through applianceId. Three observables expose
 * availableTabs, tabsCounterEnabled and lackThreshold. Each starts with the current entity, then
 * maps every event of the base class change subject to that field's value, and is requested from
 * the base cache under its own key. attachToSession provides the DAO that the persistence methods
 * and getAppliance depend on; without it they throw DaoException.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class DishwasherTabCounterData extends BaseEntity<DishwasherTabCounterData> {

    private HomeAppliance2 appliance;
    private String primaryKey;
    private String applianceId;
    private Boolean tabsCounterEnabled;
    private Integer availableTabs;
    private Integer capacity;
    private String name;
    private Integer lackThreshold;

    /**
     * Casts the event value, so every event on the change subject must carry a
     * DishwasherTabCounterData or a ClassCastException follows.
     */
    private static Integer readAvailableTabs(Event2 event) {
        return ((DishwasherTabCounterData) event.getValue()).getAvailableTabs();
    }

    public Observable<Integer> getAvailableTabsObservable() {
        // Each of the three observable getters passes its own key string to cache.cache, so the
        // keys must stay distinct between them.
        return cache.cache("DishwasherTabCounterData.getAvailableTabsObservable", () -> queryAvailableTabs());
    }

    private Observable<Integer> queryAvailableTabs() {
        // startWith emits the present entity first, so a subscriber gets the current value at once
        // and then one value per change event. For example, with availableTabs at 12, the first
        // value seen is 12.
        return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(e -> readAvailableTabs(e));
    }

    private static Boolean readTabsCounterEnabled(Event2 event) {
        // Reads the field directly, giving the same value as getTabsCounterEnabled.
        return ((DishwasherTabCounterData) event.getValue()).tabsCounterEnabled;
    }

    public Observable<Boolean> getTabsCounterEnabledObservable() {
        return cache.cache("DishwasherTabCounterData.getTabsCounterEnabledObservable", () -> queryTabsCounterEnabled());
    }

    private Observable<Boolean> queryTabsCounterEnabled() {
        // Built the same way as the available-tabs stream: current entity first, then one mapped
        // value per change event.
        return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(e -> readTabsCounterEnabled(e));
    }

    private static Integer readTabsLackThreshold(Event2 event) {
        return ((DishwasherTabCounterData) event.getValue()).getLackThreshold();
    }

    public Observable<Integer> getTabsLackThresholdObservable() {
        return cache.cache("DishwasherTabCounterData.getTabsLackThresholdObservable", () -> queryTabsLackThreshold());
    }

    private Observable<Integer> queryTabsLackThreshold() {
        // Emits the current lackThreshold immediately, then the threshold carried by each later
        // change event.
        return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(e -> readTabsLackThreshold(e));
    }

    public DishwasherTabCounterData() {
    }

    public DishwasherTabCounterData(String applianceId, String primaryKey, Boolean tabsCounterEnabled, Integer availableTabs, String name, Integer lackThreshold, Integer capacity) {
        this.applianceId = applianceId;
        this.primaryKey = primaryKey;
        this.tabsCounterEnabled = tabsCounterEnabled;
        this.availableTabs = availableTabs;
        this.name = name;
        this.lackThreshold = lackThreshold;
        this.capacity = capacity;
    }

    public DishwasherTabCounterData(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Takes a DaoSession, unlike the WelviRixDaoSession used by the wiki and tip entities; null
     * detaches the entity.
     */
    public void attachToSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.dishwasherTabCounterDataDao = daoSession != null ? daoSession.getDishwasherTabCounterDataDao() : null;
    }

    public void refresh() {
        if (this.dishwasherTabCounterDataDao != null) {
            this.dishwasherTabCounterDataDao.refresh(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    @Override // com.telvivel.welvirix.app.model.dao.BaseEntity
    protected void updateRelations() {
    }

    public void update() {
        if (this.dishwasherTabCounterDataDao != null) {
            this.dishwasherTabCounterDataDao.update(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    public void delete() {
        if (this.dishwasherTabCounterDataDao != null) {
            this.dishwasherTabCounterDataDao.delete(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    /**
     * No relations are written first here, since updateRelations is empty. Listeners are told only
     * after delete returns, so a detached entity throws before notifying.
     */
    @Override // com.telvivel.welvirix.app.model.dao.BaseEntity
    public void save() {
        delete();
        saveSubject.send(this, this);
    }

    /**
     * Transient state declared after the methods: the key the cached appliance was resolved for,
     * the DAO and the session.
     */
    private transient String appliance__resolvedKey;
    private transient DishwasherTabCounterDataDao dishwasherTabCounterDataDao;
    private transient DaoSession daoSession;

    public Integer getAvailableTabs() {
        return this.availableTabs;
    }

    public Integer getCapacity() {
        return this.capacity;
    }

    public String getName() {
        return this.name;
    }

    // Loads the appliance lazily and reloads it whenever the foreign key was reassigned.
    public HomeAppliance2 getAppliance() {
        // Captures the key once, so the loaded appliance and the recorded resolved key always
        // match.
        String __key = this.applianceId;
        // References are compared, so a reassigned applianceId, even with equal contents, triggers
        // a fresh load.
        if (this.appliance__resolvedKey == null || this.appliance__resolvedKey != __key) {
            if (this.dishwasherTabCounterDataDao != null) {
                // The appliance is loaded through the session's getHomePrilaBexDao. The lock below
                // covers only the paired field writes.
                HomeAppliance2 applianceNew = this.daoSession.getHomePrilaBexDao().load(__key);
                synchronized (this) {
                    this.appliance = applianceNew;
                    this.appliance__resolvedKey = __key;
                }
            } else {
                throw new DaoException("Entity is detached from DAO context");
            }
        }
        return this.appliance;
    }

    public void setAppliance(HomeAppliance2 appliance) {
        String str = null;
        // Sets the object, foreign key and resolved key together, so getAppliance returns this
        // object without a load. A null appliance leaves both keys null, so the next getAppliance
        // goes to the DAO.
        synchronized (this) {
            this.appliance = appliance;
            if (appliance == null) {
                str = null;
            } else {
                str = appliance.getApplianceKey();
            }
            this.applianceId = str;
            this.appliance__resolvedKey = str;
        }
    }

    public String getApplianceId() {
        return this.applianceId;
    }

    public Boolean getTabsCounterEnabled() {
        return this.tabsCounterEnabled;
    }

    public Integer getLackThreshold() {
        return this.lackThreshold;
    }

    public String getPrimaryKey() {
        return this.primaryKey;
    }

    /**
     * Changes only the key; the cached appliance is replaced on the next getAppliance call.
     */
    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTabsCounterEnabled(Boolean tabsCounterEnabled) {
        this.tabsCounterEnabled = tabsCounterEnabled;
    }

    /**
     * This setter sends no event itself, so the observables above report the new value only when a
     * change event is sent on the change subject.
     */
    public void setAvailableTabs(Integer availableTabs) {
        this.availableTabs = availableTabs;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    public void setLackThreshold(Integer lackThreshold) {
        this.lackThreshold = lackThreshold;
    }
}
