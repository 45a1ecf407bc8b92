/*
 * Syncs one recipe from a REST response map into the local greenDAO store and returns it. map
 * finds or creates the recipe by its identifier, copies the scalar fields through trackChange, and
 * hands the steps and ingredient lists to their own mappers. It then compares the stored child
 * lists with the mapped ones, writes the children and clears the recipe's cached lists. Last, it
 * either calls notifyChange or only flushes tracked changes. The recipe and both child lists live
 * in fields, so each call overwrites what the previous call left there.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.Recipe;
import com.telvivel.welvirix.app.model.dao.RecipeDao;
import com.telvivel.welvirix.app.model.dao.RecipeIngredientList;
import com.telvivel.welvirix.app.model.dao.RecipeStep;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecipeMapping extends BaseMapper<Recipe, Content> {
    private static final Logger LOG = LoggerFactory.getLogger(RecipeMapping.class);

    /**
     * Response keys read by applyScalarFields, applyChildLists and map.
     */
    private static final String IDENTIFIER_KEY = "identifier";
    private static final String TOTAL_TIME_KEY = "total_time";
    private static final String PREPARATION_TIME_KEY = "preparation_time";
    private static final String PRELIMINARY_TIME_MIN_KEY = "preliminary_time_min";
    private static final String PRELIMINARY_TIME_MAX_KEY = "preliminary_time_max";
    private static final String COOKING_TIME_MIN_KEY = "cooking_time_min";
    private static final String COOKING_TIME_MAX_KEY = "cooking_time_max";
    private static final String SUMMARY_KEY = "summary";
    private static final String TIP_KEY = "tip";
    private static final String SERVINGS_KEY = "servings";
    private static final String ACCESSORY_KEY = "accessory";
    private static final String FAT_KEY = "fat";
    private static final String KCAL_KEY = "kcal";
    private static final String PROTEIN_KEY = "protein";
    private static final String CARBO_HYDRATE_KEY = "carboHydrate";
    private static final String GROCERY_SHOPPING_LINK_KEY = "grocery_shopping_simplora_link";
    private static final String STEPS_KEY = "steps";
    private static final String INGREDIENTS_LISTS_KEY = "ingredients_lists";

    /**
     * Recipe being synced by the current map call. findAccount sets it before any other step uses
     * it.
     */
    private Recipe recipe;
    /**
     * Child lists built by applyChildLists and written by saveChildren. Every map call replaces
     * these empty starting lists.
     */
    private List<RecipeStep> steps = CollectionUtils.listOf();
    private List<RecipeIngredientList> ingredientsLists = CollectionUtils.listOf();

    public RecipeMapping(DatabaseManager component) {
        super(component);
    }

    @Override
    public Recipe map(Object o, Content entity) {
        Map<String, Object> map = (Map<String, Object>) o;
        // The lookup comes first because applyScalarFields and applyChildLists both write into
        // this recipe, and the child mappers build their keys from its recipe id.
        recipe = findAccount((String) map.get(IDENTIFIER_KEY));
        applyScalarFields(map);
        applyChildLists(map);
        boolean active = false;
        List<RecipeStep> currentSteps;
        List<RecipeIngredientList> currentIngredientLists;
        // If loading the stored lists throws DaoException, both count as empty, and the mapped
        // children are compared against nothing.
        try {
            currentSteps = recipe.getStepLists();
            currentIngredientLists = recipe.getIngredientLists();
        } catch (DaoException e) {
            LOG.error("DaoException in RecipeMapping {}", (Object[]) e.getStackTrace());
            currentSteps = CollectionUtils.listOf();
            currentIngredientLists = CollectionUtils.listOf();
        }
        // The recipe is republished when its steps or ingredient lists changed
        if (syncList(currentSteps, steps)) {
            active = true;
        }
        // Each syncList call sits in its own if, so the ingredient lists are still compared when
        // the steps have already changed.
        if (syncList(currentIngredientLists, ingredientsLists)) {
            active = true;
        }
        // Children are written before the cached lists are reset, so the next getStepLists or
        // getIngredientLists call on this recipe reads back the rows just stored.
        saveChildren();
        recipe.resetStepLists();
        recipe.resetIngredientLists();
        // notifyChange runs only when a child list changed. Otherwise flushChanges is called for
        // what trackChange recorded on the scalar fields.
        if (active) {
            recipe.notifyChange();
        } else {
            recipe.flushChanges();
        }
        return recipe;
    }

    private void applyScalarFields(Map<String, Object> map) {
        // Each field goes through trackChange with the stored value and the incoming value, and
        // the returned value is set back. Text fields cast that return to String. Numeric fields
        // are read as Integer, so a response value of another number type fails the cast.
        recipe.setSummary((String) recipe.trackChange(recipe.getSummary(), (String) map.get(SUMMARY_KEY)));
        recipe.setTip((String) recipe.trackChange(recipe.getTip(), (String) map.get(TIP_KEY)));
        recipe.setServings((String) recipe.trackChange(recipe.getServings(), (String) map.get(SERVINGS_KEY)));
        recipe.setGroceryShoppingLink((String) recipe.trackChange(recipe.getGroceryShoppingLink(), (String) map.get(GROCERY_SHOPPING_LINK_KEY)));
        recipe.setFat(recipe.trackChange(recipe.getFat(), (Integer) map.get(FAT_KEY)));
        recipe.setKcal(recipe.trackChange(recipe.getKcal(), (Integer) map.get(KCAL_KEY)));
        recipe.setProtein(recipe.trackChange(recipe.getProtein(), (Integer) map.get(PROTEIN_KEY)));
        recipe.setCarbohydrates(recipe.trackChange(recipe.getCarbohydrates(), (Integer) map.get(CARBO_HYDRATE_KEY)));
        recipe.setDuration(recipe.trackChange(recipe.getDuration(), (Integer) map.get(TOTAL_TIME_KEY)));
        recipe.setSalt(recipe.trackChange(recipe.getSalt(), (Integer) map.get(PREPARATION_TIME_KEY)));
        recipe.setSodium(recipe.trackChange(recipe.getSodium(), (Integer) map.get(PRELIMINARY_TIME_MIN_KEY)));
        recipe.setSaturatedFat(recipe.trackChange(recipe.getSaturatedFat(), (Integer) map.get(PRELIMINARY_TIME_MAX_KEY)));
        recipe.setSugar(recipe.trackChange(recipe.getSugar(), (Integer) map.get(COOKING_TIME_MIN_KEY)));
        recipe.setDietaryFiber(recipe.trackChange(recipe.getDietaryFiber(), (Integer) map.get(COOKING_TIME_MAX_KEY)));
        recipe.setAccessory((String) recipe.trackChange(recipe.getAccessory(), (String) map.get(ACCESSORY_KEY)));
    }

    private void applyChildLists(Map<String, Object> map) {
        // Both mappers receive this recipe. RecipeStepMapping builds step keys from its recipe id,
        // which findAccount has already set, even on a new recipe.
        steps = new RecipeStepMapping(component).map(map.get(STEPS_KEY), recipe);
        ingredientsLists = new RecipeIngredientListMapping(component).map(map.get(INGREDIENTS_LISTS_KEY), recipe);
    }

    /**
     * For an identifier with no stored recipe, a new Recipe is built whose name and recipe id both
     * equal the identifier, e.g. "pasta-01" gives name "pasta-01" and id "pasta-01". Nothing is
     * inserted by this method.
     */
    private Recipe findAccount(String identifier) {
        Recipe existing = findRecipe(identifier);
        if (existing == null) {
            existing = new Recipe();
            existing.setName(identifier);
            existing.setRecipeId(existing.getName());
        }
        return existing;
    }

    /**
     * unique() returns null when no row has this key, and greenDAO throws DaoException when more
     * than one does.
     */
    private Recipe findRecipe(String identifier) {
        return daoSession.getRecipeDao().queryBuilder().where(
                RecipeDao.Properties.primaryKey.eq(identifier))
                .unique();
    }

    /**
     * The two child lists are written in separate transactions. A DaoException is logged and not
     * rethrown, so map still resets the lists and publishes the recipe.
     */
    private void saveChildren() {
        try {
            daoSession.getRecipeStepDao().insertOrReplaceInTx(steps);
            daoSession.getRecipeIngredientListDao().insertOrReplaceInTx(ingredientsLists);
        } catch (DaoException e) {
            LOG.error("DaoException while writing to database in RecipeMapping: {}", (Object[]) e.getStackTrace());
        }
    }
}
