package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Link between an appliance and a household. The appliance relation resolves to a NestHousehold
 * entity.
 */
public class NestHouseholdAppliance extends BaseEntity<NestHouseholdAppliance> {

    private String applianceId;

    /** To-one relationship, resolved on first access. */
    private NestHousehold appliance;

    private String householdId;

    private String label;

    /** Appliance key the cached appliance was loaded for. */
    private transient String cachedApplianceId;
    /**
     * Returns the primary key for this object.
     *
     * @param applianceId id of the appliance
     * @param householdId id of the household
     */
    public static String buildKey(
            final String applianceId,
            final String householdId
            ) {
        final StringBuilder sb = new StringBuilder();
        // Appliance "a1" with household "h1" gives "NestHouseHoldAppliancePrimary-a1-h1". Null ids
        // appear as "null".
        sb.append("NestHouseHoldAppliancePrimary").append("-");
        sb.append(applianceId).append("-");
        sb.append(householdId);
        return sb.toString();
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NestHouseholdApplianceDao dao;

    public NestHouseholdAppliance() {
    }

    /**
     * This constructor sets only the household id.
     */
    public NestHouseholdAppliance(String householdId) {
        this.householdId = householdId;
    }

    public NestHouseholdAppliance(String applianceId, String householdId, String label) {
        this.applianceId = applianceId;
        this.householdId = householdId;
        this.label = label;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches the entity, and DAO operations then throw DaoException.
        dao = daoSession != null ? daoSession.getNestHouseholdApplianceDao() : null;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAppliance(NestHousehold appliance) {
        // The stored key is the object's nest id. Object, key and cache key change together.
        synchronized (this) {
            this.appliance = appliance;
            String applianceId = (appliance == null) ? null : appliance.getNestId();
            this.applianceId = applianceId;
            this.cachedApplianceId = applianceId;
        }
    }

    public void setApplianceId(String applianceId) {
        // The cached appliance is kept until getAppliance notices that the key changed.
        this.applianceId = applianceId;
    }

    public void setHouseholdId(String householdId) {
        this.householdId = householdId;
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
        delete();
        saveSubject.send(this, this);
    }

    public String getLabel() {
        return label;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public NestHousehold getAppliance() {
        String __key = this.applianceId;
        // A null cache key queries on every call, including when applianceId is null.
        if (cachedApplianceId == null || cachedApplianceId != __key) {
            assertAttached();
            final DaoSession daoSession = this.daoSession;
            final NestHousehold applianceNew = daoSession.getNestHouseholdDao().load(__key);
            synchronized (this) {
                appliance = applianceNew;
                cachedApplianceId = __key;
            }
        }
        return appliance;
    }

    public String getApplianceId() {
        return applianceId;
    }

    public String getHouseholdId() {
        return householdId;
    }

    private void assertAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
