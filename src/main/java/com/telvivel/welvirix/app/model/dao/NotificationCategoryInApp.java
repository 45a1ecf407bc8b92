/*
 * Persistent notification category owned by an account, with a name, a haId string and an enabled
 * flag. Name, enabled and haId are each exposed as an Observable that emits the current value
 * first and then reads the field again on every event of the entity's change subject. Each stream
 * is obtained through cache.cache under its own key. The owning Account is loaded lazily through
 * the attached WelviRixDaoSession and cached with the key it was loaded for. DAO operations throw
 * DaoException until a session is attached.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class NotificationCategoryInApp extends BaseEntity<NotificationCategoryInApp> {

    /**
     * Puts p2 first: join("-", "a", "b") returns "b-a".
     */
    static public String join(@NonNull final String separator, @NonNull final String p1, @NonNull final String p2) {
        return p2 + separator + p1;
    }

    /**
     * Used to resolve relations
     */
    private transient WelviRixDaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient NotificationCategoryInAppDao dao;

    private String categoryId;

    private String name;

    private String haId;

    /**
     * Primitive, so a newly constructed category is disabled (false) until it is set.
     */
    private boolean enabled;

    private String accountId;
    private transient String cachedAccountId;
    private Account account;

    // KEEP METHODS - put your custom methods here

    private Observable<Boolean> enabledSource() {
        final NotificationCategoryInApp self = this;
        // startWith gives a subscriber the current value at once; after that, each change event
        // triggers a fresh read of the field, whatever the event carries.
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(e -> self.enabledValue(e));
    }

    /**
     * The event is ignored; the value is always read from this entity.
     */
    private Boolean enabledValue(final Event2 event) {
        return isEnabled();
    }

    private Observable<String> haIdSource() {
        final NotificationCategoryInApp self = this;
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(e -> self.haIdValue(e));
    }

    private String haIdValue(final Event2 event) {
        return getHaId();
    }

    private Observable<String> nameSource() {
        final NotificationCategoryInApp self = this;
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(e -> self.nameValue(e));
    }

    private String nameValue(final Event2 event) {
        return getName();
    }

    @NonNull
    public Observable<String> getNameObservable() {
        final NotificationCategoryInApp self = this;
        // The factory lambda goes to cache.cache under a key per method, which keeps the name,
        // enabled and haId streams apart.
        return cache.cache("NotificationCategoryInApp.getNameObservable", () -> self.nameSource());
    }

    @NonNull
    public Observable<Boolean> getEnabledObservable() {
        final NotificationCategoryInApp self = this;
        return cache.cache("NotificationCategoryInApp.getEnabledObservable", () -> self.enabledSource());
    }

    @NonNull
    public Observable<String> getHaIdObservable() {
        final NotificationCategoryInApp self = this;
        return cache.cache("NotificationCategoryInApp.getHaIdObservable", () -> self.haIdSource());
    }

    // KEEP METHODS END

    public NotificationCategoryInApp() {
    }

    public NotificationCategoryInApp(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The argument order differs from the field order: accountId comes first and categoryId
     * second.
     */
    public NotificationCategoryInApp(String accountId, String categoryId, String name, String haId, boolean enabled) {
        this.accountId = accountId;
        this.categoryId = categoryId;
        this.name = name;
        this.haId = haId;
        this.enabled = enabled;
    }

    /**
     * Null detaches the entity: dao becomes null, so later DAO calls and getAccount throw
     * DaoException.
     */
    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getNotificationCategoryInAppDao() : null;
    }

    public void deleteFromDatabase() {
        checkAttached();
        dao.delete(this);
    }

    public Account getAccount() {
        String __key = this.accountId;
        // Loads again when no key is cached or the cached key is not the same as accountId. A null
        // accountId keeps the cache key null, so it queries on every call.
        if (cachedAccountId == null || cachedAccountId != __key) {
            checkAttached();
            Account accountNew = daoSession.getAccountDao().load(__key);
            synchronized (this) {
                account = accountNew;
                cachedAccountId = __key;
            }
        }
        return account;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getHaId() {
        return haId;
    }

    public String getAccountId() {
        return accountId;
    }

    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        deleteFromDatabase();
        saveSubject.send(this, this);
    }

    @Override
    protected void updateRelations() {
    }

    public void refresh() {
        checkAttached();
        dao.refresh(this);
    }

    public void update() {
        checkAttached();
        dao.update(this);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setters only assign the field; subscribers of the matching Observable see the new value only
     * when the change subject emits an event.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHaId(String haId) {
        this.haId = haId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccount(Account account) {
        synchronized (this) {
            this.account = account;
            // accountId and the cache key are both set from the given account, so getAccount
            // returns it without a query; null clears the link.
            accountId = account == null ? null : account.getAccountId();
            cachedAccountId = accountId;
        }
    }
}
