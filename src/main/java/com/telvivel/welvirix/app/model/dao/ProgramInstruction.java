/*
 * Holds one program instruction, with its unit, min, max, default value, tag and sequence number.
 * It links up to a RecipeStep through recipeStepId and down to ProgramInstructionVib rows keyed by
 * instructionKey. Both relations load lazily through the DaoSession given to setDaoSession, and
 * until then any DAO access throws DaoException. The loaded step is cached with the key it was
 * loaded for, and the child list is cached until resetInstructionVibs. save writes the child list
 * in beforeSave, then deletes this row through its DAO and fires updateSubject.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ProgramInstruction extends AbstractEntity<ProgramInstruction> {

    /**
     * Foreign key of the RecipeStep; setRecipeStep overwrites it with the step's id.
     */
    private String recipeStepId;

    /**
     * Also the value getInstructionVibs passes to queryByProgramInstructionPk to find the child
     * rows.
     */
    private String instructionKey;

    private Integer sequenceNumber;

    private String unit;

    private String min;

    private String max;

    private String defaultValue;

    private String tag;

    private RecipeStep recipeStep;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ProgramInstructionDao programInstructionDao;

    /**
     * Holds recipeStepId as it was when recipeStep was last loaded or set; null means nothing is
     * cached.
     */
    private transient String recipeStepCacheKey;

    private List<ProgramInstructionVib> instructionVibs;

    public ProgramInstruction() {
    }

    public ProgramInstruction(final String instructionKey) {
        this.instructionKey = instructionKey;
    }

    public ProgramInstruction(final String recipeStepId, final String instructionKey, final Integer sequenceNumber,
                              final String unit, final String min, final String max, final String defaultValue, final String tag) {
        this.recipeStepId = recipeStepId;
        this.instructionKey = instructionKey;
        this.sequenceNumber = sequenceNumber;
        this.unit = unit;
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
        this.tag = tag;
    }

    public void setDaoSession(final DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, so insert, update, delete and any lazy reload then
        // throw DaoException.
        programInstructionDao = daoSession != null ? daoSession.getProgramInstructionDao() : null;
    }

    public String getRecipeStepId() {
        return recipeStepId;
    }

    public void setRecipeStepId(final String recipeStepId) {
        this.recipeStepId = recipeStepId;
    }

    public String getInstructionKey() {
        return instructionKey;
    }

    public void setInstructionKey(final String instructionKey) {
        this.instructionKey = instructionKey;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(final Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(final String unit) {
        this.unit = unit;
    }

    public String getMin() {
        return min;
    }

    public void setMin(final String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(final String max) {
        this.max = max;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(final String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public RecipeStep getRecipeStep() {
        final String __key = this.recipeStepId;
        // This is a reference comparison, so an equal but distinct String still forces a reload. A
        // null recipeStepId leaves the cache key null, so every call goes back to the DAO.
        if (recipeStepCacheKey == null || recipeStepCacheKey != __key) {
            this.ensureAttached();
            final RecipeStepDao targetDao = daoSession.getRecipeStepDao();
            final RecipeStep recipeStepLoaded = targetDao.load(__key);
            // The load runs outside the lock; only the two writes are synchronized so the step and
            // its key change together.
            synchronized (this) {
                recipeStep = recipeStepLoaded;
                recipeStepCacheKey = __key;
            }
        }
        return recipeStep;
    }

    public void setRecipeStep(final RecipeStep recipeStep) {
        synchronized (this) {
            this.recipeStep = recipeStep;
            // Reusing the step's id as the cache key lets the next getRecipeStep return this
            // object without a load.
            recipeStepId = recipeStep == null ? null : recipeStep.getId();
            recipeStepCacheKey = recipeStepId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<ProgramInstructionVib> getInstructionVibs() {
        if (instructionVibs == null) {
            this.ensureAttached();
            final ProgramInstructionVibDao targetDao = daoSession.getProgramInstructionVibDao();
            final List<ProgramInstructionVib> instructionVibsNew = targetDao
                    .queryByProgramInstructionPk(this.instructionKey);
            synchronized (this) {
                // Rechecked under the lock: if another thread stored a list while this one
                // queried, that list is kept.
                if (instructionVibs == null) {
                    instructionVibs = instructionVibsNew;
                }
            }
        }
        return instructionVibs;
    }


    /**
     * Resets a to-many relationship,
     * making the next get call to query for a new result list.
     */
    public synchronized void resetInstructionVibs() {
        instructionVibs = null;
    }

    public void insert() {
        this.ensureAttached();
        programInstructionDao.insert(this);
    }

    public void update() {
        this.ensureAttached();
        programInstructionDao.update(this);
    }

    public void delete() {
        this.ensureAttached();
        programInstructionDao.delete(this);
    }


    private void ensureAttached() {
        if (programInstructionDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * For example, buildPrimaryKey(3, "7") returns "ProgramInstructionPrimary-3-7".
     */
    public static String buildPrimaryKey(final int instructionMapKey, final String recipeStepIndex) {
        return "ProgramInstructionPrimary-" + instructionMapKey + "-" + recipeStepIndex;
    }

    @Override
    public void save() {
        // The children go first, and that step may query them, so the entity must be attached.
        // Only then is this row deleted and updateSubject fired with the entity as both arguments.
        beforeSave();
        delete();
        updateSubject.fire(this, this);
    }

    @Override
    protected void beforeSave() {
        // daoSession is used directly, so it must be non-null even when the list is already
        // cached; insertOrReplaceInTx writes the whole list in one transaction.
        this.daoSession.getProgramInstructionVibDao().insertOrReplaceInTx(this.getInstructionVibs());
    }
}
