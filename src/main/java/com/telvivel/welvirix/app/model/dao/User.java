/*
 * Holds one user profile row linked to an account, with name, contact, locale and country fields
 * plus nullable Boolean preference flags. Several fields have observables taken from the shared
 * ObservableCache. Each starts with the current value and re-reads the field from the event's
 * entity on every change event sent by notifyChange or flushChanges. The account is loaded lazily
 * through the session given to attach, and every DAO-backed call throws DaoException until attach
 * has set one.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class User extends BaseEntity<User> {

    private String accountId;
    private String userKey;
    private String firstName;
    private String lastName;
    private String email;
    private String cellPhone;
    private String locale;
    private String country;
    private String ciamId;
    /**
     * These flags are boxed, so null stands for a value never set and is kept apart from false;
     * their getters and observables can yield null.
     */
    private Boolean trackingEnabled;
    private Boolean emailOptIn;
    private Boolean pushEnabled;
    private Boolean crashReportingEnabled;

    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao dao;

    /**
     * Account from the last load or setAccount, paired with cachedAccountId as the key object it
     * belongs to.
     */
    private Account account;
    private transient String cachedAccountId;

    public User() {
    }

    public User(String userKey) {
        this.userKey = userKey;
    }

    /**
     * Sets every column but no session, so getAccount and DAO calls throw until attach runs.
     */
    public User(String accountId, String userKey, String firstName, String lastName, String email, String cellPhone, String locale, String country, String ciamId, Boolean trackingEnabled, Boolean emailOptIn, Boolean pushEnabled, Boolean crashReportingEnabled) {
        this.accountId = accountId;
        this.userKey = userKey;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.cellPhone = cellPhone;
        this.locale = locale;
        this.country = country;
        this.ciamId = ciamId;
        this.trackingEnabled = trackingEnabled;
        this.emailOptIn = emailOptIn;
        this.pushEnabled = pushEnabled;
        this.crashReportingEnabled = crashReportingEnabled;
    }

    /** Binds this entity to the given session; a null session detaches it. */
    public void attach(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = daoSession != null ? daoSession.getUserDao() : null;
    }

    /** Convenient call for {@link UserDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        checkAttached();
        dao.update(this);
    }

    /** To-one relationship, resolved on first access. */
    public Account getAccount() {
        String __key = this.accountId;
        // Reloads when no key is cached or the cached key is not the same String object as
        // accountId. While accountId is null, each call queries again.
        if (cachedAccountId == null || cachedAccountId != __key) {
            checkAttached();
            AccountDao targetDao = daoSession.getAccountDao();
            Account accountNew = targetDao.load(__key);
            // The load runs outside the lock; the lock keeps account and cachedAccountId
            // consistent as a pair.
            synchronized (this) {
                account = accountNew;
                cachedAccountId = __key;
            }
        }
        return account;
    }

    public void setAccount(Account account) {
        synchronized (this) {
            this.account = account;
            // A null account clears accountId and cachedAccountId, so the next getAccount queries
            // again.
            accountId = account == null ? null : account.getAccountId();
            cachedAccountId = accountId;
        }
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCiamId() {
        return ciamId;
    }

    public void setCiamId(String ciamId) {
        this.ciamId = ciamId;
    }

    public Boolean getTrackingEnabled() {
        return trackingEnabled;
    }

    public void setTrackingEnabled(Boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public Boolean getEmailOptIn() {
        return emailOptIn;
    }

    public Boolean getPushEnabled() {
        return pushEnabled;
    }

    public void setEmailOptIn(Boolean emailOptIn) {
        this.emailOptIn = emailOptIn;
    }

    public void setPushEnabled(Boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public Boolean getCrashReportingEnabled() {
        return crashReportingEnabled;
    }

    public void setCrashReportingEnabled(Boolean crashReportingEnabled) {
        this.crashReportingEnabled = crashReportingEnabled;
    }

    /**
     * Returns the argument itself, so the resulting key is exactly the given string.
     */
    public static String identity(@NonNull String s) {
        return s;
    }

    public Observable<Boolean> getTrackingEnabledObservable() {
        // Emits trackingEnabled on subscribe and after each change event. The setters raise no
        // change flag, so only notifyChange, or flushChanges after setChanged(true), makes a new
        // value appear.
        return cache.cache("User.getTrackingEnabled", this::createTrackingEnabledObservable);
    }

    private Observable createTrackingEnabledObservable() {
        // The initial Event2 wraps this entity, so the first value comes through the same read
        // path as later events.
        return changeSubject.getObservable()
                .startWith(Event2.of(this, this))
                .map(User::readTrackingEnabled);
    }

    /**
     * Reads from the event's value rather than this. The events sent by BaseEntity carry this
     * entity, so both give the same result.
     */
    private static Boolean readTrackingEnabled(Event2<User> event2) {
        return event2.getValue().getTrackingEnabled();
    }

    public Observable<String> getEmailObservable() {
        // Emits email, possibly null, under the same rules as the tracking stream.
        return cache.cache("User.getEmailObservable", this::createEmailObservable);
    }

    private Observable createEmailObservable() {
        return changeSubject.getObservable()
                .startWith(Event2.of(this, this))
                .map(User::readEmail);
    }

    private static String readEmail(Event2<User> event2) {
        return event2.getValue().getEmail();
    }

    public Observable<String> getCellPhoneObservable() {
        // Emits cellPhone at subscription and after each change event.
        return cache.cache("User.getCellPhoneObservable", this::createCellPhoneObservable);
    }

    private Observable createCellPhoneObservable() {
        return changeSubject.getObservable()
                .startWith(Event2.of(this, this))
                .map(User::readCellPhone);
    }

    private static String readCellPhone(Event2<User> event2) {
        return event2.getValue().getCellPhone();
    }

    public Observable<String> getFirstNameObservable() {
        // Emits firstName at subscription and after each change event.
        return cache.cache("User.getFirstNameObservable", this::createFirstNameObservable);
    }

    private Observable createFirstNameObservable() {
        return changeSubject.getObservable()
                .startWith(Event2.of(this, this))
                .map(User::readFirstName);
    }

    private static String readFirstName(Event2<User> event2) {
        return event2.getValue().getFirstName();
    }

    public Observable<String> getLastNameObservable() {
        // Emits lastName at subscription and after each change event.
        return cache.cache("User.getLastNameObservable", this::createLastNameObservable);
    }

    private Observable createLastNameObservable() {
        return changeSubject.getObservable()
                .startWith(Event2.of(this, this))
                .map(User::readLastName);
    }

    private static String readLastName(Event2<User> event2) {
        return event2.getValue().getLastName();
    }

    public Observable<String> getCiamIdObservable() {
        // Emits ciamId at subscription and after each change event.
        return cache.cache("User.getCiamIdObservable", this::createCiamIdObservable);
    }

    private Observable createCiamIdObservable() {
        return changeSubject.getObservable()
                .startWith(Event2.of(this, this))
                .map(User::readCiamId);
    }

    private static String readCiamId(Event2<User> event2) {
        return event2.getValue().getCiamId();
    }

    public Observable<String> getCountryObservable() {
        // Emits country at subscription and after each change event; locale has no stream.
        return cache.cache("User.getCountryObservable", this::createCountryObservable);
    }

    private Observable createCountryObservable() {
        return changeSubject.getObservable()
                .startWith(Event2.of(this, this))
                .map(User::readCountry);
    }

    private static String readCountry(Event2<User> event2) {
        return event2.getValue().getCountry();
    }

    /**
     * Only this row is deleted; the account is not saved. The save event fires only if delete did
     * not throw, which happens when detached.
     */
    @Override
    public void save() {
        delete();
        saveSubject.send(this, this);
    }

    /**
     * It is empty, so saveEntities on users writes only the user rows and never the linked
     * account.
     */
    @Override
    protected void updateRelations() {

    }

    /** Convenient call for {@link UserDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        checkAttached();
        dao.refresh(this);
    }

    /**
     * Entity must attached to an entity context.
     */
    public void delete() {
        checkAttached();
        dao.delete(this);
    }

    /**
     * Tests dao, which attach sets together with daoSession; getAccount, update, refresh and
     * delete go through this check.
     */
    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
