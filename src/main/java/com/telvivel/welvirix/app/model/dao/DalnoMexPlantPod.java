/*
 * Stores a plant pod with its descriptive and growing values, one owning Account, and three child
 * lists: phase images, measurements and upcoming tips, each queried by podKey. Each child list
 * loads on its first get and stays cached until its clear method drops it. Saving pushes the three
 * lists through saveEntities before the pod is announced on saveSubject. updateRelations reads the
 * lists through their getters, so any list not yet loaded is queried first, and the pod must be
 * attached to a session. The account link uses a key with a cached copy of the key it was loaded
 * for.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class DalnoMexPlantPod extends BaseEntity<DalnoMexPlantPod> {

    private String accountId;

    private Account account;

    private String podKey;

    private String name;

    /**
     * Primitive int, so 0 when unset. buildKey in DalnoMexPlantPhaseImage embeds this value, so
     * changing it changes the keys built afterwards.
     */
    private int index;

    private String commonName;

    private String latinName;

    private String description;

    private Boolean active;

    private Integer growthWeeks;

    private Integer harvestDays;

    private Integer waterLevel;

    private Integer lightLevel;

    private Integer temperature;

    private Integer humidity;

    private List<DalnoMexPlantActualTip> measurements;

    private List<DalnoMexPlantPhaseImage> phaseImages;

    private List<DalnoMexPlantUpcomingTip> settings;

    /**
     * The key that account was last loaded or set for; getAccount compares it with accountId by
     * reference.
     */
    private transient String accountIdCache;

    private transient WelviRixDaoSession daoSession;

    private transient DalnoMexPlantPodDao dao;

    public DalnoMexPlantPod() {
    }

    public DalnoMexPlantPod(String podKey) {
        this.podKey = podKey;
    }

    public DalnoMexPlantPod(String accountId, String podKey, String name, int index, String commonName,
            String latinName, String description, Boolean active, Integer growthWeeks, Integer harvestDays,
            Integer waterLevel, Integer lightLevel, Integer temperature, Integer humidity) {
        this.accountId = accountId;
        this.podKey = podKey;
        this.name = name;
        this.index = index;
        this.commonName = commonName;
        this.latinName = latinName;
        this.description = description;
        this.active = active;
        this.growthWeeks = growthWeeks;
        this.harvestDays = harvestDays;
        this.waterLevel = waterLevel;
        this.lightLevel = lightLevel;
        this.temperature = temperature;
        this.humidity = humidity;
    }

    private void assertAttached() {
        if (this.dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void updateRelations() {
        // Reads daoSession directly, so a pod that was never attached fails here with
        // NullPointerException before any getter can throw DaoException. The lists go out in this
        // order: phase images, measurements, settings.
        saveEntities(daoSession.getDalnoMexPlantPhaseImageDao(), getPhaseImages());
        saveEntities(daoSession.getDalnoMexPlantActualTipDao(), getMeasurements());
        saveEntities(daoSession.getDalnoMexPlantUpcomingTipDao(), getSettings());

    }

    @Override
    public void save() {
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = (daoSession == null) ? null : daoSession.getDalnoMexPlantPodDao();
    }

    public void delete() {
        assertAttached();
        this.dao.delete(this);
    }

    public Account getAccount() {
        String __key = this.accountId;
        // A null accountId, or one that is not the same instance as the cached key, forces a load
        // through AccountDao.
        if (this.accountIdCache == null || this.accountIdCache != __key) {
            assertAttached();
            AccountDao targetDao = this.daoSession.getAccountDao();
            Account accountNew = targetDao.load(__key);
            synchronized (this) {
                this.account = accountNew;
                this.accountIdCache = __key;
            }
        }
        return this.account;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public Integer getHumidity() {
        return this.humidity;
    }

    public Integer getGrowthWeeks() {
        return this.growthWeeks;
    }

    public Integer getHarvestDays() {
        return this.harvestDays;
    }

    public Integer getLightLevel() {
        return this.lightLevel;
    }

    public Integer getTemperature() {
        return this.temperature;
    }

    public String getName() {
        return this.name;
    }

    public Boolean getActive() {
        return this.active;
    }

    public Integer getWaterLevel() {
        return this.waterLevel;
    }

    public String getCommonName() {
        return this.commonName;
    }

    public String getLatinName() {
        return this.latinName;
    }

    public void refresh() {
        assertAttached();
        this.dao.refresh(this);
    }

    public void update() {
        assertAttached();
        this.dao.update(this);
    }

    public String getDescription() {
        return this.description;
    }

    public int getIndex() {
        return this.index;
    }

    public String getPodKey() {
        return this.podKey;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<DalnoMexPlantActualTip> getMeasurements() {
        // The query runs without the lock, and its result is kept only if no other thread filled
        // the field in the meantime, so the first load to finish wins and a later one is dropped.
        if (measurements == null) {
            assertAttached();
            DalnoMexPlantActualTipDao targetDao = daoSession.getDalnoMexPlantActualTipDao();
            List<DalnoMexPlantActualTip> measurementsNew = targetDao
                    .findByDalnoMexPlantActualTipPk(podKey);
            synchronized (this) {
                if (measurements == null) {
                    measurements = measurementsNew;
                }
            }
        }
        return measurements;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearMeasurements() {
        // Holds the same lock as the getter's store, so the two never write the field at the same
        // time.
        measurements = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<DalnoMexPlantPhaseImage> getPhaseImages() {
        if (phaseImages == null) {
            assertAttached();
            DalnoMexPlantPhaseImageDao targetDao = daoSession.getDalnoMexPlantPhaseImageDao();
            // Phase images are also found by podKey; updateRelations saves whatever list this
            // returns.
            List<DalnoMexPlantPhaseImage> phaseImagesNew = targetDao
                    .queryByPodPk(podKey);
            synchronized (this) {
                if (phaseImages == null) {
                    phaseImages = phaseImagesNew;
                }
            }
        }
        return phaseImages;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearPhaseImages() {
        phaseImages = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<DalnoMexPlantUpcomingTip> getSettings() {
        if (settings == null) {
            assertAttached();
            DalnoMexPlantUpcomingTipDao targetDao = daoSession.getDalnoMexPlantUpcomingTipDao();
            // Upcoming tips are looked up by podKey, with the same keep-first rule as the other
            // lists.
            List<DalnoMexPlantUpcomingTip> settingsNew = targetDao
                    .getTipsByPlantPk(podKey);
            synchronized (this) {
                if (settings == null) {
                    settings = settingsNew;
                }
            }
        }
        return settings;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearSettings() {
        settings = null;
    }

    public void setAccount(Account account) {
        synchronized (this) {
            this.account = account;
            // A null account clears the key too; the cache takes the new key, so getAccount
            // returns the given account without a query.
            this.accountId = account == null ? null : account.getAccountId();
            this.accountIdCache = this.accountId;
        }
    }

    public void setAccountId(String accountId) {
        // Leaves account and its cache untouched; getAccount reloads once it sees the key change.
        this.accountId = accountId;
    }

    public void setHumidity(Integer humidity) {
        this.humidity = humidity;
    }

    public void setGrowthWeeks(Integer growthWeeks) {
        this.growthWeeks = growthWeeks;
    }

    public void setHarvestDays(Integer harvestDays) {
        this.harvestDays = harvestDays;
    }

    public void setLightLevel(Integer lightLevel) {
        this.lightLevel = lightLevel;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setWaterLevel(Integer waterLevel) {
        this.waterLevel = waterLevel;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public void setLatinName(String latinName) {
        this.latinName = latinName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPodKey(String podKey) {
        // Lists already loaded keep the previous key's rows; call the clear methods to query again
        // under the new key.
        this.podKey = podKey;
    }

    public boolean isBlank(){
        // True only when common name, description and Latin name are each null or empty; name,
        // index and the numeric fields are not checked. With commonName empty, description null
        // and latinName X, the third test fails and the result is false.
        return (commonName == null || commonName.isEmpty()) &&
                (description == null || description.isEmpty()) &&
                (latinName == null || latinName.isEmpty());
    }
}
