/*
 * Holds one media record with a to-one link to its account, a to-one link to an image hash and a
 * to-many list of metadata files, each loaded lazily through the session given to attach. A
 * relation field is filled on first access and kept until its key changes, its setter replaces it,
 * or clearFiles resets the list. updateRelations writes the files and the image hash through the
 * BaseEntity save helpers. Every DAO-backed call first checks that attach supplied a session.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Media extends BaseEntity<Media> {

    private String accountId;
    private String imageHashKey;
    private String key;
    private String title;
    private String path;
    private Long size;
    private String mimeType;
    private String caption;
    private String thumbnailUrl;
    private Long timestamp;
    private String location;

    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;

    /** Used for active entity operations. */
    private transient MediaDao dao;

    /**
     * Account from the last load or setAccount; cachedAccountId records the key object it was
     * loaded for.
     */
    private Account account;
    private transient String cachedAccountId;

    private MediaImageHash imageHash;
    private transient String cachedImageHashKey;

    /**
     * Null means not loaded yet; getFiles fills it by querying on key.
     */
    private List<MediaMetaData> files;

    public Media() {
    }

    public Media(String key) {
        this.key = key;
    }

    /**
     * Sets every column but attaches no session, so relation getters and DAO calls throw
     * DaoException until attach is called.
     */
    public Media(String accountId, String imageHashKey, String key, String title, String path, Long size, String mimeType, String caption, String thumbnailUrl, Long timestamp, String location) {
        this.accountId = accountId;
        this.imageHashKey = imageHashKey;
        this.key = key;
        this.title = title;
        this.path = path;
        this.size = size;
        this.mimeType = mimeType;
        this.caption = caption;
        this.thumbnailUrl = thumbnailUrl;
        this.timestamp = timestamp;
        this.location = location;
    }

    /** Binds this entity to the given session; a null session detaches it. */
    public void attach(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = daoSession != null ? daoSession.getMediaDao() : null;
    }

    /** Convenient call for {@link MediaDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        checkAttached();
        dao.update(this);
    }

    /** To-one relationship, resolved on first access. */
    public Account getAccount() {
        String __key = this.accountId;
        // Reloads when no key is cached or the cached key is not the same String object as
        // accountId. setAccount stores that same object, so a get right after it returns the given
        // account without a query. While accountId is null, each call queries again.
        if (cachedAccountId == null || cachedAccountId != __key) {
            checkAttached();
            AccountDao targetDao = daoSession.getAccountDao();
            Account accountNew = targetDao.load(__key);
            // The load runs outside the lock; the lock only keeps the entity and its key
            // consistent as a pair.
            synchronized (this) {
                account = accountNew;
                cachedAccountId = __key;
            }
        }
        return account;
    }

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

    /** To-one relationship, resolved on first access. */
    public MediaImageHash getImageHash() {
        String __key = this.imageHashKey;
        // Uses the same reload rule as getAccount, keyed on imageHashKey.
        if (cachedImageHashKey == null || cachedImageHashKey != __key) {
            checkAttached();
            MediaImageHashDao targetDao = daoSession.getMediaImageHashDao();
            MediaImageHash imageHashNew = targetDao.load(__key);
            synchronized (this) {
                imageHash = imageHashNew;
                cachedImageHashKey = __key;
            }
        }
        return imageHash;
    }

    public void setImageHash(MediaImageHash imageHash) {
        synchronized (this) {
            this.imageHash = imageHash;
            // Keeps imageHashKey equal to the hash of the linked entity; passing null clears the
            // entity, the key and the cached key together.
            imageHashKey = imageHash == null ? null : imageHash.getHash();
            cachedImageHashKey = imageHashKey;
        }
    }

    public String getImageHashKey() {
        return imageHashKey;
    }

    public void setImageHashKey(String imageHashKey) {
        this.imageHashKey = imageHashKey;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<MediaMetaData> getFiles() {
        if (files == null) {
            checkAttached();
            MediaMetaDataDao targetDao = daoSession.getMediaMetaDataDao();
            // Files are matched on this media's key, so changing key afterwards keeps the old list
            // until clearFiles is called.
            List<MediaMetaData> filesNew = targetDao.queryForMedia(key);
            synchronized (this) {
                // The second check under the lock keeps the first stored list if two threads query
                // at once; the other result is dropped.
                if(files == null) {
                    files = filesNew;
                }
            }
        }
        return files;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearFiles() {
        files = null;
    }

    /**
     * Joins the file id and the account id with no separator, so fileId "f1" and account id "a9"
     * give "f1a9".
     */
    public static String buildKey(@NonNull String fileId, @NonNull Account account) {
        return fileId + account.getAccountId();
    }

    @Override
    public void save() {
        // Relations are written before this row; if that step throws, this row is not deleted and
        // no save event fires.
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    @Override
    protected void updateRelations() {
        // This loads the files if needed, so it throws DaoException when detached. The image hash
        // is saved only when one resolves for imageHashKey.
        saveEntities(daoSession.getMediaMetaDataDao(), getFiles());
        MediaImageHash imageHash = getImageHash();
        if (imageHash != null) {
            saveEntity(daoSession.getMediaImageHashDao(), imageHash);
        }
    }

    /** Convenient call for {@link MediaDao#refresh(Object)}. Entity must attached to an entity context. */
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

    /**
     * Tests dao, which attach sets together with daoSession; the lazy getters, update, refresh and
     * delete all go through this check.
     */
    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
