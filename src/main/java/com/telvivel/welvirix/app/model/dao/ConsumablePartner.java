/*
 * ConsumablePartner is a stored partner record (brand, name, description) with a consumableId
 * foreign key back to a Consumable. attachSession supplies the DaoSession and the DAO; until then
 * insert, update and delete throw DaoException. getConsumable loads the linked consumable lazily
 * and remembers the key it loaded for. save runs beforeSave and delete, then fires the delete
 * subject, and observeName turns update events into a name stream.
 */
package com.telvivel.welvirix.app.model.dao;

import reactive.bindings.event.EventArgs;

import org.greenrobot.greendao.DaoException;

import rx.Observable;

public class ConsumablePartner extends AbstractEntity<ConsumablePartner> {

    private transient ConsumablePartnerDao consumablePartnerDao;
    private String consumableId;
    /**
     * Key the cached consumable belongs to; getConsumable reloads unless this is the same String
     * object as consumableId.
     */
    private transient String consumableIdCache;
    private String key;
    private String brand;
    private String name;
    private String description;

    private transient DaoSession session;
    private Consumable consumable;

    public ConsumablePartner() {
    }

    public ConsumablePartner(String key) {
        this.key = key;
    }

    public ConsumablePartner(String consumableId, String key, String brand, String name, String description) {
        this.consumableId = consumableId;
        this.key = key;
        this.brand = brand;
        this.name = name;
        this.description = description;
    }

    public void attachSession(DaoSession session) {
        this.session = session;
        // A null session leaves consumablePartnerDao null, so later DAO calls fail in
        // ensureAttached.
        consumablePartnerDao = session != null ? session.getConsumablePartnerDao() : null;
    }

    public String getConsumableId() {
        return consumableId;
    }

    public void setConsumableId(String consumableId) {
        this.consumableId = consumableId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    /** To-one relationship, resolved on first access. */
    public Consumable getConsumable() {
        String __key = this.consumableId;
        // A null consumableId is never cached, so with no consumable each call loads again. After
        // setConsumable the cache and the key are the same object, so no load happens.
        if (consumableIdCache == null || consumableIdCache != __key) {
            ensureAttached();
            Consumable consumableNew = session.getConsumableDao().load(__key);
            synchronized (this) {
                consumable = consumableNew;
                consumableIdCache = __key;
            }
        }
        return consumable;
    }

    /** adapted setter. */
    public void setConsumable(Consumable consumable) {
        synchronized (this) {
            this.consumable = consumable;
            // The key comes from Consumable.getKey, keeping consumableId in step with the object;
            // null clears both.
            consumableId = consumable == null ? null : consumable.getKey();
            consumableIdCache = consumableId;
        }
    }

    public void insert() {
        ensureAttached();
        consumablePartnerDao.insert(this);
    }

    public void update() {
        ensureAttached();
        consumablePartnerDao.update(this);
    }

    public void delete() {
        ensureAttached();
        consumablePartnerDao.delete(this);
    }

    private void ensureAttached() {
        if (consumablePartnerDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public static String buildPrimaryKey(
        String applianceKey,
        String homeEntityId
    ) {
        // Example: buildPrimaryKey("a1", "h7") yields "ConsumablePartnerPrimary-a1-h7".
        return String.format(
            "ConsumablePartnerPrimary-%s-%s",
            applianceKey,
            homeEntityId
        );
    }

    @Override
    public void save() {
        // beforeSave is empty here, so save comes down to delete, which throws DaoException when
        // detached. Only after delete returns is the delete subject fired.
        beforeSave();
        delete();
        getDeleteSubject().fire(this, this);
    }

    public Observable<String> observeName() {
        // Starts with this entity so subscribers get the current name at once. It then maps each
        // update event's sender to its name and drops values equal to the one before.
        return changeDispatcher.getOrCreate(
            "ConsumablePartner.getNameObservable",
            () -> updateSubject.toObservable()
                .startWith(EventArgs.create(this, this))
                .map(consumableEventArgs -> ((ConsumablePartner) consumableEventArgs.getSender()).getName())
        ).distinctUntilChanged();
    }

    @Override
    protected void beforeSave() {

    }
}
