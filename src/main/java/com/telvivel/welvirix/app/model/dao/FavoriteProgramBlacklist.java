package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

/**
 * The blacklisted programs.
 * <p>
 * -----
 * Id is made using {@link #buildKey(Account)  }.
 */
public class FavoriteProgramBlacklist extends BaseEntity<FavoriteProgramBlacklist> {

    private String programKey;

    private String accountId;

    private String title;

    private Account account;

    private transient WelviRixDaoSession daoSession;

    private transient FavoriteProgramBlacklistDao myDao;

    private transient String resolvedAccountId;

    // --- constructor ---

    @NonNull
    public static String buildKey(@NonNull Account account) {
        // Only account.getAccountId() varies: a key part "k9" gives "FavoriteProgramBlacklist-k9".
        // Every key built here for one account is identical, and a null account throws
        // NullPointerException.
        return "FavoriteProgramBlacklist" + '-' + account.getAccountId();
    }

    public FavoriteProgramBlacklist(String programKey) {
        this.programKey = programKey;
    }

    /**
     * Arguments come in the order accountId, programKey, title.
     */
    public FavoriteProgramBlacklist(String accountId, String programKey,
                                    String title) {
        this.programKey = programKey;
        this.accountId = accountId;
        this.title = title;
    }

    public FavoriteProgramBlacklist() {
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
        // Passing null detaches the entity: persist, update and delete then throw DaoException.
        daoSession = session;
        myDao = daoSession != null ? daoSession.getFavoriteProgramBlacklistDao() : null;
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
        // The lookup reruns when the cached key is null or is not the same String instance as
        // accountId.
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

    public String getProgramKey() {
        return programKey;
    }

    public String getTitle() {
        return title;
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
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        checkAttached();
        myDao.update(this);
    }

    /**
     * Account, accountId and the cache key change together under one lock. Passing null clears the
     * key.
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
     * The cached account is left in place. getAccount looks it up again if the new id is a
     * different String instance.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setProgramKey(String programKey) {
        this.programKey = programKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        checkAttached();
        myDao.delete(this);
    }
}
