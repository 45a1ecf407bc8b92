/*
 * Maps a recipe's ingredient-list payloads, in order, to lists keyed by position and recipe id.
 * Each list's ingredients are mapped with IngredientMapper and saved, and the recipe is updated
 * whenever a list's ingredient relation reports a change. The returned list is a field that is
 * never reset, so a repeated map call on the same instance also returns the earlier lists.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Recipe;
import com.telvivel.welvirix.app.model.dao.RecipeIngredient;
import com.telvivel.welvirix.app.model.dao.RecipeIngredientList;
import com.telvivel.welvirix.app.model.dao.RecipeIngredientListDao;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

/**
 * Maps the ingredient lists of a {@link Recipe} to {@link RecipeIngredientList}
 * objects, together with their ingredients.
 */
public class RecipeIngredientListMapping
  extends BaseMapping<List<RecipeIngredientList>, Recipe> {
  private static final TaggedLogger log = LoggerKt2.loggerForClass(RecipeIngredientListMapping.class);
  private List<RecipeIngredientList> ingredientLists = CollectionUtils.listOf();
  /**
   * Holds only the ingredients of the list being processed; each loop pass replaces it before
   * saveIngredients reads it.
   */
  private List<RecipeIngredient> ingredients;

  public RecipeIngredientListMapping(DaoManager appContext) {
    super(appContext);
  }

  private RecipeIngredientList findIngredientList(String primaryKey) {
    return daoSession.getRecipeIngredientListDao().queryBuilder().where(
      RecipeIngredientListDao.Properties.PrimaryKey.eq(primaryKey)
    ).unique();
  }

  private RecipeIngredientList getOrCreateIngredientList(String listKey, Recipe recipe) {
    RecipeIngredientList ingredientList = findIngredientList(listKey);
    if (ingredientList == null) {
      ingredientList = new RecipeIngredientList(listKey);
      ingredientList.setRecipeId(recipe.getRecipeId());
    }
    return ingredientList;
  }

  private void saveIngredients() {
    if (!this.ingredients.isEmpty()) {
      daoSession.getRecipeIngredientDao().saveInTx(this.ingredients);
    }
  }

  @Override
  public List<RecipeIngredientList> map(Object data, Recipe recipe) {
    List<Map> ingredientListData = (List<Map>) data;
    // portions counts list positions from zero. The first payload gets key buildKey(0, recipeId),
    // the second buildKey(1, recipeId), and the same number is stored as the list's portions.
    int portions = 0;
    boolean listChanged = false;
    for (Map recipeIngredientListData : ingredientListData) {
      String listKey = RecipeIngredientList.buildKey(portions, recipe.getRecipeId());

      RecipeIngredientList ingredientList = getOrCreateIngredientList(listKey, recipe);
      ingredientList.setName((String) recipeIngredientListData.get("name"));
      ingredientList.setPortions(portions);
      ingredientList.setRecipe(recipe);
      ingredientList.setListId(listKey);
      List<Map> ingredientsData = (List<Map>) recipeIngredientListData.get("ingredients");
      if (ingredientsData != null) {
        this.ingredients = new IngredientMapper(appContext).map(ingredientsData, ingredientList);
      } else {
        this.ingredients = CollectionUtils.listOf();
      }
      // If the current ingredients cannot be resolved, the relation counts as unchanged and the
      // recipe is not updated for this list.
      try {
        listChanged = syncRelations(ingredientList.getIngredients(), ingredients);
      } catch (DaoException e) {
        listChanged = false;
        log.info("DaoException while resolving relations in RecipeIngredientListMapping: {}", e.getStackTrace());
      }
      saveIngredients();
      portions += 1;
      // The list's ingredient relation is cleared only after the new ingredients are saved.
      ingredientList.clearIngredients();
      this.ingredientLists.add(ingredientList);
      if (listChanged) {
        recipe.update();
      }
    }

    return ingredientLists;
  }
}
