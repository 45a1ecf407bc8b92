/*
 * Stores one item of a Playlist: its title, media URL and type, and its position, with the owning
 * playlist held by its numeric playlistId. The owner loads lazily from PlaylistDao and is cached
 * with the id it was loaded for. setPlaylist fills the object, the id and the cache together. DAO
 * operations need a session from attachDaoSession first.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class PlaylistEntry extends BaseEntity<PlaylistEntry> {

    private Long entryId;

    private Playlist playlist;

    private Long playlistId;

    /**
     * A primitive long, so it is 0 unless set; this class does not check its range or whether it
     * is unique.
     */
    private long position;

    private String title;

    private String mediaUrl;

    private String mediaType;

    private transient Long playlistIdCache;

    private transient DaoSession daoSession;

    private transient PlaylistEntryDao dao;

    public PlaylistEntry() {
    }

    public PlaylistEntry(Long entryId) {
        this.entryId = entryId;
    }

    public PlaylistEntry(Long playlistId, Long entryId, long position, String title, String mediaUrl,
            String mediaType) {
        this.playlistId = playlistId;
        this.entryId = entryId;
        this.position = position;
        this.title = title;
        this.mediaUrl = mediaUrl;
        this.mediaType = mediaType;
    }

    private void assertAttached() {
        if (this.dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void updateRelations() {

    }

    @Override
    public void save() {
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = (daoSession == null) ? null : daoSession.getPlaylistEntryDao();
    }

    public void delete() {
        assertAttached();
        this.dao.delete(this);
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }

    public Long getEntryId() {
        return this.entryId;
    }

    public String getTitle() {
        return this.title;
    }

    public Playlist getPlaylist() {
        Long __key = this.playlistId;
        // Compares ids with equals, so equal Long values reuse the cached playlist even when they
        // are boxed separately. A null playlistId leaves the cache null, so every call runs the
        // query.
        if (playlistIdCache == null || !playlistIdCache.equals(__key)) {
            assertAttached();
            PlaylistDao targetDao = daoSession.getPlaylistDao();
            Playlist playlistNew = targetDao.load(__key);
            // Only the store of the playlist and its id is locked; the load itself runs outside
            // the lock.
            synchronized (this) {
                playlist = playlistNew;
                playlistIdCache = __key;
            }
        }
        return playlist;
    }

    public Long getPlaylistId() {
        return this.playlistId;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public long getPosition() {
        return this.position;
    }

    public void refresh() {
        assertAttached();
        this.dao.refresh(this);
    }

    public void update() {
        assertAttached();
        this.dao.update(this);
    }

    public void setPlaylistId(Long playlistId) {
        // Changing only the id leaves playlist in place; getPlaylist sees the id differ and loads
        // the new owner.
        this.playlistId = playlistId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setEntryId(Long entryId) {
        this.entryId = entryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlaylist(Playlist playlist) {
        synchronized (this) {
            this.playlist = playlist;
            // Takes the id from the given playlist, and a null playlist clears it. The cache
            // follows the id, so getPlaylist returns the given object without a load.
            playlistId = playlist == null ? null : playlist.getPlaylistId();
            playlistIdCache = playlistId;
        }
    }
}
