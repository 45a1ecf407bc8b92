/*
 * Stores a user entry for an appliance, keyed by userId and linked to a HomeAppliance2 through
 * applianceId, with a role, names and a super-user flag. attachDaoSession supplies the DAO for
 * insert, update and delete, plus the session used to load the appliance. Each of these throws
 * DaoException when detached. Two observables map the inherited change stream to the super-user
 * flag and to the full name; each starts with the current value and drops repeats. buildPrimaryKey
 * joins its parts into one string.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import app.events.Event2;

import org.greenrobot.greendao.DaoException;

import rx.Observable;

public class SydeNia extends BaseEntity<SydeNia> {

    private String userId;

    private String applianceId;

    private String role;
    private String firstName;
    private String lastName;
    private Boolean superUser;

    /**
     * This cached appliance is valid only for the key stored in appliance__resolvedKey.
     */
    private HomeAppliance2 appliance;

    private transient SydeNiaDao dao;
    private transient WelviRixDaoSession daoSession;

    @Override protected void updateRelations() {
    }


    /**
     * Builds a key to be used to query single appliance user.
     *
     * @param userId            User ID.
     * @param applianceKey            Parent appliance ID.
     * @param account           Parent account.
     */
    public static String buildPrimaryKey(@NonNull final String userId, @NonNull String applianceKey,
                                         @NonNull final String account) {

        // The parts are joined with no separator. For example, user "u1", appliance "A7" and
        // account "acc" give "SydeNiaPrimaryKey-u1A7acc". A null part appears as the text
        // "null".
        return "SydeNiaPrimaryKey-" + userId + applianceKey + account;
    }

    //region Event transformers
    // =================================================================================================================
    private static Boolean extractSuperUser(Event2 event) {
        // The event value must be an SydeNia or the cast throws. isSuperUser unboxes, so a
        // null superUser throws NullPointerException here.
        return ((SydeNia) event.getValue()).isSuperUser();
    }

    private Observable<Boolean> createSuperUserQuery() {
        // startWith emits an event for this user first, so each subscriber receives the current
        // flag before any change.
        return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(SydeNia::extractSuperUser);
    }

    private static String extractFullName(Event2 event) {
        // getFullName runs on the event's value, which must be an SydeNia or the cast throws.
        return ((SydeNia) event.getValue()).getFullName();
    }

    private Observable<String> createFullNameQuery() {
        // Works like the super-user query: the current full name comes first, then one name per
        // change event.
        return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(SydeNia::extractFullName);
    }

    //endregion

    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {

        // The delete runs first, so listeners hear only about a removed row. A detached entity
        // throws before any notification is sent.
        delete();

        saveSubject.send(this, this);
    }

    /**
     * Holds the appliance id the cached appliance was loaded for. It is null until resolved and
     * after setAppliance(null).
     */
    private transient String appliance__resolvedKey;
    /**
     * To-one relationship, resolved on first access.
     */
    public HomeAppliance2 getAppliance() {
        String __key = this.applianceId;
        // Loads when nothing is cached or when applianceId is a different String object from the
        // cached key. The load goes through getHomePrilaBexDao outside the lock.
        if (appliance__resolvedKey == null || appliance__resolvedKey != __key) {
            checkAttached();
            HomeAppliance2 applianceNew = daoSession.getHomePrilaBexDao().load(__key);
            synchronized (this) {
                appliance = applianceNew;
            	appliance__resolvedKey = __key;
            }
        }
        return appliance;
    }

    public void setAppliance(HomeAppliance2 appliance) {
        synchronized (this) {
            this.appliance = appliance;
            // The id is taken from the appliance's getApplianceKey, and the cached key follows it.
            // getAppliance then returns this object without loading.
            applianceId = appliance == null ? null : appliance.getApplianceKey();
            appliance__resolvedKey = applianceId;
        }
    }

    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getSydeNiaDao() : null;
    }

    /**
     * applianceId comes before userId in the argument list.
     */
    public SydeNia(String applianceId, String userId, String role, String firstName,
            String lastName, Boolean superUser) {
        this.applianceId = applianceId;
        this.userId = userId;
        this.role = role;
        this.firstName = firstName;
        this.lastName = lastName;
        this.superUser = superUser;
    }

    public SydeNia() {
    }

    public SydeNia(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public Boolean getSuperUser() {
        // Returns the boxed value, so null can come back here, unlike isSuperUser.
        return this.superUser;
    }

    public boolean isSuperUser() {
        return superUser;
    }

    public String getApplianceId() {
        return this.applianceId;
    }

    public void setApplianceId(String applianceId) {
        // Only the id changes here. getAppliance reloads once the cached key no longer matches.
        this.applianceId = applianceId;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSuperUser(Boolean superUser) {
        this.superUser = superUser;
    }

    public Observable<Boolean> getSuperUserObservable() {
        // distinctUntilChanged drops a value equal to the one before it, so a save that leaves the
        // flag unchanged gives subscribers nothing new. The filter is applied to the cached stream
        // on each call.
        return cache.cache("SydeNia.getIsSuperUserObservable", this::createSuperUserQuery).distinctUntilChanged();
    }

    public void insert() {
        checkAttached();

        dao.insert(this);
    }

    public void update() {
        checkAttached();

        dao.update(this);
    }

    public void delete() {
        checkAttached();

        dao.delete(this);
    }


    public String getFullName() {
        // A null part appears as "null": first name "Ada" with a null last name gives "Ada null".
        return getFirstName() + " " + getLastName();
    }

    public Observable<String> getNameObservable() {
        // Has the same shape as getSuperUserObservable: cached under a fixed key and filtered so
        // an unchanged full name is not repeated.
        return cache.cache("SydeNia.getNameObservable", this::createFullNameQuery).distinctUntilChanged();
    }
}
