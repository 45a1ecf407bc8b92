/*
 * Stores a tip keyed by tipId, with text, display and ordering fields, linked to a pod through
 * plantId. attachDaoSession supplies the DAO used by insert, update and delete, plus the session
 * used to load the pod. All of these throw DaoException while the tip is detached. getPlant loads
 * the DalnoMexPlantPod for plantId once and caches it with that key, and setPlant sets plantId
 * from the pod's key. buildTipKey joins a pod key and a tip id into one string.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Tip entity linked to a DalnoMexPlantPod through plantId, which holds the pod key.
 */
public class DalnoMexPlantActualTip extends BaseEntity<DalnoMexPlantActualTip> {

    private String tipId;

    private String plantId;

    private String title;
    private String content;

    private String imageUrl;
    private Integer sortOrder;
    private Integer priority;
    private String category;
    private String language;
    private String source;

    private DalnoMexPlantPod plant;

    /**
     * Holds the pod key the cached plant was loaded for. It is null until getPlant or setPlant
     * sets it.
     */
    private transient String plantKey;

    private transient DalnoMexPlantActualTipDao dao;
    private transient WelviRixDaoSession daoSession;

    @Override protected void updateRelations() {
    }

    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        // Related entities are handled before the delete. Here updateRelations does nothing.
        updateRelations();
        delete();

        saveSubject.send(this, this);
    }

    /**
     * plantId comes first, then tipId. Any of the Integer fields may be passed as null.
     */
    public DalnoMexPlantActualTip(String plantId, String tipId, String title,
            String content, String imageUrl, Integer sortOrder, Integer priority,
            String category, String language, String source) {
        this.plantId = plantId;
        this.tipId = tipId;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.sortOrder = sortOrder;
        this.priority = priority;
        this.category = category;
        this.language = language;
        this.source = source;
    }

    public DalnoMexPlantActualTip() {
    }

    public DalnoMexPlantActualTip(String tipId) {
        this.tipId = tipId;
    }

    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves dao null, so later persistence calls fail in checkAttached.
        dao = daoSession != null ? daoSession.getDalnoMexPlantActualTipDao() : null;
    }

    /** To-one relationship, resolved on first access. */
    public DalnoMexPlantPod getPlant() {
        String __key = this.plantId;
        // Loads on first use, or when plantId is no longer the same String object as the cached
        // key. The loaded pod and its key are then stored together under the lock.
        if (plantKey == null || plantKey != __key) {
            checkAttached();
            DalnoMexPlantPod plantNew = daoSession.getDalnoMexPlantPodDao().load(__key);
            synchronized (this) {
                plant = plantNew;
                plantKey = __key;
            }
        }
        return plant;
    }

    public void setPlant(DalnoMexPlantPod plant) {
        synchronized (this) {
            this.plant = plant;
            // plantId takes the pod's getPodKey value, so this tip refers to the pod by that key.
            // A null pod clears both the id and the cached key.
            plantId = plant == null ? null : plant.getPodKey();
            plantKey = plantId;
        }
    }


    public String getPlantId() {
        return this.plantId;
    }

    public void setPlantId(String plantId) {
        // Only the id changes here. getPlant reloads once the cached key no longer matches.
        this.plantId = plantId;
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

    public String getTipId() {
        return tipId;
    }

    public void setTipId(final String tipId) {
        this.tipId = tipId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    // Joins the plant's key and the tip id into one key
    public static String buildTipKey(DalnoMexPlantPod plant, String tipId) {
        // The parts are joined with an underscore: pod key "p3" and tip "t9" give "p3_t9". A null
        // plant throws NullPointerException, and a null tip id appears as the text "null".
        return plant.getPodKey() + "_" + tipId;
    }
}
