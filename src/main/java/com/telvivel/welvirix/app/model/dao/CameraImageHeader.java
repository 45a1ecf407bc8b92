/*
 * An entity that links a header key and title to an account and to a lazily loaded list of
 * CameraImage rows. attachSession must run before any DAO-backed call, because it supplies the
 * session used to reach other DAOs and this entity's own DAO, and checkAttached throws
 * DaoException while that DAO is null. The account and the image list are each fetched on first
 * access and then cached. setAccount replaces the account cache and clearImages drops the list
 * cache. observeImages exposes the image list as a stream that re-reads it whenever the inherited
 * change subject emits.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class CameraImageHeader extends BaseEntity<CameraImageHeader> {

    private String headerKey;

    private String accountId;

    private String title;

    private Account account;

    private List<CameraImage> images;

    private transient DaoSession daoSession;

    private transient CameraImageHeaderDao myDao;

    /**
     * Key the cached account was loaded for; getAccount reloads when this is null or is not the
     * same String reference as accountId.
     */
    private transient String resolvedAccountId;

    // --- constructor ---

    public CameraImageHeader(String headerKey) {
        this.headerKey = headerKey;
    }

    public CameraImageHeader(String accountId, String headerKey, String title) {
        this.accountId = accountId;
        this.headerKey = headerKey;
        this.title = title;
    }

    private Observable createImagesObservable() {
        // startWith emits this entity once before any change event, so a new subscriber gets the
        // current list at once. Each later event's value is cast back to CameraImageHeader and its
        // getImages result is emitted, which is the cached list unless clearImages ran in between.
        return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(event -> getImagesOf(event));
    }

    private static List getImagesOf(Event2 event) {
        return ((CameraImageHeader) event.getValue()).getImages();
    }

    public CameraImageHeader() {
    }

    private void checkAttached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {

        updateRelations();

        persist();

        saveSubject.send(this, this);
    }

    @Override
    protected void updateRelations() {
        // getImages may query the image DAO here if the list was never loaded, and daoSession must
        // already have been set by attachSession.
        saveEntities(daoSession.getCameraImageDao(), getImages());

    }

    /**
     * Sets the object, its key and the cache key together under the lock, so the next getAccount
     * returns this object without a load; a null account clears both keys.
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

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeaderKey(String headerKey) {
        this.headerKey = headerKey;
    }

    /**
     * Used internally by greenDAO.
     */
    public void attachSession(DaoSession session) {
        daoSession = session;
        // A null session also nulls myDao, so later update, delete and persist calls fail in
        // checkAttached.
        myDao = daoSession != null ? daoSession.getCameraImageHeaderDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void persist() {
        checkAttached();
        myDao.delete(this);
    }

    /** To-one relationship, resolved on first access. */
    public Account getAccount() {
        String valueKey = accountId;
        String cacheKey = resolvedAccountId;
        if (cacheKey == null || cacheKey != valueKey) {
            checkAttached();
            AccountDao daoToResolve = daoSession.getAccountDao();
            // The load runs outside the lock, so two threads may both load, and whichever enters
            // the block last wins.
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

    /** Resolved relations, resolved on first access. */
    public List<CameraImage> getImages() {
        if (images == null) {
            checkAttached();
            CameraImageDao targetDao = daoSession.getCameraImageDao();
            List<CameraImage> imagesNew = targetDao.findByHeaderPk(headerKey);
            synchronized (this) {
                // The second null check under the lock keeps a list that another thread stored
                // meanwhile instead of replacing it.
                if (images == null) {
                    images = imagesNew;
                }
            }
        }
        return images;
    }

    public synchronized void clearImages() {
        images = null;
    }

    public Observable<List<CameraImage>> observeImages() {
        // The observable is built through the inherited cache under a fixed string key, so
        // repeated calls can share one stream.
        return cache.cache("CameraImageHeader.getCameraImageListObservable", () -> createImagesObservable());
    }

    public String getTitle() {
        return title;
    }

    public String getHeaderKey() {
        return headerKey;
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
}
