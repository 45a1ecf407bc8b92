/*
 * An entity holding one set of consumption figures (consumption, duration, cost, volume, peak,
 * minimum, average and sample count) for a sourceKey, linked to one HomeAppliance2 through
 * applianceId. attachSession supplies a WelviRixDaoSession. That session's consumption-values DAO
 * backs update, delete and persist, and its HomePrilaBexDao resolves the appliance on first
 * access, with the result cached against the key used. save does not call updateRelations, which
 * is empty here; it calls persist and then publishes the entity through saveSubject.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class ConsumptionValuesPrimary extends BaseEntity<ConsumptionValuesPrimary> {

    private String sourceKey;

    private String applianceId;

    /**
     * The figures are boxed, so each can be null when absent, and the getters return them
     * unchanged.
     */
    private Double consumption;

    private Double duration;

    private Double cost;

    private Double volume;

    private Double peakValue;

    private Double minValue;

    private Double averageValue;

    private Long sampleCount;

    private HomeAppliance2 appliance;

    private transient WelviRixDaoSession daoSession;

    private transient ConsumptionValuesDao myDao;

    private transient String resolvedApplianceId;

    /**
     * With index 2, applianceId "a1" and type "gas", the key is
     * "ConsumptionValuesPrimary-2-a1-gas". With a null type the last part is dropped, giving
     * "ConsumptionValuesPrimary-2-a1". A null applianceId is appended as the text null.
     */
    public static String buildKey(int index, String applianceId, String consumptionType) {
        String retval = consumptionType != null ? "ConsumptionValuesPrimary-" + index + '-' + applianceId + '-' + consumptionType : "ConsumptionValuesPrimary-" + index + '-' + applianceId;
        return retval;
    }

    /**
     * applianceId comes first and sourceKey second, the reverse of the field order, so callers
     * must pass them in this order or the two keys trade places.
     */
    public ConsumptionValuesPrimary(String applianceId, String sourceKey,
                                    Double consumption, Double duration, Double cost, Double volume,
                                    Double peakValue, Double minValue, Double averageValue, Long sampleCount) {
        this.sourceKey = sourceKey;
        this.applianceId = applianceId;
        this.consumption = consumption;
        this.duration = duration;
        this.cost = cost;
        this.volume = volume;
        this.peakValue = peakValue;
        this.minValue = minValue;
        this.averageValue = averageValue;
        this.sampleCount = sampleCount;
    }

    public ConsumptionValuesPrimary() {
    }

    public ConsumptionValuesPrimary(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    private void checkAttached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Used internally by greenDAO.
     */
    public void attachSession(WelviRixDaoSession session) {
        daoSession = session;
        // A null session clears myDao too, so checkAttached then throws DaoException.
        myDao = daoSession != null ? daoSession.getConsumptionValuesDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void persist() {
        checkAttached();
        myDao.delete(this);
    }

    /** To-one relationship, resolved on first access. */
    public HomeAppliance2 getAppliance() {
        String valueKey = applianceId;
        String cacheKey = resolvedApplianceId;
        // The appliance is reloaded when no key is cached or the cached key is a different String
        // object from applianceId. After setApplianceId with a new String the next call loads
        // again; after setAppliance it does not.
        if (cacheKey == null || cacheKey != valueKey) {
            checkAttached();
            HomePrilaBexDao daoToResolve = daoSession.getHomePrilaBexDao();
            // load runs before the lock is taken, so concurrent callers may each load, and the
            // last one to write sets both appliance and the cache key.
            HomeAppliance2 resolvedValue = daoToResolve.load(valueKey);
            synchronized (this) {
                appliance = resolvedValue;
                resolvedApplianceId = valueKey;
            }
        }
        return appliance;
    }

    public Double getConsumption() {
        return consumption;
    }

    public Double getDuration() {
        return duration;
    }

    public Double getVolume() {
        return volume;
    }

    public Long getSampleCount() {
        return sampleCount;
    }

    @Override
    protected void updateRelations() {

    }

    public String getApplianceId() {
        return applianceId;
    }

    public Double getMinValue() {
        return minValue;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public Double getCost() {
        return cost;
    }

    public Double getAverageValue() {
        return averageValue;
    }

    public Double getPeakValue() {
        return peakValue;
    }

    @Override
    public void save() {

        persist();

        saveSubject.send(this, this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        checkAttached();
        myDao.update(this);
    }

    public void setConsumption(Double consumption) {
        this.consumption = consumption;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public void setSampleCount(Long sampleCount) {
        this.sampleCount = sampleCount;
    }

    /**
     * Object, foreign key and cache key change in one synchronized block. The key comes from
     * getApplianceKey, and a null appliance clears both keys.
     */
    public void setAppliance(HomeAppliance2 appliance) {
        synchronized (this) {
            // Set
            this.appliance = appliance;

            // Set FK
            applianceId = appliance == null ? null : appliance.getApplianceKey();

            // Update cache
            resolvedApplianceId = applianceId;
        }
    }

    /**
     * Changes only the key; the cached appliance stays until the next getAppliance sees the key
     * differ.
     */
    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setAverageValue(Double averageValue) {
        this.averageValue = averageValue;
    }

    public void setPeakValue(Double peakValue) {
        this.peakValue = peakValue;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        checkAttached();
        myDao.delete(this);
    }
}
