/*
 * Maps a recipe payload keyed by "identifier" onto a stored or new Recipe and copies its scalar
 * fields through trackChange. The "steps" and "ingredients_lists" arrays are handed to
 * RecipeStepMapper and RecipeIngredientListMapping. The recipe being mapped lives in an instance
 * field, so getOrCreateRecipe must run before mapScalarFields and mapSubMappings, which both read
 * it. The old step and ingredient-list relations are then compared with the new ones through
 * syncRelations, the children are written in two transactions, and the cached relation lists are
 * cleared. Finally the recipe is either notified of a change or has its tracked changes flushed.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.RecipeDao;
import com.telvivel.welvirix.app.model.dao.Recipe;
import com.telvivel.welvirix.app.model.dao.RecipeIngredientList;
import com.telvivel.welvirix.app.model.dao.RecipeStep;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.greenrobot.greendao.DaoException;

public class RecipeMapper extends BaseMapping<Recipe, Content> {

    private static final String INGREDIENTS_LISTS_KEY = "ingredients_lists";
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
    private static final String CARBOHYDRATE_KEY = "carboHydrate";
    private static final String GROCERY_SHOPPING_LINK_KEY = "grocery_shopping_simplora_link";
    private static final String STEPS_KEY = "steps";
    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(RecipeMapper.class);

    /**
     * Set at the start of every map call and read by the helper methods instead of being passed to
     * them, so the helpers only make sense during map.
     */
    private Recipe recipe;
    /**
     * Replaced wholesale by mapSubMappings, so nothing from a previous call is kept once a new
     * recipe has been mapped.
     */
    private List<RecipeStep> steps = CollectionUtils.listOf(new RecipeStep[0]);
    private List<RecipeIngredientList> ingredientsLists = CollectionUtils.listOf(new RecipeIngredientList[0]);

    public RecipeMapper(DaoManager appScope) {
        super(appScope);
    }

    /**
     * Mapping function for sub elements
     * @param dataMap with recipe data
     */
    private void mapSubMappings(Map<String, Object> dataMap) {
        // Both child mappers receive the recipe, which must already hold its id from
        // getOrCreateRecipe.
        steps = new RecipeStepMapper(appContext).map(dataMap.get(STEPS_KEY), recipe);
        ingredientsLists = new RecipeIngredientListMapping(appContext).map(dataMap.get(INGREDIENTS_LISTS_KEY), recipe);
    }

    private Recipe findRecipeByIdentifier(String identifier) {
        return daoSession.getRecipeDao()
                .queryBuilder()
                .where(RecipeDao.Properties.primaryKey.eq(identifier))
                .unique();
    }

    private Recipe getOrCreateRecipe(String identifier) {
        Recipe recipeMain = findRecipeByIdentifier(identifier);
        // A new recipe is not inserted here; its id is the identifier, copied through the name.
        if (recipeMain == null) {
            recipeMain = new Recipe();

            recipeMain.setName(identifier);
            recipeMain.setRecipeId(recipeMain.getName());
        }

        return recipeMain;
    }

    /**
     * Each field is passed through trackChange with its current and incoming value, and the result
     * is stored; the casts expect String for text fields and Integer for numeric ones, so a number
     * arriving as another boxed type throws ClassCastException.
     */
    private void mapScalarFields(Map<String, Object> dataMap) {
        recipe.setSummary(recipe.trackChange(recipe.getSummary(), (String) dataMap.get(SUMMARY_KEY)));
        recipe.setTip(recipe.trackChange(recipe.getTip(), (String) dataMap.get(TIP_KEY)));
        recipe.setServings(recipe.trackChange(recipe.getServings(), (String) dataMap.get(SERVINGS_KEY)));
        recipe.setGroceryShoppingLink(recipe.trackChange(recipe.getGroceryShoppingLink(), (String) dataMap.get(GROCERY_SHOPPING_LINK_KEY)));

        recipe.setFat(recipe.trackChange(recipe.getFat(), (Integer) dataMap.get(FAT_KEY)));
        recipe.setKcal(recipe.trackChange(recipe.getKcal(), (Integer) dataMap.get(KCAL_KEY)));
        recipe.setProtein(recipe.trackChange(recipe.getProtein(), (Integer) dataMap.get(PROTEIN_KEY)));
        recipe.setCarbohydrate(recipe.trackChange(recipe.getCarbohydrate(), (Integer) dataMap.get(CARBOHYDRATE_KEY)));

        recipe.setPrepTime(recipe.trackChange(recipe.getPrepTime(), (Integer) dataMap.get(TOTAL_TIME_KEY)));
        recipe.setDifficulty(recipe.trackChange(recipe.getDifficulty(), (Integer) dataMap.get(PREPARATION_TIME_KEY)));

        recipe.setCholesterol(recipe.trackChange(recipe.getCholesterol(), (Integer) dataMap.get(PRELIMINARY_TIME_MIN_KEY)));
        recipe.setSodium(recipe.trackChange(recipe.getSodium(), (Integer) dataMap.get(PRELIMINARY_TIME_MAX_KEY)));
        recipe.setSugar(recipe.trackChange(recipe.getSugar(), (Integer) dataMap.get(COOKING_TIME_MIN_KEY)));
        recipe.setFiber(recipe.trackChange(recipe.getFiber(), (Integer) dataMap.get(COOKING_TIME_MAX_KEY)));
        recipe.setAccessory(recipe.trackChange(recipe.getAccessory(), (String) dataMap.get(ACCESSORY_KEY)));
    }

    /**
     * A DaoException in either transaction is logged and dropped; if the step write fails, the
     * ingredient-list write is skipped too, because both sit in one try block.
     */
    private void saveChildren() {
        try {
            daoSession.getRecipeStepDao().insertOrReplaceInTx(steps);
            daoSession.getRecipeIngredientListDao().insertOrReplaceInTx(ingredientsLists);
        } catch (DaoException e) {
            LOG.info("DaoException while writing to database in RecipeMapping: {}", e.getStackTrace());
        }
    }

    @Override
    public Recipe map(Object object, Content home) {
        Map<String, Object> dataMap = (Map<String, Object>) object;

        String identifier = (String) dataMap.get(IDENTIFIER_KEY);

        recipe = getOrCreateRecipe(identifier);

        mapScalarFields(dataMap);

        mapSubMappings(dataMap);

        boolean datachanged = false;
        List<RecipeStep> oldSteps;
        List<RecipeIngredientList> oldListEntries;
        // Loading stored relations can throw DaoException, e.g. when the entity is not attached to
        // a DAO session; the new children are then compared against empty lists.
        try {
            oldSteps = recipe.getSteps();
            oldListEntries = recipe.getIngredients();
        }
        catch (DaoException e)
        {
            LOG.info("DaoException in RecipeMapping {}", e.getStackTrace());
            oldSteps = CollectionUtils.listOf(new RecipeStep[0]);
            oldListEntries = CollectionUtils.listOf(new RecipeIngredientList[0]);
        }

        // Both |= steps always run, and a change in either relation marks the recipe as changed.
        datachanged |= syncRelations(oldSteps, steps);
        datachanged |= syncRelations(oldListEntries, ingredientsLists);
        saveChildren();
        recipe.clearSteps();
        recipe.clearIngredients();

        // Exactly one of notifyChange or flushChanges is called for each map.
        if (datachanged) {
            recipe.notifyChange();
        } else {
            recipe.flushChanges();
        }

        return recipe;
    }
}
