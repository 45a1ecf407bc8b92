/*
 * Turns a list of strings into RecipeIngredient rows for one ingredient list, reusing stored rows
 * whose key matches and creating new ones otherwise. Each key is built from the item's zero-based
 * position and the list id, so rows are matched by position rather than by their text.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.RecipeIngredient;
import com.telvivel.welvirix.app.model.dao.RecipeIngredientDao;
import com.telvivel.welvirix.app.model.dao.RecipeIngredientList;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

public class IngredientMapper extends BaseMapping<List<RecipeIngredient>, RecipeIngredientList> {

    /**
     * Results accumulate in this field, which is returned directly; a second map call on the same
     * instance appends to the earlier results.
     */
    private final List<RecipeIngredient> ingredients = CollectionUtils.listOf(new RecipeIngredient[0]);

    public IngredientMapper(DaoManager appScope) {
        super(appScope);
    }

    private RecipeIngredient findIngredientByName(String name) {
        return daoSession.getRecipeIngredientDao()
                .queryBuilder()
                .where(RecipeIngredientDao.Properties.primaryKey.eq(name))
                .unique();
    }

    /**
     * A new row is only created in memory here and is not inserted, so persisting it depends on
     * whoever receives the returned list.
     */
    private RecipeIngredient getOrCreateIngredient(String key, RecipeIngredientList listData) {
        RecipeIngredient ingredientData = findIngredientByName(key);
        if (ingredientData == null) {
            ingredientData = new RecipeIngredient(key);
            ingredientData.setListId(listData.getListId());
        }

        return ingredientData;
    }

    @Override
    public List<RecipeIngredient> map(Object object, RecipeIngredientList ingredientList) {
        List<String> mapping = (List<String>) object;

        // counter is the zero-based position; the third string gets counter 2 both in its key and
        // in setQuantity.
        int counter = 0;

        for (String item : mapping) {

            String key = RecipeIngredient.buildKey(counter, ingredientList.getListId());
            RecipeIngredient ingredientData = getOrCreateIngredient(key, ingredientList);

            ingredientData.setUnit(ingredientData.trackChange(ingredientData.getUnit(), item));
            ingredientData.setQuantity(counter);
            ingredientData.setList(ingredientList);
            ingredientData.setIngredientId(key);
            ingredients.add(ingredientData);

            counter++;
        }

        return ingredients;
    }
}
