/*
 * Holds one persisted settings row with an id, a name, two enum fields and a position, tied to a
 * greenDAO session. setDaoSession links the entity to its DAO. Refresh, update, delete and
 * appliance loading all need that link, and throw DaoException when it is missing. The appliance
 * is a to-one relation keyed by this entity's own id. It is loaded lazily and cached together with
 * the key it was loaded for. Two observables emit the current position or setting type at once,
 * then again on each update event.
 */
package com.telvivel.welvirix.app.model.dao;

import com.telvivel.welvirix.app.model.enums.PlacementStatus;
import com.telvivel.welvirix.app.model.enums.RegistrationStatus;

import reactive.bindings.event.EventArgs;

import org.greenrobot.greendao.DaoException;

import rx.Observable;

public class AmazonDashSettings extends AbstractEntity<AmazonDashSettings> {

    private String id;
    private String name;
    private RegistrationStatus settingType;
    private PlacementStatus deviceType;
    private Integer position;
    /**
     * The id value the cached appliance was loaded for; null means nothing has been loaded yet.
     * Being transient, it is not persisted.
     */
    private transient String applianceCacheKey;
    private HomeAppliance2 appliance;
    /**
     * This field and the DAO below are set only through setDaoSession and stay null while the
     * entity is detached.
     */
    private transient DaoSession daoSession;
    private transient AmazonDashSettingsDao amazonDashSettingsDao;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RegistrationStatus getSettingType() {
        return settingType;
    }

    public void setSettingType(RegistrationStatus settingType) {
        this.settingType = settingType;
    }

    public PlacementStatus getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(PlacementStatus deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public HomeAppliance2 getAppliance() {
        String __key = this.id;
        // Reloads when nothing is cached or the cached key no longer matches id, for example after
        // setId("b") follows a load made for "a".
        if (applianceCacheKey == null || applianceCacheKey != __key) {
            checkAttached();
            HomePrilaBexDao targetDao = daoSession.getHomePrilaBexDao();
            HomeAppliance2 applianceNew = targetDao.load(__key);
            // The lock covers only the pair of assignments, so the appliance and its cache key
            // always change together.
            synchronized (this) {
                appliance = applianceNew;
                applianceCacheKey = __key;
            }
        }
        return appliance;
    }

    public void setAppliance(HomeAppliance2 appliance) {
        synchronized (this) {
            this.appliance = appliance;
            // Passing null clears id as well, so this entity's key follows the appliance's key
            // rather than staying independent.
            id = appliance == null ? null : appliance.getApplianceKey();
            // Marks the new appliance as already cached, so the next getAppliance call returns it
            // without a load.
            applianceCacheKey = id;
        }
    }

    public AmazonDashSettings() {
    }

    public AmazonDashSettings(String name) {
        this.name = name;
    }

    public AmazonDashSettings(String id, String name, RegistrationStatus settingType, PlacementStatus deviceType, Integer position) {
        this.id = id;
        this.name = name;
        this.settingType = settingType;
        this.deviceType = deviceType;
        this.position = position;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which every call that goes through checkAttached
        // throws.
        amazonDashSettingsDao = daoSession != null ? daoSession.getAmazonDashSettingsDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     */
    public void refresh() {
        checkAttached();
        amazonDashSettingsDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     */
    public void update() {
        checkAttached();
        amazonDashSettingsDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     */
    public void delete() {
        checkAttached();
        amazonDashSettingsDao.delete(this);
    }

    /**
     * Only the DAO reference is checked, not daoSession, since both are always assigned together
     * in setDaoSession.
     */
    private void checkAttached() {
        if (amazonDashSettingsDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public Observable<Integer> getPositionObservable() {
        // startWith feeds an event whose value is this entity, so a new subscriber gets the
        // current position before any update arrives.
        return this.updateSubject.toObservable().startWith(EventArgs.create(this, this)).map(args -> args.getValue().getPosition());
    }

    public Observable<RegistrationStatus> getSettingTypeObservable() {
        // Works like the position observable but maps each event to the setting type.
        return this.updateSubject.toObservable().startWith(EventArgs.create(this, this)).map(args -> args.getValue().getSettingType());
    }

    @Override
    public void save() {
        // Listeners are told through the delete subject, not the save subject, after the delete.
        beforeSave();
        this.delete();
        this.getDeleteSubject().fire(this, this);
    }

    @Override
    protected void beforeSave() {
    }

}
