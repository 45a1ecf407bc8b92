/*
 * Holds one asset record with descriptive text columns, a location appliance id and an asset key
 * that groups ZenraRioKeyword rows. The location follows the cached-id lazy pattern, while the
 * keyword list loads once by asset key and is kept until clearKeywords. DAO calls need
 * setDaoSession with a session first. save deletes this row through its DAO before sending it on
 * saveSubject, and keywords are not written, since updateRelations does nothing.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.Nullable;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ZenraRio extends BaseEntity<ZenraRio> {

    /**
     * Example: "home" and "k7" give "ZenraRioPrimary-home-k7". There are no spaces around the
     * separator here, unlike InventoryItem.
     */
    public static String createPrimaryKey(String installationName,String zenraRioKey) {
        return "ZenraRioPrimary-" + installationName + "-" + zenraRioKey;
    }

    /**
     * Id the location object was last loaded or set for; it is transient and null at start, so the
     * first getLocation call queries.
     */
    private transient String locationIdCache;



    /**
     * Null means not loaded yet; getKeywords fills it and clearKeywords empties it again.
     */
    private List<ZenraRioKeyword> keywords;

    /**
     * The asset key is the query key for the keyword rows.
     */
    private String assetKey;

    private HomeAppliance2 location;

    private String locationId;


    private String assetType;
    private String assetGroup;
    private String assetCategory;
    private String assetSubtype;
    private String assetValue;
    private String assetLabel;
    private String assetDescription;
    /**
     * The two URL fields are marked nullable on their accessors.
     */
    private String assetImageUrl;
    private String assetIconUrl;


    /**
     * Attaches this entity to a DAO session; a null session detaches it.
     *
     * @param session the DAO session.
     */
    public void setDaoSession(final DaoSession session) {
        this.session = session;
        // dao is what assertAttached checks, so a null session makes every DAO call, and any
        // relation load that needs to query, throw DaoException.
        dao = session != null ? session.getZenraRioDao() : null;
    }


    /**
     * Sets only the asset key; the other columns and the location id stay null.
     */
    public ZenraRio(String assetKey) {
        this.assetKey = assetKey;
    }

    /**
     * Takes the location as an id; the appliance object loads on the first getLocation call.
     */
    public ZenraRio(String locationId, String assetKey, String assetType, String assetGroup,
            String assetCategory, String assetSubtype, String assetValue, String assetLabel,
            String assetDescription, String assetImageUrl, String assetIconUrl) {
        this.locationId = locationId;
        this.assetKey = assetKey;
        this.assetType = assetType;
        this.assetGroup = assetGroup;
        this.assetCategory = assetCategory;
        this.assetSubtype = assetSubtype;
        this.assetValue = assetValue;
        this.assetLabel = assetLabel;
        this.assetDescription = assetDescription;
        this.assetImageUrl = assetImageUrl;
        this.assetIconUrl = assetIconUrl;
    }

    public ZenraRio() {
    }

    public String getAssetKey() {
        return this.assetKey;
    }

    /**
     * A list already loaded by getKeywords stays cached for the old key until clearKeywords is
     * called.
     */
    public void setAssetKey(String assetKey) {
        this.assetKey = assetKey;
    }

    public String getLocationId() {
        return this.locationId;
    }

    /**
     * Leaves the cached appliance in place; getLocation sees the new id and reloads.
     */
    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getAssetType() {
        return this.assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getAssetGroup() {
        return this.assetGroup;
    }

    public void setAssetGroup(String assetGroup) {
        this.assetGroup = assetGroup;
    }

    public String getAssetCategory() {
        return this.assetCategory;
    }

    public void setAssetCategory(String assetCategory) {
        this.assetCategory = assetCategory;
    }

    public String getAssetSubtype() {
        return this.assetSubtype;
    }

    public void setAssetSubtype(String assetSubtype) {
        this.assetSubtype = assetSubtype;
    }

    public String getAssetValue() {
        return this.assetValue;
    }

    public void setAssetValue(String assetValue) {
        this.assetValue = assetValue;
    }

    public String getAssetLabel() {
        return this.assetLabel;
    }

    public void setAssetLabel(String assetLabel) {
        this.assetLabel = assetLabel;
    }

    public String getAssetDescription() {
        return this.assetDescription;
    }

    public void setAssetDescription(String assetDescription) {
        this.assetDescription = assetDescription;
    }

    @Nullable
    public String getAssetImageUrl() {
        return this.assetImageUrl;
    }

    public void setAssetImageUrl(@Nullable String assetImageUrl) {
        this.assetImageUrl = assetImageUrl;
    }

    @Nullable
    public String getAssetIconUrl() {
        return this.assetIconUrl;
    }

    public void setAssetIconUrl(@Nullable String assetIconUrl) {
        this.assetIconUrl = assetIconUrl;
    }

    public HomeAppliance2 getLocation() {
        // To-one lazy load: the key is read once, then queried through HomePrilaBexDao when the
        // cache is null or holds a different id object. A null locationId queries on every call.
        String __key = this.locationId;
        if (locationIdCache == null || locationIdCache != __key) {
            assertAttached();
            final HomePrilaBexDao targetDao = session.getHomePrilaBexDao();
            // The query runs outside the lock; only storing the object together with its cached id
            // is synchronized.
            final HomeAppliance2 locationNew = targetDao.load(__key);
            synchronized (this) {
                location = locationNew;
                locationIdCache = __key;
            }
        }
        return location;
    }

    public void setLocation(HomeAppliance2 location) {
        synchronized (this) {
            this.location = location;
            // The appliance key becomes locationId. Passing null clears both, and the cache is set
            // to match, so no query follows.
            locationId = location == null ? null : location.getApplianceKey();
            locationIdCache = locationId;
        }
    }

    /**
     * To-many relationship, load on first access
     */
    public List<ZenraRioKeyword> getKeywords() {
        // Double-checked load: the keywords are queried unlocked, and the re-check inside the lock
        // keeps the first list stored if two threads race.
        if (keywords == null) {
            assertAttached();
            ZenraRioKeywordDao targetDao = session.getZenraRioKeywordDao();

            // A null assetKey is passed to the query as is.
            List<ZenraRioKeyword> keywordsNew = targetDao.queryByAssetKey(assetKey);
            synchronized (this) {
                if(keywords == null) {
                    keywords = keywordsNew;

                }

            }
        }
        return keywords;
    }

    /**
     * Convenient call for refreshing this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void refresh() {
        assertAttached();
        dao.refresh(this);
    }

    /**
     * Convenient call for updating this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void update() {
        assertAttached();
        dao.update(this);
    }

    /**
     * Convenient call for deleting this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void delete() {
        assertAttached();
        dao.delete(this);
    }

    /**
     * Clears the cached keywords so the next access loads them again.
     */
    public synchronized void clearKeywords() {
        this.keywords = null;
    }

    /**
     * Nothing related is saved here, so changes to the keyword list are not written by save.
     */
    @Override
    protected void updateRelations() {
    }

    @Override
    public void save() {
        // Deletes this row through its DAO before sending it on saveSubject; a detached asset
        // throws DaoException and nothing is sent.
        delete();

        saveSubject.send(this, this);
    }


    /**
     * Cached DAO session for DAO access.
     */
    private transient DaoSession session;

    /**
     * Type specific DAO.
     */
    private transient ZenraRioDao dao;

    private void assertAttached() {
        // setDaoSession sets dao and session together, so passing this check lets getLocation and
        // getKeywords use session.
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
