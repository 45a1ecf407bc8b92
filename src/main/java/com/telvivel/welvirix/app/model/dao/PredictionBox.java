/*
 * Stores one labelled prediction with a confidence and a lower, upper and expected value, linked
 * to an ImageDetection through targetId. attachToSession must run first: persistence methods and
 * getTarget use the DAO and throw DaoException when it is absent. getTarget and setTarget keep
 * target, targetId and target__resolvedKey consistent, so the related detection is loaded only
 * when the foreign key reference changes.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

public class PredictionBox extends BaseEntity<PredictionBox> {

    private String primaryKey;
    private Double confidence;
    private ImageDetection target;
    private String label;
    private Double lowerBound;
    private String targetId;
    private Double upperBound;
    private Double expectedValue;

    public PredictionBox() {
    }

    public PredictionBox(String targetId, String primaryKey, String label, Double confidence, Double lowerBound, Double upperBound, Double expectedValue) {
        this.targetId = targetId;
        this.primaryKey = primaryKey;
        this.label = label;
        this.confidence = confidence;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.expectedValue = expectedValue;
    }

    public PredictionBox(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Returns its argument unchanged, e.g. "img42" gives "img42"; the parameter is marked
     * non-null.
     */
    public static String keyOf(@NonNull String targetId) {
        return targetId;
    }

    /**
     * Null detaches the entity, clearing the DAO that every persistence method checks.
     */
    public void attachToSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        this.predictionBoxDao = daoSession != null ? daoSession.getPredictionBoxDao() : null;
    }

    public void refresh() {
        if (this.predictionBoxDao != null) {
            this.predictionBoxDao.refresh(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    @Override // com.telvivel.welvirix.app.model.dao.BaseEntity
    protected void updateRelations() {
    }

    public void update() {
        if (this.predictionBoxDao != null) {
            this.predictionBoxDao.update(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    public void delete() {
        if (this.predictionBoxDao != null) {
            this.predictionBoxDao.delete(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    /**
     * Relations are written first, and listeners are notified only after delete returns.
     */
    @Override // com.telvivel.welvirix.app.model.dao.BaseEntity
    public void save() {
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    /**
     * Transient, not persisted: the key the cached target was resolved for, the DAO and the
     * session.
     */
    private transient String target__resolvedKey;
    private transient PredictionBoxDao predictionBoxDao;
    private transient WelviRixDaoSession daoSession;

    public Double getConfidence() {
        return this.confidence;
    }

    public Double getLowerBound() {
        return this.lowerBound;
    }

    public Double getUpperBound() {
        return this.upperBound;
    }

    // Loads the target lazily and reloads it whenever the foreign key was reassigned.
    public ImageDetection getTarget() {
        // The key is read once so the load and the recorded resolved key agree.
        String __key = this.targetId;
        // Reference comparison: any reassignment of targetId, even to an equal string, triggers a
        // reload; a never-resolved entity always loads.
        if (this.target__resolvedKey == null || this.target__resolvedKey != __key) {
            if (this.predictionBoxDao != null) {
                // The target is loaded through the session's getImageDetectionDao outside the
                // lock, and only the two field writes are synchronized.
                ImageDetection targetNew = this.daoSession.getImageDetectionDao().load(__key);
                synchronized (this) {
                    this.target = targetNew;
                    this.target__resolvedKey = __key;
                }
            } else {
                throw new DaoException("Entity is detached from DAO context");
            }
        }
        return this.target;
    }

    public void setTarget(ImageDetection target) {
        String str = null;
        // Updates the object, foreign key and resolved key together, using the detection's
        // getImageKey. Null clears all three, so the next getTarget asks the DAO again.
        synchronized (this) {
            this.target = target;
            if (target == null) {
                str = null;
            } else {
                str = target.getImageKey();
            }
            this.targetId = str;
            this.target__resolvedKey = str;
        }
    }

    public Double getExpectedValue() {
        return this.expectedValue;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPrimaryKey() {
        return this.primaryKey;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * No check ties the lower, upper and expected values together; each setter stores its value as
     * given.
     */
    public void setLowerBound(Double lowerBound) {
        this.lowerBound = lowerBound;
    }

    public void setUpperBound(Double upperBound) {
        this.upperBound = upperBound;
    }

    public void setConfidence(Double confidence) {
        this.confidence = confidence;
    }

    public void setExpectedValue(Double expectedValue) {
        this.expectedValue = expectedValue;
    }

    /**
     * Changes only the key; the next getTarget sees a different reference and reloads.
     */
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }
}
