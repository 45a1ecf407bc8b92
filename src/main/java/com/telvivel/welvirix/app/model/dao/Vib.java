/*
 * Stores a vibration record keyed by vibrationId, with two child lists, logs and settings. Each
 * list is queried by vibrationId through the session's DAOs the first time it is read.
 * attachDaoSession supplies the session and this class's DAO, and the loaders, insert, update and
 * delete throw DaoException until it is called. A list stays cached until its clear method sets it
 * to null. save only deletes the row and publishes on saveSubject, since updateRelations does
 * nothing here.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Vib extends BaseEntity<Vib> {

    private String vibrationId;

    private List<ContentVib> vibrationLogs;

    private List<ProgramInstructionVib> vibrationSettings;

    private transient VibDao dao;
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
        // A detached record throws here, before the event is sent.
        delete();

        saveSubject.send(this, this);
    }

    public Vib(String vibrationId) {
        this.vibrationId = vibrationId;
    }

    public Vib() {
    }

    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears dao, so every later call fails in checkAttached.
        dao = daoSession != null ? daoSession.getVibDao() : null;
    }

    public String getVibrationId() {
        return this.vibrationId;
    }

    public void setVibrationId(String vibrationId) {
        this.vibrationId = vibrationId;
    }

    public List<ContentVib> getVibrationLogs() {
        if (vibrationLogs == null) {
            checkAttached();
            // Logs are found by vibrationId through findByVibPk. The query runs unlocked, and the
            // result is kept only if no other thread stored a list first.
            List<ContentVib> vibrationLogsNew = daoSession.getContentVibDao().findByVibPk(vibrationId);
            synchronized (this) {
                if (vibrationLogs == null) {
                    vibrationLogs = vibrationLogsNew;
                }
            }
        }
        return vibrationLogs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearVibrationLogs() {
        vibrationLogs = null;
    }

    public List<ProgramInstructionVib> getVibrationSettings() {
        if (vibrationSettings == null) {
            checkAttached();
            // Settings use queryByVibPk with the same id, followed by the same store-if-still-null
            // step.
            List<ProgramInstructionVib> vibrationSettingsNew = daoSession.getProgramInstructionVibDao().queryByVibPk(vibrationId);
            synchronized (this) {
                if (vibrationSettings == null) {
                    vibrationSettings = vibrationSettingsNew;
                }
            }
        }
        return vibrationSettings;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearVibrationSettings() {
        // Drops the cached settings, so the next get queries again. Stored rows are not touched.
        vibrationSettings = null;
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
}
