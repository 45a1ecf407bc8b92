/*
 * Stores an appliance's purchase date and id value, linked to an Account through haId, and
 * publishes the date and id value as Rx streams driven by the entity's change subject. The delete,
 * refresh and update calls go through the DAO set by attachDaoSession, and each throws
 * DaoException while no DAO is attached. getAccount loads the Account for the current haId only
 * when needed and remembers which key it loaded. setAccount sets the object and its key together.
 * save removes the row through delete and then sends this entity to change listeners, so both
 * observables emit again.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class AppliancePurchaseDate extends BaseEntity<AppliancePurchaseDate> {

    /**
     * Concatenates haId and the account id with no separator, e.g. haId "H1" and account id "A7"
     * give "AppliancePurchaseDatePrimary-H1A7".
     */
    public static String buildPrimaryKey(@NonNull String haId, @NonNull Account account) {
        return "AppliancePurchaseDatePrimary-" + haId + account.getAccountId();
    }

    private transient WelviRixDaoSession daoSession;

    /**
     * The haId for which account was last loaded or set; getAccount compares against it to decide
     * whether to query the DAO.
     */
    private transient String accountKey;

    private Account account;

    private String lookupKey;
    private String haId;
    private String haIdValue;

    private String date;

    public AppliancePurchaseDate(String lookupKey) {
        this.lookupKey = lookupKey;
    }

    /** Used for active entity operations. */
    private transient AppliancePurchaseDateDao myDao;

    public AppliancePurchaseDate() {
    }

    public AppliancePurchaseDate(String haId, String lookupKey, String haIdValue, String date) {
        this.haId = haId;
        this.lookupKey = lookupKey;
        this.haIdValue = haIdValue;
        this.date = date;
    }

    private void checkDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Ignores the event and reads the field, so each emission carries the date as it is at
     * emission time.
     */
    private String readDate(Event2 event) {
        return getDate();
    }

    private Observable<String> createDateObservable() {
        // startWith gives a new subscriber the current date at once, before any change arrives.
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(this::readDate);
    }

    public Observable<String> getDateObservable() {
        return cache.cache("AppliancePurchaseDate.getDateObservable", this::createDateObservable);
    }

    private String readHaIdValue(Event2 event) {
        return getHaIdValue();
    }

    private Observable<String> createHaIdObservable() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(this::readHaIdValue);
    }

    public Observable<String> getHaIdObservable() {
        return cache.cache("AppliancePurchaseDate.getHaIdObservable", this::createHaIdObservable);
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

    @Override
    public void save() {
        // Listeners are notified only after delete returns. A detached entity throws DaoException
        // first.
        delete();
        changeSubject.send(this, this);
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

    public Account getAccount() {
        String haId = this.haId;
        // reload when the foreign key changed since the last load
        if(accountKey == null || accountKey != haId) {
            // The load needs daoSession, so an entity with no attached DAO throws here instead.
            checkDetached();
            Account accountNew = daoSession.getAccountDao().load(haId);
            // Both fields are written under the lock so that setAccount cannot run between them.
            synchronized (this) {
                account = accountNew;
                accountKey = haId;
            }
        }
        return account;
    }

    public void setAccount(Account account) {
        synchronized (this) {
            this.account = account;
            // Example: setAccount(account with id "A7") sets haId and accountKey to "A7", so the
            // next getAccount returns it without a DAO load. A null account clears both keys.
            haId = account == null ? null : account.getAccountId();
            accountKey = haId;
        }
    }

    public String getHaId() {
        return this.haId;
    }

    public void setHaId(String haId) {
        this.haId = haId;
    }

    @NonNull
    public String getDate() {
        return this.date;
    }

    public void setDate(@NonNull String date) {
        this.date = date;
    }

    @NonNull
    public String getHaIdValue() {
        return this.haIdValue;
    }

    public void setHaIdValue(@NonNull String haIdValue) {
        this.haIdValue = haIdValue;
    }

    @NonNull
    public String getLookupKey() {
        return this.lookupKey;
    }

    public void setLookupKey(String lookupKey) {
        this.lookupKey = lookupKey;
    }

    public void attachDaoSession(WelviRixDaoSession aDaoSession)
    {
        daoSession = aDaoSession;
        // Passing null detaches, which makes later delete, refresh and update calls throw.
        myDao = aDaoSession != null ? aDaoSession.getAppliancePurchaseDateDao() : null;
    }

    @Override
    protected void updateRelations() {
        // do nothing
    }
}
