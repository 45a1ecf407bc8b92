/*
 * Stores which program and option an account last used on an appliance, with an optional usedAt
 * time, as an active entity. attach supplies the session and DAO that delete, refresh, update and
 * getAccount need, and each of those throws DaoException while the DAO is null. The account
 * relation is cached with the key it was loaded for. setAccount keeps account, accountId and that
 * cache consistent with each other.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class LastUsedProgram extends BaseEntity<LastUsedProgram> {

    private String accountId;
    private String applianceId;
    private String programId;
    private String optionId;
    /**
     * Boxed Long, so a row can carry no time at all; the five-argument constructor and setUsedAt
     * accept null.
     */
    private Long usedAt;

    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;

    /** Used for active entity operations. */
    private transient LastUsedProgramDao lastUsedProgramDao;

    private Account account;
    private transient String accountKeyCache;

    public LastUsedProgram() {
        super();
    }

    private void assertDao() {
        if (this.lastUsedProgramDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        delete();
        getSaveSubject().send(this, this);
    }

    @Override
    protected void updateRelations() {
    }

    /**
     * Sets only applianceId; the remaining fields stay null.
     */
    public LastUsedProgram(String applianceId) {
        this.applianceId = applianceId;
    }

    public LastUsedProgram(String accountId, String applianceId, String programId, String optionId, Long usedAt) {
        this.accountId = accountId;
        this.applianceId = applianceId;
        this.programId = programId;
        this.optionId = optionId;
        this.usedAt = usedAt;
    }

    /**
     * For example, accountId "acc", applianceId "dev" and programId "prog" give
     * "LastUsedProgram-acc-dev-prog". optionId plays no part, so rows that differ only in option
     * map to the same key.
     */
    public static String buildPrimaryKey(String accountId, String applianceId, String programId) {
        return "LastUsedProgram-" + accountId + "-" + applianceId + "-" + programId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        this.lastUsedProgramDao = daoSession != null ? daoSession.getLastUsedProgramDao() : null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        assertDao();
        lastUsedProgramDao.delete(this);
    }

    /** To-one relationship, resolved on first access. */
    public Account getAccount() {
        String __key = this.accountId;
        // Reloads when nothing is cached or when accountKeyCache is not the same String as
        // accountId. The AccountDao load runs outside the lock, and only the assignment of account
        // and its key is synchronized.
        if (accountKeyCache == null || accountKeyCache != __key) {
            assertDao();
            Account accountNew = daoSession.getAccountDao().load(__key);
            synchronized (this) {
                account = accountNew;
            	accountKeyCache = __key;
            }
        }
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getProgramId() {
        return programId;
    }

    public String getApplianceId() {
        return applianceId;
    }

    public String getOptionId() {
        return optionId;
    }

    public Long getUsedAt() {
        return usedAt;
    }

    public void setUsedAt(Long usedAt) {
        this.usedAt = usedAt;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        assertDao();
        lastUsedProgramDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        assertDao();
        lastUsedProgramDao.refresh(this);
    }

    /** To-one relationship, set Account. Setting to null internal ID (foreign key) to null.
     * */
    public void setAccount(Account account) {
        synchronized (this) {
            this.account = account;
            // The foreign key comes from the account, and the cache from that key, so the next
            // getAccount returns this object without a load. A null account clears both.
            this.accountId = account == null ? null : account.getAccountId();
            accountKeyCache = this.accountId;
        }
    }

    public void setAccountId(String accountId) {
        // Leaves account and accountKeyCache untouched; getAccount decides on its next call
        // whether to reload.
        this.accountId = accountId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }

}
