package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Stored instruction with a lazily loaded owner step and vib list. Insert, update, delete and
 * relation loading all require an attached DAO session.
 */
public class ProgramInstruction2 extends BaseEntity<ProgramInstruction2> {

    private String detail;

    private String category;

    private String name;

    private Integer index;

    private String programId;

    private List<ProgramInstructionVib> vibs;

    private String ownerId;

    /** To-one relationship, resolved on first access. */
    private RecipeStep owner;

    private String code;

    private String group;

    /** Owner key the cached owner was loaded for. */
    private transient String cachedOwnerId;
    /**
     * Returns the primary key for this object.
     *
     * @param index position of the instruction
     * @param ownerId id of the owning entity
     */
    public static String buildKey(
            final int index,
            final String ownerId
            ) {
        // Builds "ProgramInstructionPrimary-<index>-<ownerId>". Index 2 with owner "s1" gives
        // "ProgramInstructionPrimary-2-s1". A null ownerId is appended as the text "null".
        final StringBuilder sb = new StringBuilder();
        sb.append("ProgramInstructionPrimary").append("-");
        sb.append(index).append("-");
        sb.append(ownerId);
        return sb.toString();
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProgramInstructionDao dao;

    public ProgramInstruction2() {
    }

    public ProgramInstruction2(String programId) {
        this.programId = programId;
    }

    public ProgramInstruction2(String ownerId, String programId, Integer index, String name, String detail, String group, String category, String code) {
        this.ownerId = ownerId;
        this.programId = programId;
        this.index = index;
        this.name = name;
        this.detail = detail;
        this.group = group;
        this.category = category;
        this.code = code;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, so later DAO operations and relation loads throw
        // DaoException.
        dao = daoSession != null ? daoSession.getProgramInstructionDao() : null;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setOwner(RecipeStep owner) {
        // Object, key and cache key change together under the lock, so the next getOwner returns
        // this object without a query. Null clears all three.
        synchronized (this) {
            this.owner = owner;
            String ownerId = (owner == null) ? null : owner.getStepId();
            this.ownerId = ownerId;
            this.cachedOwnerId = ownerId;
        }
    }

    public void setOwnerId(String ownerId) {
        // Leaves the cached owner in place. getOwner reloads once the key is no longer the one the
        // cache was loaded for.
        this.ownerId = ownerId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    protected void updateRelations() {
        // Loads the vib list first if it is not cached, and that load throws when the entity is
        // detached.
        saveEntities(daoSession.getProgramInstructionVibDao(), getVibs());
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
        // Related vibs are saved before this row is deleted. Listeners are notified only after
        // the delete returns, so a throw in either step skips the notification.
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    public String getDetail() {
        return detail;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public Integer getIndex() {
        return index;
    }

    public String getProgramId() {
        return programId;
    }

    /** To-many relationship, resolved on first access. */
    public List<ProgramInstructionVib> getVibs() {
        if (vibs == null) {
            assertAttached();
            final DaoSession daoSession = this.daoSession;
            // The query runs outside the lock. The re-check below keeps whichever list was
            // assigned first when two threads race.
            final List<ProgramInstructionVib> newEntities = daoSession.getProgramInstructionVibDao().queryByProgramInstructionPk(programId);
            synchronized (this) {
                if(vibs == null) {
                    vibs = newEntities;
                }
            }
        }
        return vibs;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public RecipeStep getOwner() {
        String __key = this.ownerId;
        // A null cache key forces a query, so with a null ownerId every call queries again.
        if (cachedOwnerId == null || cachedOwnerId != __key) {
            assertAttached();
            final DaoSession daoSession = this.daoSession;
            final RecipeStep ownerNew = daoSession.getRecipeStepDao().load(__key);
            synchronized (this) {
                owner = ownerNew;
                cachedOwnerId = __key;
            }
        }
        return owner;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getCode() {
        return code;
    }

    public String getGroup() {
        return group;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetVibs() {
        // The next getVibs queries again and needs the entity to be attached.
        vibs = null;
    }

    private void assertAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
