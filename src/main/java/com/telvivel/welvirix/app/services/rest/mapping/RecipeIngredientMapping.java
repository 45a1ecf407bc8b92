package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.RecipeIngredient;
import com.telvivel.welvirix.app.model.dao.RecipeIngredientDao;
import com.telvivel.welvirix.app.model.dao.RecipeIngredientList;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

/**
 * Maps ingredient strings in order; the index sets both the key and the quantity.
 */
public class RecipeIngredientMapping extends BaseMapper<List<RecipeIngredient>, RecipeIngredientList> {

  /**
   * Shared across calls, so reusing one instance appends to earlier results.
   */
  private final List<RecipeIngredient> ingredientList = CollectionUtils.listOf();

  public RecipeIngredientMapping(DatabaseManager component) {
    super(component);
  }

  @Override
  public List<RecipeIngredient> map(Object data, RecipeIngredientList parent) {
    List<String> ingredients = (List<String>) data;
    int i = 0;

    for (String ingredientNode : ingredients) {
      String ingredientPk = RecipeIngredient.buildKey(i, parent.getListId());
      RecipeIngredient dbIngredient = getOrCreateIngredient(ingredientPk, parent);
      // The ingredient text is stored in the unit field and tracked for changes.
      dbIngredient.setUnit(dbIngredient.trackChange(dbIngredient.getUnit(), ingredientNode));
      dbIngredient.setQuantity(i);
      dbIngredient.setList(parent);
      dbIngredient.setIngredientId(ingredientPk);
      ingredientList.add(dbIngredient);

      ++i;
    }

    return ingredientList;
  }

  private RecipeIngredient getOrCreateIngredient(String ingredientPk, RecipeIngredientList parent) {
    RecipeIngredient ingredient = findAccount(ingredientPk);
    if (ingredient == null) {
      ingredient = new RecipeIngredient(ingredientPk);
      ingredient.setListId(parent.getListId());
    }

    return ingredient;
  }

  private RecipeIngredient findAccount(String primaryKey) {
    return daoSession.getRecipeIngredientDao()
        .queryBuilder()
        .where(RecipeIngredientDao.Properties.primaryKey.eq(primaryKey))
        .unique();
  }
}
