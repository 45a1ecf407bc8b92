package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Detection result of one image; its PredictionBox list is loaded lazily by imageKey and written
 * back on save.
 */
public class ImageDetection extends BaseEntity<ImageDetection> {

    private String accountId;
    private String imageKey;
    private String name;
    private Long position;
    private String url;
    private String label;
    private String hash;
    private Boolean enabled;

    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;

    /** Used for active entity operations. */
    private transient ImageDetectionDao dao;

    private Account account;
    private transient String cachedAccountId;

    private List<PredictionBox> detections;

    public ImageDetection() {
    }

    public ImageDetection(String imageKey) {
        this.imageKey = imageKey;
    }

    public ImageDetection(String accountId, String imageKey, String name, Long position, String url, String label, String hash, Boolean enabled) {
        this.accountId = accountId;
        this.imageKey = imageKey;
        this.name = name;
        this.position = position;
        this.url = url;
        this.label = label;
        this.hash = hash;
        this.enabled = enabled;
    }

    /** Binds this entity to the given session; a null session detaches it. */
    public void attach(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = daoSession != null ? daoSession.getImageDetectionDao() : null;
    }

    /** Convenient call for {@link ImageDetectionDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        checkAttached();
        dao.update(this);
    }

    /** To-one relationship, resolved on first access. */
    public Account getAccount() {
        String __key = this.accountId;
        // Same rule as the other to-one getters: a null or different accountId makes every call
        // query the Account DAO, and that needs an attached entity.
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

    /**
     * Key and cache are set from the account itself, so getAccount returns it without a query;
     * null clears both.
     */
    public void setAccount(Account account) {
        synchronized (this) {
            this.account = account;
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

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<PredictionBox> getDetections() {
        if (detections == null) {
            checkAttached();
            PredictionBoxDao targetDao = daoSession.getPredictionBoxDao();
            // Queries by imageKey, so imageKey must be set before the first access. An empty
            // result is cached like any other list and is not queried again until clearDetections.
            List<PredictionBox> detectionsNew = targetDao.queryForImageDetection(imageKey);
            synchronized (this) {
                // The query ran outside the lock; this second check keeps a list another thread
                // stored first, so all callers share one list.
                if(detections == null) {
                    detections = detectionsNew;
                }
            }
        }
        return detections;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearDetections() {
        detections = null;
    }

    /**
     * Plain concatenation in the order accountId, hash, label with no separator, e.g. ("a1", "h2",
     * "x") gives "a1h2x".
     */
    public static String joinKeys(@NonNull String accountId, @NonNull String imageDetectionHash, @NonNull String label) {
        return accountId + imageDetectionHash + label;
    }

    @Override
    public void save() {
        // Detections are written before this row; if that step throws, this row is not deleted and
        // no save event fires.
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    @Override
    protected void updateRelations() {
        // Loads the detections if they were not loaded yet, so save writes back every stored
        // detection even when none was touched. Each one updates its relations and fires its own
        // save event.
        saveEntities(daoSession.getPredictionBoxDao(), getDetections());
    }

    /** Convenient call for {@link ImageDetectionDao#refresh(Object)}. Entity must attached to an entity context. */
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
