/*
 * An entity holding one reminder setting for an account: a name, an enabled flag, a threshold, a
 * period and a free-text detail, stored with a reminderKey. The account is linked through
 * accountId, loaded on the first getAccount call through the AccountDao of the session given to
 * attachSession, and then cached against the key used. update, delete and persist go through
 * checkAttached, which throws DaoException while no session DAO is set. save runs the empty
 * updateRelations, then persist, then publishes through saveSubject.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

/**
 * Settings used by the "never run out" reminder feature.
 * <p>
 * Id is made using {@link #buildKey(String, String, String)  }.
 */
public class PridaDexReminderSetting extends BaseEntity<PridaDexReminderSetting> {

    private String reminderKey;

    private String accountId;

    private String name;

    /**
     * enabled, threshold and period are boxed and may be null when unset.
     */
    private Boolean enabled;

    private Integer threshold;

    private String detail;

    private Integer period;

    private Account account;

    private transient WelviRixDaoSession daoSession;

    private transient PridaDexReminderSettingsDao myDao;

    private transient String resolvedAccountId;

    // --- constructor ---

    public PridaDexReminderSetting(String reminderKey) {
        this.reminderKey = reminderKey;
    }


    /**
     * Joins accountId, reminderName and deviceKey in that order, which differs from the parameter
     * order, with no separator. For example, accountId "acc", deviceKey "dev" and reminderName
     * "low" give "acclowdev".
     */
    public static String buildKey(@NonNull String accountId, @NonNull String deviceKey, @NonNull String reminderName) {
        return accountId + reminderName + deviceKey;
    }

    public PridaDexReminderSetting() {
    }

    /**
     * accountId comes first, then reminderKey, then the remaining fields in field order.
     */
    public PridaDexReminderSetting(String accountId, String reminderKey,
                                      String name, Boolean enabled, Integer threshold, String detail, Integer period) {
        this.reminderKey = reminderKey;
        this.accountId = accountId;
        this.name = name;
        this.enabled = enabled;
        this.threshold = threshold;
        this.detail = detail;
        this.period = period;
    }

    private void checkAttached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Changes only accountId; the cached account stays until the next getAccount sees the key
     * differ by reference.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public void setReminderKey(String reminderKey) {
        this.reminderKey = reminderKey;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    /**
     * Used internally by greenDAO.
     */
    public void attachSession(WelviRixDaoSession session) {
        daoSession = session;
        // A null session leaves myDao null, so checkAttached fails on later DAO calls.
        myDao = daoSession != null ? daoSession.getPridaDexReminderSettingsDao() : null;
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
        // Reloads when the cached key is null or is a different String reference from accountId;
        // the load happens before the lock is taken.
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

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getAccountId() {
        return accountId;
    }

    public Integer getPeriod() {
        return period;
    }

    public String getReminderKey() {
        return reminderKey;
    }

    public Integer getThreshold() {
        return threshold;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        checkAttached();
        myDao.update(this);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void updateRelations() {

    }

    @Override
    public void save() {

        updateRelations();

        persist();

        saveSubject.send(this, this);
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        checkAttached();
        myDao.delete(this);
    }

    /**
     * The key comes from getAccountKey. The object, key and cache key change together, so
     * getAccount returns this object without a load.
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
}
