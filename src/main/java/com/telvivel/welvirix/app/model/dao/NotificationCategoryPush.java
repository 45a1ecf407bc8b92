/*
 * Stores one account's notification category setting: an enabled flag, a name, a haId and a lazily
 * loaded link to its account. The enabled flag, name and haId are exposed as observables taken
 * from the shared ObservableCache under fixed keys. Each one emits the current value at once and
 * again after every change event from BaseEntity. DAO calls and account loading need a session set
 * by attach, or they throw DaoException.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class NotificationCategoryPush extends BaseEntity<NotificationCategoryPush> {

    private String accountId;
    private String key;
    private String name;
    private String haId;
    /**
     * This is a primitive, so a row built with the no-argument constructor starts disabled rather
     * than null, and getEnabledObservable never emits null.
     */
    private boolean enabled;

    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;

    /** Used for active entity operations. */
    private transient NotificationCategoryPushDao dao;

    private Account account;
    private transient String cachedAccountId;

    public NotificationCategoryPush() {
    }

    public NotificationCategoryPush(String key) {
        this.key = key;
    }

    public NotificationCategoryPush(String accountId, String key, String name, String haId, boolean enabled) {
        this.accountId = accountId;
        this.key = key;
        this.name = name;
        this.haId = haId;
        this.enabled = enabled;
    }

    /** Binds this entity to the given session; a null session detaches it. */
    public void attach(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = daoSession != null ? daoSession.getNotificationCategoryPushDao() : null;
    }

    /** Convenient call for {@link NotificationCategoryPushDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        checkAttached();
        dao.update(this);
    }

    /** To-one relationship, resolved on first access. */
    public Account getAccount() {
        String __key = this.accountId;
        // Loads from AccountDao when nothing is cached or the cached key is not the same object as
        // accountId. setAccount stores that object, so it avoids the query.
        if (cachedAccountId == null || cachedAccountId != __key) {
            checkAttached();
            AccountDao targetDao = daoSession.getAccountDao();
            Account accountNew = targetDao.load(__key);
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
            // A null account clears both keys, so the next getAccount queries again.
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getHaId() {
        return haId;
    }

    public void setHaId(String haId) {
        this.haId = haId;
    }

    /**
     * Concatenates accountId, then key, then haId with no separators, regardless of parameter
     * order; key "k", haId "h" and accountId "a" give "akh".
     */
    public static String joinKeys(@NonNull String key, @NonNull String haId, @NonNull String accountId) {
        return accountId + key + haId;
    }

    @NonNull
    public Observable<Boolean> getEnabledObservable() {
        // The stream is looked up in this entity's own cache under a fixed string.
        return cache.cache("NotificationCategoryPush.getEnabledObservable", this::createEnabledObservable);
    }

    private Observable createEnabledObservable() {
        // startWith supplies the current value on subscribe. Each later change event maps to the
        // field's value at that moment, not to anything carried by the event.
        return changeSubject.getObservable()
                .startWith(Event2.of(this, this))
                .map(this::readEnabled);
    }

    @NonNull
    public Observable<String> getHaIdObservable() {
        return cache.cache("NotificationCategoryPush.getHaIdObservable", this::createHaIdObservable);
    }

    private Observable createHaIdObservable() {
        // This follows the same pattern as the enabled stream, reading haId.
        return changeSubject.getObservable()
                .startWith(Event2.of(this, this))
                .map(this::readHaId);
    }

    @NonNull
    public Observable<String> getNameObservable() {
        return cache.cache("NotificationCategoryPush.getNameObservable", this::createNameObservable);
    }

    private Observable createNameObservable() {
        // This follows the same pattern as the enabled stream, reading name.
        return changeSubject.getObservable()
                .startWith(Event2.of(this, this))
                .map(this::readName);
    }

    /**
     * The event is ignored and the value is read from this entity, so it reflects any setter call
     * made before the event.
     */
    private Boolean readEnabled(Event2<NotificationCategoryPush> event2) {
        return getEnabled();
    }

    private String readHaId(Event2<NotificationCategoryPush> event2) {
        return getHaId();
    }

    private String readName(Event2<NotificationCategoryPush> event2) {
        return getName();
    }

    /**
     * Only this row is deleted; the account is not saved here. The save event fires only if delete
     * did not throw.
     */
    @Override
    public void save() {
        delete();
        saveSubject.send(this, this);
    }

    /**
     * It is empty, so saveEntities on these rows writes only the rows themselves.
     */
    @Override
    protected void updateRelations() {

    }

    /** Convenient call for {@link NotificationCategoryPushDao#refresh(Object)}. Entity must attached to an entity context. */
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

    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
