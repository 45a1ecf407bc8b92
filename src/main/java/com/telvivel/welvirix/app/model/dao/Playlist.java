/*
 * Stores a playlist identified by a numeric playlistId, linked to one appliance through assetKey,
 * and owning the PlaylistEntry rows found by that id. The appliance loads lazily from
 * HomePrilaBexDao, with the loaded key cached beside it. The entries load once and stay until
 * clearEntries. Save writes the entries through updateRelations before announcing the playlist on
 * saveSubject; each database call needs an attached session.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Playlist extends BaseEntity<Playlist> {

    private Long playlistId;

    private HomeAppliance2 asset;

    private String assetKey;

    private List<PlaylistEntry> entries;

    /**
     * Despite its name, this holds the assetKey that asset was last loaded or set for.
     */
    private transient String assetIdCache;

    private transient DaoSession daoSession;

    private transient PlaylistDao dao;

    public Playlist() {
    }

    public Playlist(Long playlistId) {
        this.playlistId = playlistId;
    }

    public Playlist(String assetKey, Long playlistId) {
        this.assetKey = assetKey;
        this.playlistId = playlistId;
    }

    private void assertAttached() {
        if (this.dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void updateRelations() {
        // getEntries runs a query first when no list is cached, so this needs an attached session.
        saveEntities(daoSession.getPlaylistEntryDao(), getEntries());
    }

    @Override
    public void save() {
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = (daoSession == null) ? null : daoSession.getPlaylistDao();
    }

    public void delete() {
        assertAttached();
        this.dao.delete(this);
    }

    public HomeAppliance2 getAsset() {
        String __key = this.assetKey;
        // Reloads when the cache is null or is not the same String instance as assetKey.
        if (this.assetIdCache == null || this.assetIdCache != __key) {
            assertAttached();
            HomePrilaBexDao targetDao = this.daoSession.getHomePrilaBexDao();
            HomeAppliance2 assetNew = targetDao.load(__key);
            synchronized (this) {
                this.asset = assetNew;
                this.assetIdCache = __key;
            }
        }
        return this.asset;
    }

    public String getAssetKey() {
        return this.assetKey;
    }

    public Long getPlaylistId() {
        return this.playlistId;
    }

    public void refresh() {
        assertAttached();
        this.dao.refresh(this);
    }

    public void update() {
        assertAttached();
        this.dao.update(this);
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<PlaylistEntry> getEntries() {
        if (entries == null) {
            assertAttached();
            PlaylistEntryDao targetDao = daoSession.getPlaylistEntryDao();
            // Entries are matched on playlistId; changing the id later leaves a loaded list as it
            // is until clearEntries.
            List<PlaylistEntry> entriesNew = targetDao._queryPlaylist_Entries(playlistId);
            synchronized (this) {
                if (entries == null) {
                    entries = entriesNew;
                }
            }
        }
        return entries;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearEntries() {
        entries = null;
    }

    public void setAsset(HomeAppliance2 asset) {
        synchronized (this) {
            this.asset = asset;
            // The appliance key becomes both assetKey and the cache, so getAsset returns this
            // object without a load.
            assetKey = asset == null ? null : asset.getApplianceKey();
            assetIdCache = assetKey;
        }
    }

    public void setAssetKey(String assetKey) {
        this.assetKey = assetKey;
    }

    public void setPlaylistId(Long playlistId) {
        this.playlistId = playlistId;
    }
}
