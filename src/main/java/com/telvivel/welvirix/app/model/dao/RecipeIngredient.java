package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Ingredient row with a lazily loaded owning list. DAO operations need an attached session.
 */
public class RecipeIngredient extends BaseEntity<RecipeIngredient> {

    private String unit;

    private Integer quantity;

    private String ingredientId;

    private String listId;

    /** To-one relationship, resolved on first access. */
    private RecipeIngredientList list;

    /** List key the cached list was loaded for. */
    private transient String cachedListId;
    /**
     * Returns the primary key for this object.
     *
     * @param index position of the ingredient
     * @param listId id of the ingredient list
     */
    public static String buildKey(
            final int index,
            final String listId
            ) {
        // Index 0 with list "L7" gives "RecipeIngredientPrimary-0-L7".
        final StringBuilder sb = new StringBuilder();
        sb.append("RecipeIngredientPrimary").append("-");
        sb.append(index).append("-");
        sb.append(listId);
        return sb.toString();
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RecipeIngredientDao dao;

    public RecipeIngredient() {
    }

    public RecipeIngredient(String ingredientId) {
        this.ingredientId = ingredientId;
    }

    public RecipeIngredient(String listId, String ingredientId, Integer quantity, String unit) {
        this.listId = listId;
        this.ingredientId = ingredientId;
        this.quantity = quantity;
        this.unit = unit;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches the entity, after which insert, update, delete and getList throw
        // DaoException.
        dao = daoSession != null ? daoSession.getRecipeIngredientDao() : null;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setIngredientId(String ingredientId) {
        this.ingredientId = ingredientId;
    }

    public void setList(RecipeIngredientList list) {
        // Key, cache key and object are set together, so getList returns the given list without a
        // query. Null clears them.
        synchronized (this) {
            this.list = list;
            String listId = (list == null) ? null : list.getListId();
            this.listId = listId;
            this.cachedListId = listId;
        }
    }

    public void setListId(String listId) {
        // The cached list stays until getList sees that the key changed.
        this.listId = listId;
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
        // There are no related entities, so save is the delete followed by the change
        // notification.
        delete();
        saveSubject.send(this, this);
    }

    public String getUnit() {
        return unit;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getIngredientId() {
        return ingredientId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public RecipeIngredientList getList() {
        String __key = this.listId;
        // A null cache key always queries, so a null listId queries on every call.
        if (cachedListId == null || cachedListId != __key) {
            assertAttached();
            final DaoSession daoSession = this.daoSession;
            // The lookup runs outside the lock, and only the assignment is synchronized.
            final RecipeIngredientList listNew = daoSession.getRecipeIngredientListDao().load(__key);
            synchronized (this) {
                list = listNew;
                cachedListId = __key;
            }
        }
        return list;
    }

    public String getListId() {
        return listId;
    }

    private void assertAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
