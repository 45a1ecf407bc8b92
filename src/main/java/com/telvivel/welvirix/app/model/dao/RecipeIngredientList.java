package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Named ingredient list of a recipe. It loads its recipe and ingredients lazily and saves the
 * ingredients along with itself.
 */
public class RecipeIngredientList extends BaseEntity<RecipeIngredientList> {

    private String name;

    private Integer portions;

    private String listId;

    private List<RecipeIngredient> ingredients;

    private String recipeId;

    /** To-one relationship, resolved on first access. */
    private Recipe recipe;

    /** Recipe key the cached recipe was loaded for. */
    private transient String cachedRecipeId;
    /**
     * Returns the primary key for this object.
     *
     * @param index position of the list
     * @param recipeId id of the recipe
     */
    public static String buildKey(
            final int index,
            final String recipeId
            ) {
        // Index 1 with recipe "r5" gives "RecipeIngredientListPrimary-1-r5". A null recipeId is
        // appended as "null".
        final StringBuilder sb = new StringBuilder();
        sb.append("RecipeIngredientListPrimary").append("-");
        sb.append(index).append("-");
        sb.append(recipeId);
        return sb.toString();
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RecipeIngredientListDao dao;

    public RecipeIngredientList() {
    }

    public RecipeIngredientList(String listId) {
        this.listId = listId;
    }

    public RecipeIngredientList(String recipeId, String listId, Integer portions, String name) {
        this.recipeId = recipeId;
        this.listId = listId;
        this.portions = portions;
        this.name = name;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches the entity, and later DAO operations throw DaoException.
        dao = daoSession != null ? daoSession.getRecipeIngredientListDao() : null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortions(Integer portions) {
        this.portions = portions;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setRecipe(Recipe recipe) {
        // Object, key and cache key are set together, so getRecipe skips the query. Null clears
        // them.
        synchronized (this) {
            this.recipe = recipe;
            String recipeId = (recipe == null) ? null : recipe.getRecipeId();
            this.recipeId = recipeId;
            this.cachedRecipeId = recipeId;
        }
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    @Override
    protected void updateRelations() {
        // Loads the ingredients first if they are not cached, which needs an attached entity.
        saveEntities(daoSession.getRecipeIngredientDao(), getIngredients());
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
        // Ingredients are saved before the list row, then listeners are notified. A throw in
        // either step skips the notification.
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    public String getName() {
        return name;
    }

    public Integer getPortions() {
        return portions;
    }

    public String getListId() {
        return listId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Recipe getRecipe() {
        String __key = this.recipeId;
        // A null cache key forces a query on every call.
        if (cachedRecipeId == null || cachedRecipeId != __key) {
            assertAttached();
            final DaoSession daoSession = this.daoSession;
            final Recipe recipeNew = daoSession.getRecipeDao().load(__key);
            synchronized (this) {
                recipe = recipeNew;
                cachedRecipeId = __key;
            }
        }
        return recipe;
    }

    /** To-many relationship, resolved on first access. */
    public List<RecipeIngredient> getIngredients() {
        if (ingredients == null) {
            assertAttached();
            final DaoSession daoSession = this.daoSession;
            // Ingredients are queried by listId outside the lock. The re-check keeps the first
            // list assigned when calls race.
            final List<RecipeIngredient> newEntities = daoSession.getRecipeIngredientDao().findByListKey(listId);
            synchronized (this) {
                if(ingredients == null) {
                    ingredients = newEntities;
                }
            }
        }
        return ingredients;
    }

    public String getRecipeId() {
        return recipeId;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void clearIngredients() {
        // The next getIngredients queries again and needs the entity to be attached.
        ingredients = null;
    }

    private void assertAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
