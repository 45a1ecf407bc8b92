/*
 * Consumable is a stored record of a consumable's text fields and order status, with two foreign
 * keys: primaryId to a HomeAppliance2 and partnerId to a ConsumablePartner. attachSession must run
 * before any DAO work, because it stores both the DaoSession and the ConsumableDao. Until then
 * insert, update and delete throw DaoException, and so do the relation getters whenever they need
 * to load. The getters load the related object lazily and remember the key it was loaded for,
 * while the setters keep the key and the object in step. The observe methods turn the inherited
 * updateSubject into property streams through changeDispatcher.
 */
package com.telvivel.welvirix.app.model.dao;

import reactive.bindings.event.EventArgs;

import org.greenrobot.greendao.DaoException;

import rx.Observable;

public class Consumable extends AbstractEntity<Consumable> {

    /**
     * Set only by attachSession, together with session, so a passing ensureAttached check also
     * means session is non-null for the relation loaders.
     */
    private transient ConsumableDao consumableDao;
    private String partnerId;
    private String primaryId;
    /**
     * Key the current partner object was loaded or set for; getPartner compares it with partnerId
     * to decide whether to reload.
     */
    private transient String partnerIdCache;
    private String key;
    private String code;
    private String name;
    private String description;
    private String orderStatus;
    private Boolean oneStepPartnerAvailable;
    private transient String primaryIdCache;

    private transient DaoSession session;
    private HomeAppliance2 primary;
    private ConsumablePartner partner;

    public Consumable() {
    }

    public Consumable(String key) {
        this.key = key;
    }

    public Consumable(String partnerId, String primaryId, String key, String code, String name, String description, String orderStatus, Boolean oneStepPartnerAvailable) {
        this.partnerId = partnerId;
        this.primaryId = primaryId;
        this.key = key;
        this.code = code;
        this.name = name;
        this.description = description;
        this.orderStatus = orderStatus;
        this.oneStepPartnerAvailable = oneStepPartnerAvailable;
    }

