/*
 * Stores metadata for a media file: a name, a description and a uri, with mediaFileId linking to a
 * Media row. attachDaoSession provides the DAO for insert, update and delete and the session used
 * by getMediaFile. Each of these throws DaoException when detached. getMediaFile caches the loaded
 * Media with the id it was loaded for. setMediaFile sets the object, the id and the cached key
 * together. concatenate builds a key from two strings with no separator.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

public class MediaMetaData extends BaseEntity<MediaMetaData> {

    private String name;

    private String mediaFileId;
    private String description;
    private String uri;


    private Media mediaFile;

    /**
     * Holds the media id the cached mediaFile was loaded for. It is null when no load has happened
     * or the link was cleared.
     */
    private transient String mediaFileKey;

    private transient MediaMetaDataDao dao;
    private transient WelviRixDaoSession daoSession;

    @Override protected void updateRelations() {
    }

    public MediaMetaData(String mediaFileId, String name, String description, String uri) {
        this.mediaFileId = mediaFileId;
        this.name = name;
        this.description = description;
        this.uri = uri;
    }

    public MediaMetaData() {
    }



    /**
     * Only the name is set here. The media link stays null until it is set.
     */
    public MediaMetaData(String name) {
        this.name = name;
    }



    /**
     * Builds a key by joining both parts.
     *
     * @param name            Name.
     * @param parentAccountId            Parent account ID.
     */
    public static String concatenate(@NonNull String name, @NonNull String parentAccountId) {
        // This is plain joining: "img" and "42" give "img42". With no separator, "ab" plus "c" and
        // "a" plus "bc" give the same key, "abc".
        return name + parentAccountId;
    }


    //region Lazy loading
    //=================================================================================================================

    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        // Related entities are handled before the row is deleted. Here updateRelations does
        // nothing.
        updateRelations();
        delete();

        saveSubject.send(this, this);
    }

    /** To-one relationship, resolved on first access. */
    public Media getMediaFile() {
        String __key = this.mediaFileId;
        // A load happens when no key is cached or when mediaFileId is a different String object
        // from the cached key. The Media DAO call runs outside the lock.
        if (mediaFileKey == null || mediaFileKey != __key) {
            checkAttached();
            Media mediaFileNew = daoSession.getMediaDao().load(__key);
            synchronized (this) {
                mediaFile = mediaFileNew;
                mediaFileKey = __key;
            }
        }
        return mediaFile;
    }

    public void setMediaFile(Media mediaFile) {
        synchronized (this) {
            this.mediaFile = mediaFile;
            // The id is taken from the media's getKey, so after this call mediaFileId matches the
            // given media. A null media clears the id.
            mediaFileId = mediaFile == null ? null : mediaFile.getKey();
            mediaFileKey = mediaFileId;
        }
    }

    //endregion


    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears the DAO, so later calls throw in checkAttached.
        dao = daoSession != null ? daoSession.getMediaMetaDataDao() : null;
    }

    public String getMediaFileId() {
        return this.mediaFileId;
    }

    public void setMediaFileId(String mediaFileId) {
        this.mediaFileId = mediaFileId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void insert() {
        checkAttached();

        dao.insert(this);
    }

    public void update() {
        checkAttached();

        dao.update(this);
    }

    public void delete() {
        checkAttached();

        dao.delete(this);
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
