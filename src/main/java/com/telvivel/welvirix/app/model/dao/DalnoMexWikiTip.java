/*
 * Holds one tip row (code, position, source, title, subtitle, image, link, views, featured flag)
 * plus a lazily loaded list of plant-tip link rows. A session passed to attachDaoSession supplies
 * both the tip DAO used by insert, update and delete and the plant-tip DAO that getPlantTips
 * queries; those calls, and a first getPlantTips call, throw DaoException until a non-null session
 * is attached. save hands the link list to saveEntities, then deletes this row, then notifies
 * saveSubject listeners, in that order.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class DalnoMexWikiTip extends BaseEntity<DalnoMexWikiTip> {

    private String code;

    private int position;

    private String source;

    private String tipId;

    private String title;

    private String subtitle;

    private String image;

    private String link;

    private int views;

    private boolean featured;

    /**
     * Null until getPlantTips first loads it or after resetPlantTips; once non-null it is returned
     * as is, so changing tipId afterwards does not reload it.
     */
    private List<DalnoMexWikiPlantTip> plantTips;

    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;

    /** Used for active entity operations. */
    private transient DalnoMexWikiTipDao dao;

    public DalnoMexWikiTip() {
    }

    public DalnoMexWikiTip(String tipId) {
        this.tipId = tipId;
    }

    public DalnoMexWikiTip(String code, String tipId, String title, String subtitle, int position, int views, boolean featured, String link, String image, String source) {
        this.code = code;
        this.tipId = tipId;
        this.title = title;
        this.subtitle = subtitle;
        this.position = position;
        this.views = views;
        this.featured = featured;
        this.link = link;
        this.image = image;
        this.source = source;
    }

    /**
     * Passing null clears dao as well, after which every assertAttached call throws.
     */
    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getDalnoMexWikiTipDao() : null;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTipId(String tipId) {
        this.tipId = tipId;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    protected void updateRelations() {
        // Needs an attached session; a list not yet loaded is first queried through getPlantTips
        // and then passed on.
        saveEntities(daoSession.getDalnoMexWikiPlantTipDao(), getPlantTips());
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
        // Relations go first, then this row is deleted; a throw in either step skips the
        // notification.
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    public String getCode() {
        return code;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getPosition() {
        return position;
    }

    public int getViews() {
        return views;
    }

    public String getSource() {
        return source;
    }

    public String getTipId() {
        return tipId;
    }

    public boolean isFeatured() {
        return featured;
    }

    /** To-many relationship, resolved on first access. */
    public List<DalnoMexWikiPlantTip> getPlantTips() {
        if (plantTips == null) {
            assertAttached();
            final WelviRixDaoSession daoSession = this.daoSession;
            // The query runs outside the lock with the current tipId.
            final List<DalnoMexWikiPlantTip> newEntities = daoSession.getDalnoMexWikiPlantTipDao().findByTipPK(tipId);
            // Two threads may both query; the inner check keeps whichever list was stored first
            // and drops the other result.
            synchronized (this) {
                if(plantTips == null) {
                    plantTips = newEntities;
                }
            }
        }
        return plantTips;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetPlantTips() {
        // The next getPlantTips call queries again using the tipId current at that time.
        plantTips = null;
    }

    private void assertAttached() {
        // Only dao is checked; attachDaoSession sets it together with daoSession.
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