    /**
     * Passing null detaches the entity: both fields become null and later DAO calls fail in
     * ensureAttached.
     */
    public void attachSession(DaoSession session) {
        this.session = session;
        consumableDao = session != null ? session.getConsumableDao() : null;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Boolean getOneStepPartnerAvailable() {
        return oneStepPartnerAvailable;
    }

    public void setOneStepPartnerAvailable(Boolean oneStepPartnerAvailable) {
        this.oneStepPartnerAvailable = oneStepPartnerAvailable;
    }

    /** To-one relationship, resolved on first access. */
    public HomeAppliance2 getPrimary() {
        // It reloads when nothing is cached or the cached key is not the same String object as
        // primaryId, since != compares references. After setPrimary the two are the same object,
        // so no load follows. If primaryId is null the cache stays null, so each call goes back to
        // the DAO.
        String __key = this.primaryId;
        if (primaryIdCache == null || primaryIdCache != __key) {
            ensureAttached();
            // The load runs outside the lock; only the two assignments are synchronized, so
            // primary and primaryIdCache change together.
            HomeAppliance2 primaryNew = session.getHomePrilaBexDao().load(__key);
            synchronized (this) {
                primary = primaryNew;
                primaryIdCache = __key;
            }
        }
        return primary;
    }

    /** adapted setter. */
    public void setPrimary(HomeAppliance2 primary) {
        synchronized (this) {
            this.primary = primary;
            // The key comes from getApplianceKey. Setting the cache to the same value marks the
            // new object as current, so getPrimary keeps it instead of loading.
            primaryId = primary == null ? null : primary.getApplianceKey();
            primaryIdCache = primaryId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ConsumablePartner getPartner() {
        String __key = this.partnerId;
        // Same rule as getPrimary: a null partnerId is never cached, so each call with no partner
        // repeats the load.
        if (partnerIdCache == null || partnerIdCache != __key) {
            ensureAttached();
            ConsumablePartner partnerNew = session.getConsumablePartnerDao().load(__key);
            synchronized (this) {
                partner = partnerNew;
                partnerIdCache = __key;
            }
        }
        return partner;
    }

    /** adapted setter. */
    public void setPartner(ConsumablePartner partner) {
        synchronized (this) {
            this.partner = partner;
            partnerId = partner == null ? null : partner.getKey();
            partnerIdCache = partnerId;
        }
    }

    public void insert() {
        ensureAttached();
        consumableDao.insert(this);
    }

    public void update() {
        ensureAttached();
        consumableDao.update(this);
    }

    public void delete() {
        ensureAttached();
        consumableDao.delete(this);
    }

    private void ensureAttached() {
        if (consumableDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public static String buildPrimaryKey(
        String applianceKey,
        String homeEntityId
    ) {
        // Example: buildPrimaryKey("a1", "h7") gives "ConsumablePrimary-a1-h7"; String.format
        // prints a null argument as "null".
        return String.format(
            "ConsumablePrimary-%s-%s",
            applianceKey,
            homeEntityId
        );
    }

    @Override
    public void save() {
        // beforeSave runs first and may load the partner through the session. Then delete runs,
        // throwing DaoException if the entity is detached. The delete subject fires only once
        // delete returns, with this entity as both sender and argument.
        beforeSave();
        delete();
        getDeleteSubject().fire(this, this);
    }

    @Override
    protected void beforeSave() {
        // A null partner, from a null or unmatched partnerId, skips updateToOne.
        ConsumablePartner partner = getPartner();
        if(partner != null) {
            updateToOne(session.getConsumablePartnerDao(), partner);
        }
    }

    public Observable<String> observeName() {
        // The stream starts with an event for this entity, so a subscriber gets the current name
        // at once. Each later updateSubject event's sender is then mapped to its name, and
        // distinctUntilChanged drops a value equal to the one before.
        return changeDispatcher.getOrCreate(
            "Consumable.getNameObservable",
            () -> updateSubject.toObservable()
                .startWith(EventArgs.create(this, this))
                .map(consumableEventArgs -> ((Consumable) consumableEventArgs.getSender()).getName())
        ).distinctUntilChanged();
    }

    public Observable<String> observeDescription() {
        return changeDispatcher.getOrCreate(
            "Consumable.getDescriptionObservable",
            () -> updateSubject.toObservable()
                .startWith(EventArgs.create(this, this))
                .map(consumableEventArgs -> ((Consumable) consumableEventArgs.getSender()).getDescription())
        ).distinctUntilChanged();
    }

    public Observable<ConsumablePartner> observePartner() {
        return changeDispatcher.getOrCreate(
            "Consumable.getConsumablePartnerObservable",
            () -> updateSubject.toObservable()
                .startWith(EventArgs.create(this, this))
                .map(consumableEventArgs -> ((Consumable) consumableEventArgs.getSender()).getPartner())
        ).distinctUntilChanged();
    }

    /**
     * Emits true when getPartner returns non-null. Each event may load the partner through the
     * DAO, so a detached entity with an uncached partnerId fails here with DaoException.
     */
    public Observable<Boolean> observeConnectedWithPartner() {
        return changeDispatcher.getOrCreate(
            "Consumable.isConnectedWithPartner",
            () -> updateSubject.toObservable()
                .startWith(EventArgs.create(this, this))
                .map(consumableEventArgs -> ((Consumable) consumableEventArgs.getSender()).getPartner() != null)
        ).distinctUntilChanged();
    }

    /**
     * This stream has no distinctUntilChanged, so every update event emits the order status even
     * when it has not changed.
     */
    public Observable<String> observeOrderStatus() {
        return changeDispatcher.getOrCreate(
            "Consumable.getOrderStatusObservable",
            () -> updateSubject.toObservable()
                .startWith(EventArgs.create(this, this))
                .map(consumableEventArgs -> ((Consumable) consumableEventArgs.getSender()).getOrderStatus())
        );
    }

    public Observable<Boolean> observeOneStepPartnerAvailable() {
        return changeDispatcher.getOrCreate(
            "Consumable.getOneStepPartnerAvailableObservable",
            () -> updateSubject.toObservable()
                .startWith(EventArgs.create(this, this))
                .map(consumableEventArgs -> Boolean.TRUE.equals(((Consumable) consumableEventArgs.getSender()).getOneStepPartnerAvailable()))
        ).distinctUntilChanged();
    }

}
