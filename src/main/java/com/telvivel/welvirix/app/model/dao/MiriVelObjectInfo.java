/*
 * Holds one recognised object's confidence, label and verified flag with three foreign keys, each
 * paired with a lazily loaded target: a Content for recognitionId, a MiriVelObject for locationId
 * and a MiriVelAdvice for categoryId. Each object setter stores the target, copies its key into
 * the id field and records that key as cached, so the matching getter returns the stored object
 * without a query. The plain id setters change only the key, leaving the getter to load the new
 * target through the attached DaoSession. insert, update, delete and save all need
 * attachDaoSession to have been called with a non-null session.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class MiriVelObjectInfo extends BaseEntity<MiriVelObjectInfo> {

    /**
     * Resolved by getRecognition through the content DAO; cachedRecognitionId decides whether a
     * load is needed.
     */
    private String recognitionId;

    /** To-one relationship, resolved on first access. */
    private Content recognition;

    private String locationId;

    /** To-one relationship, resolved on first access. */
    private MiriVelObject location;

    /**
     * Compared with equals in getCategory, so an equal Long value in a different box still counts
     * as cached.
     */
    private Long categoryId;

    /** To-one relationship, resolved on first access. */
    private MiriVelAdvice category;

    private Long objectId;

    private Float confidence;

    private String label;

    private Boolean verified;

    /** Recognition key the cached recognition was loaded for. */
    private transient String cachedRecognitionId;

    /** Location key the cached location was loaded for. */
    private transient String cachedLocationId;

    /** Category key the cached category was loaded for. */
    private transient Long cachedCategoryId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MiriVelObjectInfoDao dao;

    public MiriVelObjectInfo() {
    }

    public MiriVelObjectInfo(Long objectId) {
        this.objectId = objectId;
    }

    public MiriVelObjectInfo(String recognitionId, String locationId, Long categoryId, Long objectId, Float confidence, String label, Boolean verified) {
        this.recognitionId = recognitionId;
        this.locationId = locationId;
        this.categoryId = categoryId;
        this.objectId = objectId;
        this.confidence = confidence;
        this.label = label;
        this.verified = verified;
    }

    /**
     * Passing null clears dao as well, after which every assertAttached call throws.
     */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getMiriVelObjectInfoDao() : null;
    }

    /**
     * Passing null clears the object, the key and the cached key together, so the next
     * getRecognition loads again with a null key.
     */
    public void setRecognition(Content recognition) {
        synchronized (this) {
            this.recognition = recognition;
            String recognitionId = (recognition == null) ? null : recognition.getId();
            this.recognitionId = recognitionId;
            this.cachedRecognitionId = recognitionId;
        }
    }

    /**
     * Leaves recognition and cachedRecognitionId untouched, so the next getRecognition sees a
     * changed key and reloads.
     */
    public void setRecognitionId(String recognitionId) {
        this.recognitionId = recognitionId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    /**
     * Example: an advice whose getAdviceId returns 7 sets categoryId and cachedCategoryId to 7, so
     * getCategory returns that advice without a query.
     */
    public void setCategory(MiriVelAdvice category) {
        synchronized (this) {
            this.category = category;
            Long categoryId = (category == null) ? null : category.getAdviceId();
            this.categoryId = categoryId;
            this.cachedCategoryId = categoryId;
        }
    }

    /**
     * Leaves category and cachedCategoryId as they were; getCategory reloads once the new value is
     * not equal to the cached one.
     */
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The key is the location's getObjectId value and goes into locationId; this entity's own
     * objectId field is not touched.
     */
    public void setLocation(MiriVelObject location) {
        synchronized (this) {
            this.location = location;
            String locationId = (location == null) ? null : location.getObjectId();
            this.locationId = locationId;
            this.cachedLocationId = locationId;
        }
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setConfidence(Float confidence) {
        this.confidence = confidence;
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
        // updateRelations is empty, so this is a delete followed by a notification.
        updateRelations();
        // A throw from the delete, including one for a detached entity, skips the notification
        // below.
        delete();
        saveSubject.send(this, this);
    }

    public Float getConfidence() {
        return confidence;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Content getRecognition() {
        String __key = this.recognitionId;
        // Loads when nothing is cached yet or the current key is not the cached one; the query
        // runs before the lock, and only storing the result with its key is synchronized so the
        // two stay paired.
        if (cachedRecognitionId == null || cachedRecognitionId != __key) {
            assertAttached();
            final DaoSession daoSession = this.daoSession;
            final Content recognitionNew = daoSession.getContentDao().load(__key);
            synchronized (this) {
                recognition = recognitionNew;
                cachedRecognitionId = __key;
            }
        }
        return recognition;
    }

    public String getRecognitionId() {
        return recognitionId;
    }

    public Long getObjectId() {
        return objectId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public MiriVelAdvice getCategory() {
        Long __key = this.categoryId;
        // Example: categoryId 7 with cachedCategoryId 7 returns the held advice; after
        // setCategoryId(8) the equals check fails, so advice 8 is loaded and 8 is cached.
        if (cachedCategoryId == null || !cachedCategoryId.equals(__key)) {
            assertAttached();
            final DaoSession daoSession = this.daoSession;
            final MiriVelAdvice categoryNew = daoSession.getMiriVelAdviceDao().load(__key);
            synchronized (this) {
                category = categoryNew;
                cachedCategoryId = __key;
            }
        }
        return category;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public MiriVelObject getLocation() {
        String __key = this.locationId;
        // Same pattern as getRecognition, loading through the MiriVelObject DAO.
        if (cachedLocationId == null || cachedLocationId != __key) {
            assertAttached();
            final DaoSession daoSession = this.daoSession;
            final MiriVelObject locationNew = daoSession.getMiriVelObjectDao().load(__key);
            synchronized (this) {
                location = locationNew;
                cachedLocationId = __key;
            }
        }
        return location;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLabel() {
        return label;
    }

    public Boolean getVerified() {
        return verified;
    }

    private void assertAttached() {
        // Checks dao only, which attachDaoSession sets from the session or clears to null.
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
