/*
 * Holds one upcoming tip for a plant as a greenDAO entity: text fields, two ordering numbers and a
 * to-one link to a DalnoMexPlantPod through plantId. attachDaoSession must run before refresh,
 * update, delete, save or getPlant. Each of these goes through the session's DAO and throws
 * DaoException when none is attached. getPlant and setPlant share plant, plantId and
 * plant__resolvedKey, and these three decide when the related pod must be loaded again.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class DalnoMexPlantUpcomingTip extends BaseEntity<DalnoMexPlantUpcomingTip> {
    private String category;
    private String description;
    /**
     * Transient, so it is not persisted; set by attachDaoSession and used by getPlant to reach the
     * pod DAO.
     */
    private transient WelviRixDaoSession daoSession;
    private String plantId;
    /**
     * The plantId value that plant was last loaded or set for; null means the pod has not been
     * resolved yet.
     */
    private transient String plant__resolvedKey;
    private String imageUrl;

    private String primaryKey;
    private Integer priority;
    private String locale;
    /**
     * Cached related pod, valid only while plant__resolvedKey is the same reference as plantId.
     */
    private DalnoMexPlantPod plant;
    private Integer position;
    private String summary;
    private String title;
    private transient DalnoMexPlantUpcomingTipDao upcomingTipDao;

    public DalnoMexPlantUpcomingTip() {
    }

    public DalnoMexPlantUpcomingTip(String plantId, String primaryKey, String category, String locale, String title, Integer position, Integer priority, String summary, String description, String imageUrl) {
        this.plantId = plantId;
        this.primaryKey = primaryKey;
        this.category = category;
        this.locale = locale;
        this.title = title;
        this.position = position;
        this.priority = priority;
        this.summary = summary;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public DalnoMexPlantUpcomingTip(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Joins the pod key and the id with an underscore, e.g. pod key "p1" and id "7" give "p1_7". A
     * null pod throws NullPointerException when getPodKey is called.
     */
    public static String buildTipKey(DalnoMexPlantPod dalnoMexPlant, String id) {
        return dalnoMexPlant.getPodKey() + "_" + id;
    }

    /**
     * Passing null detaches the entity: the DAO becomes null, and every persistence method and
     * getPlant then throws DaoException.
     */
    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        this.upcomingTipDao = daoSession != null ? daoSession.getDalnoMexPlantUpcomingTipDao() : null;
    }

    public void refresh() {
        if (this.upcomingTipDao != null) {
            this.upcomingTipDao.refresh(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    /**
     * Empty, because a tip has no related rows to write before itself.
     */
    @Override // com.telvivel.welvirix.app.model.dao.BaseEntity
    protected void updateRelations() {
    }

    public void update() {
        if (this.upcomingTipDao != null) {
            this.upcomingTipDao.update(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    public void delete() {
        if (this.upcomingTipDao != null) {
            this.upcomingTipDao.delete(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    /**
     * Relations are written before this row, and listeners are told only after delete returns. A
     * detached entity throws before any notification is sent.
     */
    @Override // com.telvivel.welvirix.app.model.dao.BaseEntity
    public void save() {
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    public String getTitle() {
        return this.title;
    }

    public Integer getPosition() {
        return this.position;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getPrimaryKey() {
        return this.primaryKey;
    }

    // Loads the plant lazily and reloads it whenever the foreign key was reassigned.
    public DalnoMexPlantPod getPlant() {
        // Reads the key once, so the load and the recorded resolved key use the same value even if
        // plantId changes meanwhile.
        String __key = this.plantId;
        // The check compares references, so assigning a new String with equal contents also causes
        // a fresh load. A never-resolved entity (null resolved key) always loads.
        if (this.plant__resolvedKey == null || this.plant__resolvedKey != __key) {
            if (this.upcomingTipDao != null) {
                DalnoMexPlantPod plantNew = this.daoSession.getDalnoMexPlantPodDao().load(__key);
                // The load runs outside the lock; only the paired writes are synchronized, so
                // another thread sees plant and its key updated together.
                synchronized (this) {
                    this.plant = plantNew;
                    this.plant__resolvedKey = __key;
                }
            } else {
                throw new DaoException("Entity is detached from DAO context");
            }
        }
        return this.plant;
    }

    public void setPlant(DalnoMexPlantPod plant) {
        String str = null;
        // Sets the object, the foreign key and the resolved key as one step, so the next getPlant
        // returns this pod without a database load. Null clears the link, and because the resolved
        // key is then null, the next getPlant goes to the DAO again.
        synchronized (this) {
            this.plant = plant;
            if (plant == null) {
                str = null;
            } else {
                str = plant.getPodKey();
            }
            this.plantId = str;
            this.plant__resolvedKey = str;
        }
    }

    public String getPlantId() {
        return this.plantId;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getCategory() {
        return this.category;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getDescription() {
        return this.description;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    /**
     * Changes only the foreign key; the cached plant stays until getPlant sees the new key
     * reference and reloads.
     */
    public void setPlantId(String plantId) {
        this.plantId = plantId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
