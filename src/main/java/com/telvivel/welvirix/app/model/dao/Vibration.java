package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Holds two lazily loaded lists keyed by id; both need an attached session on first access.
 */
public class Vibration extends AbstractEntity<Vibration> {

    private String id;
    private transient DaoSession session;
    private transient VibDao vibDao;
    private List<ProgramInstructionVib> firmwareUpdates;
    private List<ContentVib> bindings;

    public Vibration() {
    }

    public Vibration(String id) {
        this.id = id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSession(DaoSession session) {
        this.session = session;
        vibDao = session != null ? session.getVibDao() : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /* To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ProgramInstructionVib> getFirmwareUpdates() {
        if (firmwareUpdates == null) {
            ensureAttached();
            // Loaded by this entity's id; with a null id the DAO is still queried.
            List<ProgramInstructionVib> firmwareUpdatesNew = session.getProgramInstructionVibDao().queryByVibPk(id);
            synchronized (this) {
                // Rechecked under the lock so concurrent first loads keep one list and drop the
                // other.
                if(firmwareUpdates == null) {
                    firmwareUpdates = firmwareUpdatesNew;
                }
            }
        }
        return firmwareUpdates;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearFirmwareUpdates() {
        // Only drops the cached list; nothing is deleted, the next getter call queries again.
        firmwareUpdates = null;
    }

    /* To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ContentVib> getBindings() {
        if (bindings == null) {
            ensureAttached();
            // Same id lookup as firmwareUpdates but on another DAO; the two lists are cached and
            // cleared independently.
            List<ContentVib> bindingsNew = session.getContentVibDao().findByVibPk(id);
            synchronized (this) {
                // Rechecked under the lock so a list stored by another thread is not replaced.
                if(bindings == null) {
                    bindings = bindingsNew;
                }
            }
        }
        return bindings;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearBindings() {
        bindings = null;
    }

    public void persist() {
        ensureAttached();
        vibDao.delete(this);
    }

    public void delete() {
        ensureAttached();
        vibDao.delete(this);
    }

    public void update() {
        ensureAttached();
        vibDao.update(this);
    }

    private void ensureAttached() {
        if (vibDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        // Unlike SdkClient, no related rows are written here; the lists must be saved through
        // their own entities.
        persist();
        entityEvents.emit(this, this);
    }

    @Override
    protected void beforeSave() {

    }
}
