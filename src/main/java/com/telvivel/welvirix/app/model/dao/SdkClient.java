package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * SDK client whose scopes form a to-many list keyed by clientId. The account is looked up by haId
 * and cached.
 */
public class SdkClient extends BaseEntity<SdkClient> {

    private Account account;

    private transient WelviRixDaoSession daoSession;

    private transient String accountKey;

    private List<SDKClientScope> items;

    private String clientId;

    private String haId;
    private String name;
    private String type;
    private Long timestamp;
    private String value;

    /** Used for active entity operations. */
    private transient SDKClientDao myDao;

    public SdkClient(String haId, String clientId, String name,
            String type, Long timestamp, String value) {
        this.haId = haId;
        this.clientId = clientId;
        this.name = name;
        this.type = type;
        this.timestamp = timestamp;
        this.value = value;
    }

    public SdkClient() {
    }

    public SdkClient(String clientId) {
        this.clientId = clientId;
    }

    private void checkDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Deletes this entity through its DAO. Entity must be attached to a DAO
     * session.
     */
    public void delete() {
        checkDetached();
        myDao.delete(this);
    }

    @Override
    public void save() {
        // Scopes are saved before the client itself. Both steps, and so the notification, need an
        // attached entity.
        updateRelations();
        delete();
        getChangeSubject().send(this, this);
    }

    public Account getAccount() {
        // Copied once so the query and accountKey use the same value even if a setter runs
        // concurrently.
        String haId = this.haId;
        // reload when the foreign key changed since the last load
        if (accountKey == null || accountKey != haId) {
            checkDetached();
            Account accountNew = daoSession.getAccountDao().load(haId);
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
            // The account's id becomes haId, and null clears it. accountKey is set so the next
            // getAccount skips the query.
            haId = account == null ? null : account.getAccountId();
            accountKey = haId;
        }
    }

    public void setHaId(String haId) {
        this.haId = haId;
    }

    public String getHaId() {
        return this.haId;
    }

    public String getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public String getValue() {
        return this.value;
    }

    public String getClientId() {
        return this.clientId;
    }

    /**
     * Refreshes this entity through its DAO. Entity must be attached to a DAO
     * session.
     */
    public void refresh() {
        checkDetached();
        myDao.refresh(this);
    }

    /**
     * Updates this entity through its DAO. Entity must be attached to a DAO
     * session.
     */
    public void update() {
        checkDetached();
        myDao.update(this);
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<SDKClientScope> getItems() {
        if (items == null) {
            checkDetached();
            // The query runs outside the lock. The inner null check keeps a list another thread
            // stored first, so concurrent first callers all return the same list.
            List<SDKClientScope> itemsNew = daoSession.getSDKClientScopeDao().findBySdkClientPK(clientId);
            synchronized (this) {
                if (items == null) {
                    items = itemsNew;
                }
            }
        }
        return items;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetItems() {
        // Synchronized with the assignment in getItems, so a reset cannot interleave with a store.
        items = null;
    }

    @Override
    protected void updateRelations() {
        // getItems may query first, so this throws DaoException when detached. After resetItems
        // the list is re-queried, so edits made to the old list are not saved here.
        saveEntities(daoSession.getSDKClientScopeDao(), getItems());
    }

    public void attachDaoSession(WelviRixDaoSession aDaoSession)
    {
        daoSession = aDaoSession;
        // Null detaches the entity, so later DAO calls throw DaoException.
        myDao = aDaoSession != null ? aDaoSession.getSDKClientDao() : null;
    }
}
