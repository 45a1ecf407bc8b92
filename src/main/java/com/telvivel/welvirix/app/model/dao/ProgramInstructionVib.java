package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Join row between a program instruction and a vib, with an index for ordering. Both ends load
 * lazily.
 */
public class ProgramInstructionVib extends BaseEntity<ProgramInstructionVib> {

    private String programInstructionId;

    /** To-one relationship, resolved on first access. */
    private ProgramInstruction programInstruction;

    private String vibrationId;

    /** To-one relationship, resolved on first access. */
    private Vib vibration;

    private Long index;

    /** Program instruction key the cached instruction was loaded for. */
    private transient String cachedProgramInstructionId;

    /** Vibration key the cached vibration was loaded for. */
    private transient String cachedVibrationId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProgramInstructionVibDao dao;

    public ProgramInstructionVib() {
    }

    /**
     * Only the index is set, so both relation keys stay null.
     */
    public ProgramInstructionVib(Long index) {
        this.index = index;
    }

    public ProgramInstructionVib(String programInstructionId, String vibrationId, Long index) {
        this.programInstructionId = programInstructionId;
        this.vibrationId = vibrationId;
        this.index = index;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches the entity, and later DAO operations throw DaoException.
        dao = daoSession != null ? daoSession.getProgramInstructionVibDao() : null;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public void setProgramInstruction(ProgramInstruction programInstruction) {
        synchronized (this) {
            this.programInstruction = programInstruction;
            // The stored key is the instruction's programId, which is also the value
            // ProgramInstruction.getVibs queries by.
            String programInstructionId = (programInstruction == null) ? null : programInstruction.getInstructionKey();
            this.programInstructionId = programInstructionId;
            this.cachedProgramInstructionId = programInstructionId;
        }
    }

    public void setProgramInstructionId(String programInstructionId) {
        this.programInstructionId = programInstructionId;
    }

    public void setVibration(Vib vibration) {
        // Object, key and cache key change together, so getVibration returns this vib without a
        // query.
        synchronized (this) {
            this.vibration = vibration;
            String vibrationId = (vibration == null) ? null : vibration.getVibrationId();
            this.vibrationId = vibrationId;
            this.cachedVibrationId = vibrationId;
        }
    }

    public void setVibrationId(String vibrationId) {
        // The cached vib stays until getVibration sees a different key.
        this.vibrationId = vibrationId;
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
        // There are no related entities, so only delete and notify run.
        delete();
        saveSubject.send(this, this);
    }

    public Long getIndex() {
        return index;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ProgramInstruction getProgramInstruction() {
        String __key = this.programInstructionId;
        // Reloads when nothing is cached or the key changed. A null key queries on every call.
        if (cachedProgramInstructionId == null || cachedProgramInstructionId != __key) {
            assertAttached();
            final DaoSession daoSession = this.daoSession;
            final ProgramInstructionDao targetDao = daoSession.getProgramInstructionDao();
            // Looks up the instruction by programInstructionId through the instruction DAO.
            final ProgramInstruction programInstructionNew = targetDao.load(__key);
            synchronized (this) {
                programInstruction = programInstructionNew;
                cachedProgramInstructionId = __key;
            }
        }
        return programInstruction;
    }

    public String getProgramInstructionId() {
        return programInstructionId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Vib getVibration() {
        String __key = this.vibrationId;
        if (cachedVibrationId == null || cachedVibrationId != __key) {
            assertAttached();
            final DaoSession daoSession = this.daoSession;
            final Vib vibrationNew = daoSession.getVibDao().load(__key);
            synchronized (this) {
                vibration = vibrationNew;
                cachedVibrationId = __key;
            }
        }
        return vibration;
    }

    public String getVibrationId() {
        return vibrationId;
    }

    private void assertAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
