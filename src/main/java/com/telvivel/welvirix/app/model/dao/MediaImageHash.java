package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

/**
 * Image hash row pointing back to its Media by mediaKey.
 */
public class MediaImageHash extends BaseEntity<MediaImageHash> {

    private String mediaKey;
    private String hash;
    private String imageKey;
    private String version;

    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;

    /** Used for active entity operations. */
    private transient MediaImageHashDao dao;

    private Media media;
    private transient String cachedMediaKey;

    public MediaImageHash() {
    }

    public MediaImageHash(String hash) {
        this.hash = hash;
    }

    public MediaImageHash(String mediaKey, String hash, String imageKey, String version) {
        this.mediaKey = mediaKey;
        this.hash = hash;
        this.imageKey = imageKey;
        this.version = version;
    }

    /** Binds this entity to the given session; a null session detaches it. */
    public void attach(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = daoSession != null ? daoSession.getMediaImageHashDao() : null;
    }

    /** Convenient call for {@link MediaImageHashDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        checkAttached();
        dao.update(this);
    }

    /** To-one relationship, resolved on first access. */
    public Media getMedia() {
        String __key = this.mediaKey;
        // Reloads when mediaKey is null or not the same String instance as the cached key; a null
        // key means a query on every call.
        if (cachedMediaKey == null || cachedMediaKey != __key) {
            checkAttached();
            MediaDao targetDao = daoSession.getMediaDao();
            Media mediaNew = targetDao.load(__key);
            synchronized (this) {
                media = mediaNew;
                cachedMediaKey = __key;
            }
        }
        return media;
    }

    /**
     * Key comes from media.getKey() and becomes the cache key, so the next getMedia returns this
     * object without a query; null clears both.
     */
    public void setMedia(Media media) {
        synchronized (this) {
            this.media = media;
            mediaKey = media == null ? null : media.getKey();
            cachedMediaKey = mediaKey;
        }
    }

    public String getMediaKey() {
        return mediaKey;
    }

    /**
     * Leaves the cached Media in place; getMedia reloads on its next call when the key changed.
     */
    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    /**
     * Plain concatenation in the order mediaKey, hash, version with no separator, e.g. ("m1",
     * "ab", "2") gives "m1ab2".
     */
    public static String joinKeys(@NonNull String mediaKey, @NonNull String hash, @NonNull String version) {
        return mediaKey + hash + version;
    }

    @Override
    public void save() {
        // Only this row is deleted; updateRelations is empty, so the linked Media is not saved
        // here.
        delete();
        saveSubject.send(this, this);
    }

    @Override
    protected void updateRelations() {

    }

    /** Convenient call for {@link MediaImageHashDao#refresh(Object)}. Entity must attached to an entity context. */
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
