/*
 * Stores a device keyed by deviceId, with brand, name, type, firmware, icon and connection fields,
 * linked to an Account through accountId. attachDaoSession provides the DAO used by insert, update
 * and delete, plus the session used by getAccount. Each of these throws DaoException when
 * detached. getAccount caches the loaded Account with its key, and setAccount updates the object,
 * the id and the key together. getInstanceNameObservable turns the inherited change stream into a
 * stream of instance names, starting with the current one.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class SmartDevice extends BaseEntity<SmartDevice> {

    private String deviceId;

    private String accountId;
    private String brand;
    private String instanceName;
    private String type;
    private String firmware;
    private String icon;
    /**
     * This is a boxed flag, so it may be null as well as true or false.
     */
    private Boolean connected;

    private Account account;

    /**
     * Holds the account id the cached account was loaded for. It is null until resolved.
     */
    private transient String accountKey;
    private transient SmartDeviceDao dao;
    private transient WelviRixDaoSession daoSession;

    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public void update() {
        checkAttached();

        dao.update(this);
    }

    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears the DAO, so later calls throw in checkAttached.
        dao = daoSession != null ? daoSession.getSmartDeviceDao() : null;
    }

    /** To-one relationship, resolved on first access. */
    public Account getAccount() {
        String __key = this.accountId;
        // Loads only when no key is cached or when accountId is a different String object from
        // that key. The load runs outside the lock.
        if (accountKey == null || accountKey != __key) {
            checkAttached();
            Account accountNew = daoSession.getAccountDao().load(__key);
            synchronized (this) {
                account = accountNew;
                accountKey = __key;
            }
        }
        return account;
    }

    public void setAccount(Account account) {
        synchronized (this) {
            this.account = account;
            // Setting a null account clears accountId as well.
            accountId = account == null ? null : account.getAccountId();
            accountKey = accountId;
        }
    }

    /**
     * The arguments start with accountId, then deviceId.
     */
    public SmartDevice(String accountId, String deviceId, String brand, String instanceName, String type, String firmware, String icon, Boolean connected) {
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.brand = brand;
        this.instanceName = instanceName;
        this.type = type;
        this.firmware = firmware;
        this.icon = icon;
        this.connected = connected;
    }

    public SmartDevice() {
    }

    public SmartDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void save() {
        // Notification follows the delete, so a detached device throws and nothing is notified.
        delete();

        saveSubject.send(this, this);
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        // Only the id changes here. The cached account is replaced once getAccount sees a
        // different key.
        this.accountId = accountId;
    }

    public void insert() {
        checkAttached();

        dao.insert(this);
    }

    public void delete() {
        checkAttached();

        dao.delete(this);
    }

    public String getBrand() {
        return this.brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getInstanceName() {
        return this.instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFirmware() {
        return this.firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public Boolean getConnected() {
        return this.connected;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    //region Event transformers
    //=================================================================================================================
    private static String extractInstanceName(final Event2 event) {
        // The event value must be a SmartDevice; otherwise the cast throws ClassCastException.
        return ((SmartDevice) event.getValue()).getInstanceName();
    }

    private Observable<String> createInstanceNameQuery() {
        // startWith puts an event carrying this device ahead of the change events. Each subscriber
        // therefore first receives the current instance name, then one name per change event.
        return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(SmartDevice::extractInstanceName);
    }

    public Observable<String> getInstanceNameObservable() {
        // The stream is requested from the inherited cache under a fixed key, with
        // createInstanceNameQuery as the factory.
        return cache.cache("SmartDevice.getInstanceNameObservable", this::createInstanceNameQuery);
    }

    //endregion

    @Override protected void updateRelations() {

    }
}
