package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

/**
 * Per-device and per-account record of whether downloadable programs are available, with an
 * observable of that flag.
 */
public class DownloadableProgramsInfo extends BaseEntity<DownloadableProgramsInfo> {

    private String accountId;

    /** To-one relationship, resolved on first access. */
    private Account account;

    private String language;

    private String deviceId;

    private Boolean available;

    /** Account key the cached account was loaded for. */
    private transient String cachedAccountId;
    /**
     * Returns the primary key for this object.
     *
     * @param deviceId id of the device
     * @param account account the info belongs to
     */
    public static String buildKey(
            @NonNull final String deviceId,
            @NonNull final Account account
            ) {
        // Device id and account key are joined with no separator, so device "d1" with key "k2"
        // gives "d1k2". The account must be non-null because its key is read.
        final StringBuilder sb = new StringBuilder();
        sb.append(deviceId);
        sb.append(account.getAccountId());
        return sb.toString();
    }

    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;

    /** Used for active entity operations. */
    private transient DownloadableProgramsInfoDao dao;

    public DownloadableProgramsInfo() {
    }

    public DownloadableProgramsInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public DownloadableProgramsInfo(String accountId, String deviceId, String language, Boolean available) {
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.language = language;
        this.available = available;
    }

    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches the entity, and later DAO operations throw DaoException.
        dao = daoSession != null ? daoSession.getDownloadableProgramsInfoDao() : null;
    }

    public void setAccount(Account account) {
        // The stored accountId comes from getAccountId, not from the getKey value that buildKey
        // uses.
        synchronized (this) {
            this.account = account;
            String accountId = (account == null) ? null : account.getAccountId();
            this.accountId = accountId;
            this.cachedAccountId = accountId;
        }
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    @Override
    protected void updateRelations() {
        // no related entities to save
    }

    public void insert() {
        assertAttached();
        dao.insert(this);
    }

    /**
     * Updates this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void update() {
        assertAttached();
        dao.update(this);
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void delete() {
        assertAttached();
        dao.delete(this);
    }

    @Override
    public void save() {
        // Only delete and notify, because there are no related entities to save.
        delete();
        saveSubject.send(this, this);
    }

    public String getAccountId() {
        return accountId;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Account getAccount() {
        String __key = this.accountId;
        // A null cache key forces a query on every call while accountId is null.
        if (cachedAccountId == null || cachedAccountId != __key) {
            assertAttached();
            final WelviRixDaoSession daoSession = this.daoSession;
            final Account accountNew = daoSession.getAccountDao().load(__key);
            synchronized (this) {
                account = accountNew;
                cachedAccountId = __key;
            }
        }
        return account;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Boolean getAvailable() {
        return available;
    }

    private void assertAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public Observable<Boolean> observeAvailable() {
        // The name string is passed to observableFactory together with the builder method.
        return cache
                .cache("DownloadableProgramsInfo.getProgramsAvailableObservable", this::createAvailableObservable);
    }

    private Observable createAvailableObservable() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(this::mapAvailable);
    }

    /**
     * Ignores the event and returns the current field value, which may be null.
     */
    private Boolean mapAvailable(Event2 event) {
        return getAvailable();
    }
}
