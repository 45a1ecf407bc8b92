/*
 * Turns a recipe's servings and ingredient lists into display-ready streams for the ingredients
 * section. The servings text comes straight from the recipe, and its visibility is true only for a
 * non-empty value. Ingredient lists are flattened into one newline-joined text block for each
 * named list, and lists without ingredients are dropped. A null recipe yields null servings, false
 * visibility and an empty list.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import android.text.TextUtils;

import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.model.dao.Recipe;
import com.telvivel.welvirix.app.model.dao.RecipeIngredient;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

import static com.telvivel.welvirix.app.util.CollectionUtils.filter;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.CollectionUtils.map;

public class RecipeIngredientsSectionViewModelImpl implements RecipeIngredientsSectionViewModel {

    private static final Logger logger = LoggerFactory.getLogger(RecipeIngredientsSectionViewModelImpl.class);

    private final ObservableCache cache = new ObservableCache();

    private final Recipe recipe;

    public RecipeIngredientsSectionViewModelImpl(Recipe recipe) {
        this.recipe = recipe;
    }

    @Override
    public Observable<String> getServingsText() {
        return cache.getOrCreate("RecipeIngredientsSectionViewModelImpl.getServingsText", () ->
                recipe != null ? recipe.getServingsObservable() : Observable.just(null)
        );
    }

    @Override
    public Observable<Boolean> isServingsVisible() {
        return cache.getOrCreate("RecipeIngredientsSectionViewModelImpl.getServingsVisibility",
                () -> recipe != null ? recipe.getServingsObservable().map(s -> !TextUtils.isEmpty(s))
                        : Observable.just(false));
    }

    @Override
    public Observable<List<IngredientListText>> getIngredientListTexts() {
        return cache.getOrCreate("RecipeIngredientsSectionViewModelImpl.getIngredientListTexts",
                () -> {
                    if (recipe != null) {
                        return recipe.getIngredientsObservable().map(ingredientLists ->
                                filter(map(ingredientLists, (ingredientList) -> {
                                            StringBuilder sb = new StringBuilder();
                                            List<RecipeIngredient> ingredients = ingredientList.getIngredients();

                                            if (ingredients != null && ingredients.size() > 0) {
                                                RecipeIngredient last = ingredients.get(ingredients.size() - 1);

                                                for (RecipeIngredient ingredient : ingredients) {
                                                    sb.append(ingredient.getUnit());

                                                    // Separators are placed by comparing each entry with
                                                    // the last element by reference, so the text has no
                                                    // trailing newline. Example: three ingredients whose
                                                    // units are a, b and c give a, newline, b, newline,
                                                    // c.
                                                    if (last != ingredient) {
                                                        sb.append("\n");
                                                    }
                                                }

                                                return new IngredientListText(ingredientList.getName(), sb.toString());
                                            }

                                            return null;
                                        }
                                ), ilt -> ilt != null)
                        );
                    }

                    // With no recipe the section receives an empty list and renders no blocks.
                    return Observable.just(listOf());
                }
        );
    }
}
