/*
 * Stores one image for a growth phase of a plant pod, and links it to the pod through podId. The
 * entity must first be attached to a session with attachDaoSession before delete, refresh, update
 * or getPod can reach the database; until then assertAttached throws DaoException. The pod link is
 * held as the loaded object, its key, and the key it was loaded for. getPod queries only when that
 * last key no longer matches, and setPod keeps all three in step.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class DalnoMexPlantPhaseImage extends BaseEntity<DalnoMexPlantPhaseImage> {

    private String phaseKey;

    private DalnoMexPlantPod pod;

    private String podId;

    private Integer index;

    private String imageName;

    /**
     * The key that pod was last loaded or set for; null means the pod has not been resolved yet.
     */
    private transient String podIdCache;

    private transient WelviRixDaoSession daoSession;

    private transient DalnoMexPlantPhaseImageDao dao;

    public DalnoMexPlantPhaseImage() {
    }

    public DalnoMexPlantPhaseImage(String phaseKey) {
        this.phaseKey = phaseKey;
    }

    public DalnoMexPlantPhaseImage(String podId, String phaseKey, Integer index,
            String imageName) {
        this.podId = podId;
        this.phaseKey = phaseKey;
        this.index = index;
        this.imageName = imageName;
    }

    private void assertAttached() {
        if (this.dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Phase images own no child rows, so nothing is written before the save event.
     */
    @Override
    protected void updateRelations() {
    }

    @Override
    public void save() {
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: dao becomes null and each later DAO call throws.
        this.dao = (daoSession == null) ? null : daoSession.getDalnoMexPlantPhaseImageDao();
    }

    public void delete() {
        assertAttached();
        this.dao.delete(this);
    }

    public String getImageName() {
        return this.imageName;
    }

    public String getPhaseKey() {
        return this.phaseKey;
    }

    public DalnoMexPlantPod getPod() {
        String __key = this.podId;
        // Reloads when nothing is cached or when podIdCache is not the same String instance as
        // podId; a null podId therefore queries on every call.
        if (this.podIdCache == null || this.podIdCache != __key) {
            assertAttached();
            DalnoMexPlantPodDao targetDao = this.daoSession.getDalnoMexPlantPodDao();
            DalnoMexPlantPod podNew = targetDao.load(__key);
            // The lookup runs outside the lock; only the swap of pod and its key is guarded, so
            // the two are stored together.
            synchronized (this) {
                this.pod = podNew;
                this.podIdCache = __key;
            }
        }
        return this.pod;
    }

    public String getPodId() {
        return this.podId;
    }

    public void refresh() {
        assertAttached();
        this.dao.refresh(this);
    }

    public void update() {
        assertAttached();
        this.dao.update(this);
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setPhaseKey(String phaseKey) {
        this.phaseKey = phaseKey;
    }

    public void setPod(DalnoMexPlantPod pod) {
        synchronized (this) {
            this.pod = pod;
            this.podId = pod == null ? null : pod.getPodKey();
            // Setting the cache to the new key lets the next getPod return this pod without a
            // query; a null pod clears the key and the cache.
            this.podIdCache = this.podId;
        }
    }

    public void setPodId(String podId) {
        // Only the key changes here; pod stays as it was until getPod sees the key differ and
        // reloads.
        this.podId = podId;
    }

    /**
     * Joins the pod key, the pod index and the image index with underscores: podKey p7 with pod
     * index 2 and image index 3 gives p7_2_3. A null pod throws NullPointerException, and a null
     * podKey is written as the text null.
     */
    public static String buildKey(DalnoMexPlantPod pod, int index) {
        return pod.getPodKey() + "_" + pod.getIndex() + "_" + index;
    }

    public Integer getIndex() {
        return this.index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
