/*
 * Stores advice keyed by a Long adviceId, with a title and text, linked to a MiriVelObjectInfo
 * through the Long objectId. attachDaoSession provides the DAO for insert, update and delete, plus
 * the session for getRecognitionObject. All of these throw DaoException when detached. The linked
 * object is loaded on demand and cached with the id that was used, and setRecognitionObject writes
 * the object, the id and the key together. save calls the empty updateRelations, deletes the row
 * and then publishes on saveSubject.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class MiriVelAdvice extends BaseEntity<MiriVelAdvice> {

    private Long adviceId;

    private Long objectId;
    private String title;
    private String text;

    private MiriVelObjectInfo recognitionObject;

    /** Used for active entity relationship resolve/append mechanism */
    private transient Long objectKey;

    private transient MiriVelAdviceDao dao;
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
        updateRelations();
        delete();

        saveSubject.send(this, this);
    }

    /**
     * objectId comes before adviceId in the argument list.
     */
    public MiriVelAdvice(Long objectId, Long adviceId, String title, String text) {
        this.objectId = objectId;
        this.adviceId = adviceId;
        this.title = title;
        this.text = text;
    }

    public MiriVelAdvice() {
    }

    public MiriVelAdvice(Long adviceId) {
        this.adviceId = adviceId;
    }


    public Long getAdviceId() {
        return this.adviceId;
    }

    public void setAdviceId(Long adviceId) {
        this.adviceId = adviceId;
    }

    public Long getObjectId() {
        return this.objectId;
    }

    public void setObjectId(Long objectId) {
        // Only the id changes here. getRecognitionObject notices the mismatch with objectKey and
        // reloads.
        this.objectId = objectId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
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

    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getMiriVelAdviceDao() : null;
    }

    /** To-one relationship, resolved on first access. */
    public MiriVelObjectInfo getRecognitionObject() {
        Long __key = this.objectId;
        // Long keys are compared with equals, so equal ids held in different Long objects still
        // count as a match. If objectId is null while a key is cached, equals returns false and
        // the load runs with a null id.
        if (objectKey == null || !objectKey.equals(__key)) {
            checkAttached();
            MiriVelObjectInfo recognitionObjectNew = daoSession.getMiriVelObjectInfoDao().load(__key);
            synchronized (this) {
                recognitionObject = recognitionObjectNew;
                objectKey = __key;
            }
        }
        return recognitionObject;
    }

    public void setRecognitionObject(MiriVelObjectInfo recognitionObject) {
        synchronized (this) {
            this.recognitionObject = recognitionObject;
            // A null object clears both objectId and objectKey, so the next get call loads again.
            objectId = recognitionObject == null ? null :
                    recognitionObject.getObjectId();
            objectKey = objectId;
        }
    }
}
