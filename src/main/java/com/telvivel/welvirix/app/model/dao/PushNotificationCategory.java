/*
 * An entity recording whether push notifications are enabled for one labeled category of an
 * account, with a categoryKey and a link to an Account through accountId. attachSession provides
 * the session: its AccountDao resolves the account lazily, and its category DAO backs update,
 * delete and persist. save calls persist and then publishes through getSaveSubject, without
 * calling updateRelations, which is empty here.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

/**
 * A category configured for push notifications.
 * <p>
 * -----
 * <p>
 * Id is made using {@link #buildKey(String, String)  }.
 */
public class PushNotificationCategory extends BaseEntity<PushNotificationCategory> {

    private String categoryKey;

    private String accountId;

    private String label;

    /**
     * Boxed, so enabled may be null when unset.
     */
    private Boolean enabled;

    private Account account;

    private transient WelviRixDaoSession daoSession;

    private transient PushNotificationCategoryDao myDao;

    private transient String resolvedAccountId;

    // --- constructor ---

    @NonNull
    public static String buildKey(@NonNull String accountId, @NonNull String key) {
        // Joins the account id and key with dashes, so "acc" and "news" give
        // "PushNotificationCategory-acc-news". A null argument appears as the text null despite
        // the NonNull marks.
        return "PushNotificationCategory-" + accountId + '-' + key;
    }

    public PushNotificationCategory(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    /**
     * accountId is the first argument and categoryKey the second.
     */
    public PushNotificationCategory(String accountId, String categoryKey,
                                    String label, Boolean enabled) {
        this.categoryKey = categoryKey;
        this.accountId = accountId;
        this.label = label;
        this.enabled = enabled;
    }

    public PushNotificationCategory() {
    }

    private void checkAttached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Used internally by greenDAO.
     */
    public void attachSession(WelviRixDaoSession session) {
        daoSession = session;
        // A null session also clears myDao, after which checkAttached throws DaoException.
        myDao = daoSession != null ? daoSession.getPushNotificationCategoryDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void persist() {
        checkAttached();
        myDao.delete(this);
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Account getAccount() {
        String valueKey = accountId;
        String cacheKey = resolvedAccountId;
        // The cached account is reused only while resolvedAccountId is non-null and the same
        // String reference as accountId. Otherwise it loads outside the lock and stores the result
        // and the key together.
        if (cacheKey == null || cacheKey != valueKey) {
            checkAttached();
            AccountDao daoToResolve = daoSession.getAccountDao();
            Account resolvedValue = daoToResolve.load(valueKey);
            synchronized (this) {
                account = resolvedValue;
                resolvedAccountId = valueKey;
            }
        }
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        checkAttached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        checkAttached();
        myDao.delete(this);
    }

    /**
     * Sets the object, the key from getAccountKey and the cache key in one synchronized block; a
     * null account clears both keys.
     */
    public void setAccount(Account account) {
        synchronized (this) {
            // Set
            this.account = account;

            // Set FK
            accountId = account == null ? null : account.getAccountKey();

            // Update cache
            resolvedAccountId = accountId;
        }
    }

    /**
     * Changes only the key; the next getAccount reloads if the new String is a different object.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    @Override
    protected void updateRelations() {

    }

    @Override
    public void save() {

        persist();

        getSaveSubject().send(this, this);
    }
}
