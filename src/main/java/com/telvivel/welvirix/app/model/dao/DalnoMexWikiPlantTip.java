package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

/**
 * Join row linking a plant to a tip, both lazily loaded. The key is built from the two ids.
 */
public class DalnoMexWikiPlantTip extends BaseEntity<DalnoMexWikiPlantTip> {

    private String label;

    private String plantId;

    /** To-one relationship, resolved on first access. */
    private DalnoMexWikiPlant plant;

    private String tipId;

    /** To-one relationship, resolved on first access. */
    private DalnoMexWikiTip tip;

    /** Plant key the cached plant was loaded for. */
    private transient String cachedPlantId;

    /** Tip key the cached tip was loaded for. */
    private transient String cachedTipId;
    /**
     * Returns the primary key for this object.
     *
     * @param plantId id of the plant
     * @param tipId id of the tip
     */
    public static String buildKey(
            @NonNull final String plantId,
            @NonNull final String tipId
            ) {
        // Plant "p1" with tip "t9" gives "DalnoMexWikiPlantTipPrimary-p1-t9". Both ids are
        // declared non-null.
        final StringBuilder sb = new StringBuilder();
        sb.append("DalnoMexWikiPlantTipPrimary").append("-");
        sb.append(plantId).append("-");
        sb.append(tipId);
        return sb.toString();
    }

    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;

    /** Used for active entity operations. */
    private transient DalnoMexWikiPlantTipDao dao;

    public DalnoMexWikiPlantTip() {
    }

    /**
     * Only the label is set, so plantId and tipId stay null until they are set.
     */
    public DalnoMexWikiPlantTip(String label) {
        this.label = label;
    }

    public DalnoMexWikiPlantTip(String plantId, String tipId, String label) {
        this.plantId = plantId;
        this.tipId = tipId;
        this.label = label;
    }

    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches the entity, and later DAO operations throw DaoException.
        dao = daoSession != null ? daoSession.getDalnoMexWikiPlantTipDao() : null;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPlant(DalnoMexWikiPlant plant) {
        // Sets object, key and cache key together, so getPlant skips the query for this plant.
        synchronized (this) {
            this.plant = plant;
            String plantId = (plant == null) ? null : plant.getPrimaryKey();
            this.plantId = plantId;
            this.cachedPlantId = plantId;
        }
    }

    public void setPlantId(String plantId) {
        // Does not clear the cached plant. getPlant reloads when the key changes.
        this.plantId = plantId;
    }

    public void setTip(DalnoMexWikiTip tip) {
        // Same pattern as setPlant, applied to the tip relation.
        synchronized (this) {
            this.tip = tip;
            String tipId = (tip == null) ? null : tip.getTipId();
            this.tipId = tipId;
            this.cachedTipId = tipId;
        }
    }

    public void setTipId(String tipId) {
        this.tipId = tipId;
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
        // updateRelations is empty here, so only the delete and the notification have any effect.
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    public String getLabel() {
        return label;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public DalnoMexWikiPlant getPlant() {
        String __key = this.plantId;
        // Reloads when nothing is cached or the key changed. A null plantId queries on every call.
        if (cachedPlantId == null || cachedPlantId != __key) {
            assertAttached();
            final WelviRixDaoSession daoSession = this.daoSession;
            final DalnoMexWikiPlant plantNew = daoSession.getDalnoMexWikiPlantDao().load(__key);
            synchronized (this) {
                plant = plantNew;
                cachedPlantId = __key;
            }
        }
        return plant;
    }

    public String getPlantId() {
        return plantId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public DalnoMexWikiTip getTip() {
        String __key = this.tipId;
        // Tip lookup follows the same rule as getPlant, independently of it.
        if (cachedTipId == null || cachedTipId != __key) {
            assertAttached();
            final WelviRixDaoSession daoSession = this.daoSession;
            final DalnoMexWikiTip tipNew = daoSession.getDalnoMexWikiTipDao().load(__key);
            synchronized (this) {
                tip = tipNew;
                cachedTipId = __key;
            }
        }
        return tip;
    }

    public String getTipId() {
        return tipId;
    }

    private void assertAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
