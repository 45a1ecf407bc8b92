/*
 * Persists a home appliance record through greenDAO, with two to-one relations: a NestFeature home
 * and a HomeAppliance2 type. Each relation is stored as an id plus a transient key naming the id
 * its cached object was loaded for. getHome and getApplianceType reload through the attached
 * DaoSession when that key is null or not the same String instance as the id. setHome and
 * setApplianceType set object, id and key together under the instance lock. insert, update,
 * delete, save and any reload require attachDaoSession with a non-null session first.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class NestHomeAppliance extends BaseEntity<NestHomeAppliance> {

    private String id;
    private String name;
    private Boolean active;
    private String homeId;
    private String applianceTypeId;
    private NestFeature home;
    private HomeAppliance2 applianceType;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient NestHomeApplianceDao nestHomeApplianceDao;
    /**
     * Id that the cached home was last loaded or set for; getHome compares it with homeId by
     * reference.
     */
    private transient String homeIdKey;
    /**
     * Same role as homeIdKey, but for applianceType and applianceTypeId.
     */
    private transient String applianceTypeIdKey;

    public NestHomeAppliance() {
    }

    public NestHomeAppliance(String homeId, String applianceTypeId, String id, String name, Boolean active) {
        this.homeId = homeId;
        this.applianceTypeId = applianceTypeId;
        this.id = id;
        this.name = name;
        this.active = active;
    }

    public NestHomeAppliance(String id) {
        this.id = id;
    }

    /**
     * Leaves applianceTypeIdKey as it is, so getApplianceType reloads next time unless the same
     * String instance is passed.
     */
    public void setApplianceTypeId(String applianceTypeId) {
        this.applianceTypeId = applianceTypeId;
    }

    /**
     * Joins the parts with hyphens: homeKey "h1" and applianceType "t2" give
     * "NestHomeAppliancePrimary-h1-t2"; a null part appears as the text "null".
     */
    public static String createPrimaryKey(String homeKey, String applianceType) {
        return "NestHomeAppliancePrimary-" + homeKey + "-" + applianceType;
    }

    public String getName() {
        return name;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Observable<Boolean> getActiveObservable() {
        // Emits active once at subscription and then on every change event, with no filtering of
        // repeated values.
        return cache.cache("NestHomeAppliance.getActiveObservable", this::observeActiveValue);
    }

    public void setApplianceType(HomeAppliance2 applianceType) {
        synchronized (this) {
            this.applianceType = applianceType;
            applianceTypeId = applianceType == null ? null : applianceType.getApplianceKey();
            applianceTypeIdKey = applianceTypeId;
        }
    }

    /** Deletes the entity and notifies observers of this entity. */
    @Override
    public void save() {
        // save requires attachment because it calls delete. Observers are notified after the
        // delete.
        this.delete();
        saveSubject.send(this, this);
    }

    public void setName(String name) {
        this.name = name;
    }

    private Observable observeActiveValue() {
        return getChangeSubject().getObservable()
                .startWith(Event2.of(this, this))
                .map(NestHomeAppliance::resolveActive);
    }
    private static Boolean resolveActive(Event2 event2) {
        NestHomeAppliance nestHomeAppliance = (NestHomeAppliance) event2.getValue();
        return nestHomeAppliance.getActive();
    }

    /**
     * No related entities are saved alongside this one.
     */
    @Override
    protected void updateRelations() {
    }

    /** Entity must be attached to an entity context. */
    public void update() {
        checkAttached();
        nestHomeApplianceDao.update(this);
    }
    public void setHome(NestFeature home) {
        synchronized (this) {
            this.home = home;
            homeId = home == null ? null : home.getFeatureKey();
            homeIdKey = homeId;
        }
    }

    /** Entity must be attached to an entity context. */
    public void insert() {
        checkAttached();
        nestHomeApplianceDao.insert(this);
    }

    /** To-one relationship, resolved on first access. */
    public HomeAppliance2 getApplianceType() {
        String __key = this.applianceTypeId;
        // Reference comparison: an equal id held in another String instance still reloads, and a
        // null id reloads on every call. The type is loaded through getHomePrilaBexDao.
        if (applianceTypeIdKey == null || applianceTypeIdKey != __key) {
            checkAttached();
            HomePrilaBexDao targetDao = daoSession.getHomePrilaBexDao();
            HomeAppliance2 applianceTypeNew = targetDao.load(__key);
            synchronized (this) {
                applianceType = applianceTypeNew;
                applianceTypeIdKey = __key;
            }
        }
        return applianceType;
    }

    public Boolean getActive() {
        return this.active;
    }

    public String getApplianceTypeId() {
        return this.applianceTypeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** To-one relationship, resolved on first access. */
    public NestFeature getHome() {
        String __key = this.homeId;
        if (homeIdKey == null || homeIdKey != __key) {
            checkAttached();
            NestFeatureDao targetDao = daoSession.getNestFeatureDao();
            NestFeature homeNew = targetDao.load(__key);
            synchronized (this) {
                home = homeNew;
                homeIdKey = __key;
            }
        }
        return home;
    }

    /**
     * Leaves homeIdKey untouched, so the next getHome reloads unless the same String instance is
     * passed.
     */
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getHomeId() {
        return this.homeId;
    }

    /** Entity must be attached to an entity context. */
    public void delete() {
        checkAttached();
        nestHomeApplianceDao.delete(this);
    }

    public String getId() {
        return this.id;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        nestHomeApplianceDao = daoSession != null ? daoSession.getNestHomeApplianceDao() : null;
    }

    private void checkAttached() {
        // Attachment is judged by the DAO field alone; attachDaoSession(null) clears that field.
        if (nestHomeApplianceDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
