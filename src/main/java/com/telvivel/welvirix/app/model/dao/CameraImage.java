/*
 * Persists one camera image record through greenDAO, with two to-one relations: a
 * CameraImageHeader and a MiriVelData. Each relation is kept as an id field plus a transient key
 * that records which id the cached object was loaded for. The relation getters reload through the
 * attached DaoSession whenever that key is null or is not the same String object as the id. The
 * setters that take an object update object, id and key together under the instance lock. Each
 * observable getter starts with the entity itself and maps every later change event back to a
 * value. insert, update, delete and save need attachDaoSession with a non-null session first, as
 * does any relation reload, or checkAttached throws.
 */
package com.telvivel.welvirix.app.model.dao;

import com.telvivel.welvirix.app.utils.CollectionUtils;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class CameraImage extends BaseEntity<CameraImage> {

    private String location;
    private String id;
    private String timestamp;
    private Long createdAt;
    private String imageUrl;
    private String imageName;
    private Boolean recommendationsEnabled;
    /**
     * Cached target of recognitionStateId, filled either by setRecognitionState or lazily by
     * getRecognitionState.
     */
    private CameraImageHeader recognitionState;
    private String recognitionStateId;
    private MiriVelData miriVelData;
    private String miriVelDataId;
    private String label;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient CameraImageDao cameraImageDao;
    /**
     * Id for which recognitionState was last loaded or set; getRecognitionState compares it with
     * recognitionStateId by reference to decide whether to reload.
     */
    private transient String recognitionStateKey;
    /**
     * Same role as recognitionStateKey, but for miriVelData and miriVelDataId.
     */
    private transient String miriVelDataKey;

    public CameraImage() {
    }

    public CameraImage(String recognitionStateId, String miriVelDataId, String id, String imageUrl, String imageName, String timestamp, Long createdAt, String label, String location, Boolean recommendationsEnabled) {
        this.recognitionStateId = recognitionStateId;
        this.miriVelDataId = miriVelDataId;
        this.id = id;
        this.imageUrl = imageUrl;
        this.imageName = imageName;
        this.timestamp = timestamp;
        this.createdAt = createdAt;
        this.label = label;
        this.location = location;
        this.recommendationsEnabled = recommendationsEnabled;
    }

    public CameraImage(String id) {
        this.id = id;
    }

    /**
     * getMiriVelData may load from the DAO, so a stale cache requires the entity to be
     * attached. Only a non-null relation is saved.
     */
    @Override
    protected void updateRelations() {
        MiriVelData miriVelData = getMiriVelData();
        if (miriVelData != null) {
            saveEntities(daoSession.getMiriVelDataDao(), CollectionUtils.listOf(miriVelData));
        }
    }

    /**
     * Changes only the id, not miriVelDataKey, so the next getMiriVelData call reloads from the
     * DAO unless the very same String instance is passed.
     */
    public void setMiriVelDataId(String miriVelDataId) {
        this.miriVelDataId = miriVelDataId;
    }

    /**
     * Leaves recognitionStateKey untouched, so the next getRecognitionState call reloads unless
     * this is the same String instance the key already holds.
     */
    public void setRecognitionStateId(String recognitionStateId) {
        this.recognitionStateId = recognitionStateId;
    }

    public String getImageName() {
        return imageName;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLocation() {
        return this.location;
    }

    public Observable<String> getRecognitionStateObservable() {
        // Emits the entity's location, read by resolveRecognitionState, once at subscription and
        // after each change event, with consecutive equal values dropped.
        return cache.cache("CameraImage.getRecognitionState", this::observeRecognitionStateValue).distinctUntilChanged();
    }

    private Observable observeRecognitionStateValue() {
        // startWith pushes the entity itself first, so subscribers get the current value at once
        // instead of waiting for the first change.
        return getChangeSubject().getObservable()
                .startWith(Event2.of(this, this))
                .map(CameraImage::resolveRecognitionState);
    }
    private static String resolveRecognitionState(Event2 event2) {
        // The event value is cast to CameraImage; an event carrying any other type fails here with
        // ClassCastException.
        CameraImage cameraImage = (CameraImage) event2.getValue();
        return cameraImage.getLocation();
    }

    public Boolean getRecommendationsEnabled() {
        return this.recommendationsEnabled;
    }

    public Observable<Boolean> getRecommendationsEnabledObservable() {
        // Same shape as getRecognitionStateObservable, but emits recommendationsEnabled and keeps
        // only changes between consecutive values.
        return cache.cache("CameraImage.getRecommendationsEnabled", this::observeRecommendationsEnabledValue).distinctUntilChanged();
    }

    private Observable observeRecommendationsEnabledValue() {
        return getChangeSubject().getObservable()
                .startWith(Event2.of(this, this))
                .map(CameraImage::resolveRecommendationsEnabled);
    }
    private static Boolean resolveRecommendationsEnabled(Event2 event2) {
        CameraImage cameraImage = (CameraImage) event2.getValue();
        return cameraImage.getRecommendationsEnabled();
    }

    public Long getCreatedAt() {
        return this.createdAt;
    }

    /** Entity must be attached to an entity context. */
    public void delete() {
        checkAttached();
        cameraImageDao.delete(this);
    }

    public void setRecognitionState(CameraImageHeader recognitionState) {
        synchronized (this) {
            this.recognitionState = recognitionState;
            // Stores the header's key as the id, or null for a null header, and copies it into
            // recognitionStateKey so getRecognitionState treats the cached object as current.
            recognitionStateId = recognitionState == null ? null : recognitionState.getHeaderKey();
            recognitionStateKey = recognitionStateId;
        }
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMiriVelData(MiriVelData miriVelData) {
        synchronized (this) {
            this.miriVelData = miriVelData;
            // Same pattern as setRecognitionState: object, id from getObjectsKey and key change
            // together under the lock.
            miriVelDataId = miriVelData == null ? null : miriVelData.getObjectsKey();
            miriVelDataKey = miriVelDataId;
        }
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRecommendationsEnabled(Boolean recommendationsEnabled) {
        this.recommendationsEnabled = recommendationsEnabled;
    }

    /** Deletes the entity and notifies observers of this entity. */
    @Override
    public void save() {
        // save goes through delete, so it requires attachment. Observers are notified only after
        // the delete returns.
        this.delete();
        saveSubject.send(this, this);
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /** Entity must be attached to an entity context. */
    public void update() {
        checkAttached();
        cameraImageDao.update(this);
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: cameraImageDao becomes null, so every later
        // checkAttached call throws DaoException.
        cameraImageDao = daoSession != null ? daoSession.getCameraImageDao() : null;
    }

    /** Entity must be attached to an entity context. */
    public void insert() {
        checkAttached();
        cameraImageDao.insert(this);
    }

    /** To-one relationship, resolved on first access. */
    public CameraImageHeader getRecognitionState() {
        String __key = this.recognitionStateId;
        // The != test compares references. For example, after setRecognitionState leaves key "a",
        // a call to setRecognitionStateId(new String("a")) still triggers a reload. With a null id
        // the key stays null after loading, so each call goes to the DAO again.
        if (recognitionStateKey == null || recognitionStateKey != __key) {
            checkAttached();
            CameraImageHeaderDao targetDao = daoSession.getCameraImageHeaderDao();
            // The load runs outside the lock; only the two assignments are synchronized, so the
            // object and its key change together.
            CameraImageHeader recognitionStateNew = targetDao.load(__key);
            synchronized (this) {
                recognitionState = recognitionStateNew;
                recognitionStateKey = __key;
            }
        }
        return recognitionState;
    }

    public String getRecognitionStateId() {
        return this.recognitionStateId;
    }

    public String getMiriVelDataId() {
        return this.miriVelDataId;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /** To-one relationship, resolved on first access. */
    public MiriVelData getMiriVelData() {
        String __key = this.miriVelDataId;
        // Same reload rule as getRecognitionState, keyed on miriVelDataId.
        if (miriVelDataKey == null || miriVelDataKey != __key) {
            checkAttached();
            MiriVelDataDao targetDao = daoSession.getMiriVelDataDao();
            MiriVelData miriVelDataNew = targetDao.load(__key);
            synchronized (this) {
                miriVelData = miriVelDataNew;
                miriVelDataKey = __key;
            }
        }
        return miriVelData;
    }

    public Observable<MiriVelData> getMiriVelDataObservable() {
        // Unlike the other two observables, no distinctUntilChanged is applied, so every change
        // event emits, even when the related object is the same.
        return cache.cache("CameraImage.getMiriVelDataObservable", this::observeMiriVelDataValue);
    }

    private Observable observeMiriVelDataValue() {
        return getChangeSubject().getObservable()
                .startWith(Event2.of(this, this))
                .map(CameraImage::resolveMiriVelData);
    }
    private static MiriVelData resolveMiriVelData(Event2 event2) {
        CameraImage cameraImage = (CameraImage) event2.getValue();
        // Goes through the lazy getter, so an event may trigger a DAO load and throw DaoException
        // if the entity is detached by then.
        return cameraImage.getMiriVelData();
    }

    private void checkAttached() {
        // Attachment is judged by cameraImageDao alone, which attachDaoSession sets together with
        // daoSession.
        if (cameraImageDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
