/*
 * Supplies the preparation section's texts from a recipe, each with a matching visibility stream.
 * Summary, servings, tips and accessory pass the recipe's own streams through the cache, while the
 * nutrition text is assembled from four separate nutrient streams. Each visibility method maps its
 * text stream to true only for a non-null, non-empty string. With no recipe every text emits null,
 * so every block reports hidden.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import android.text.TextUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.model.dao.Recipe;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

public class RecipePreparationSectionViewModelImpl implements RecipePreparationSectionViewModel {

    private final ObservableCache cache = new ObservableCache();

    private final ResourceHelper resources;

    private final Recipe recipe;

    public RecipePreparationSectionViewModelImpl(Recipe recipe, ResourceHelper resources) {
        this.recipe = recipe;
        this.resources = resources;
    }

    @Override
    public Observable<String> getSummary() {
        return cache.getOrCreate("RecipePreparationSectionViewModelImpl.getSummary", () ->
                recipe != null ? recipe.getSummaryObservable() : Observable.just(null)
        );
    }

    @Override
    public Observable<Boolean> isSummaryVisible() {
        // Visibility is not obtained through the cache itself; each call maps a new stream over
        // the text stream that getSummary returns.
        return getSummary().map(summary -> !TextUtils.isEmpty(summary));
    }

    @Override
    public Observable<String> getNutritionFactsText() {
        return cache.getOrCreate("RecipePreparationSectionViewModelImpl.getNutritionFactsDetails", () ->
                recipe != null ?
                        Observable.combineLatest(
                                recipe.getKcalObservable(),
                                recipe.getFatObservable(),
                                recipe.getProteinObservable(),
                                recipe.getCarbohydrateObservable(),
                                (kcal, fat, protein, carbohydrates) -> {
                                    StringBuilder sb = new StringBuilder();
                                    // Tracks whether any entry has been written yet, so a comma
                                    // goes only between entries and never before the first.
                                    boolean separate = false;

                                    if (kcal != null) {
                                        // Each entry starts with a space, so once the heading is
                                        // inserted at the front, a space separates it from the
                                        // first value.
                                        sb.append(" ").append(kcal).append(" ").append(resources.getString(R.string.recipes_nutrition_unit_kcal));
                                        separate = true;
                                    }

                                    // Example: kcal 250, fat null, protein 12 and carbohydrates 30
                                    // give " 250 K, 12 G P, 30 G C", where K, G, P and C stand for
                                    // the kcal unit, gram unit, protein label and carbohydrate
                                    // label strings; the heading is prepended afterwards.
                                    if (fat != null) {
                                        if (separate) {
                                            sb.append(",");
                                        }

                                        separate = true;
                                        sb.append(" ").append(fat).append(" ").append(resources.getString(R.string.recipe_nutrition_unit_gr)).append(" ").append(resources.getString(R.string.recipe_nutrition_fat));
                                    }

                                    if (protein != null) {
                                        if (separate) {
                                            sb.append(",");
                                        }

                                        separate = true;
                                        sb.append(" ").append(protein).append(" ").append(resources.getString(R.string.recipe_nutrition_unit_gr)).append(" ").append(resources.getString(R.string.recipe_nutrition_protein));
                                    }

                                    if (carbohydrates != null) {
                                        if (separate) {
                                            sb.append(",");
                                        }

                                        // Carbohydrates are the last entry, so the flag is not
                                        // updated after them.
                                        sb.append(" ").append(carbohydrates).append(" ").append(resources.getString(R.string.recipe_nutrition_unit_gr)).append(" ").append(resources.getString(R.string.recipe_nutrition_carbonhydrate));
                                    }

                                    // If all four values were null the builder is still empty, and
                                    // the method emits null instead of a bare heading, which
                                    // isNutritionFactsVisible turns into false.
                                    if (sb.length() != 0) {
                                        sb.insert(0, resources.getString(R.string.recipe_nutrition_facts_head));
                                    } else {
                                        sb = null;
                                    }

                                    return sb != null ? sb.toString() : null;
                                }
                        ) : Observable.just(null)
        );
    }

    @Override
    public Observable<Boolean> isNutritionFactsVisible() {
        return getNutritionFactsText().map(nf -> !TextUtils.isEmpty(nf));
    }

    @Override
    public Observable<String> getServings() {
        return cache.getOrCreate("RecipePreparationSectionViewModelImpl.getServings", () ->
                recipe != null ? recipe.getServingsObservable() : Observable.just(null)
        );
    }

    @Override
    public Observable<Boolean> isServingsVisible() {
        return getServings().map(s -> !TextUtils.isEmpty(s));
    }

    @Override
    public Observable<String> getTips() {
        return cache.getOrCreate("RecipePreparationSectionViewModelImpl.getTips", () ->
                recipe != null ? recipe.getTipObservable() : Observable.just(null)
        );
    }

    @Override
    public Observable<Boolean> isTipsVisible() {
        return getTips().map(s -> !TextUtils.isEmpty(s));
    }

    @Override
    public Observable<String> getAccessory() {
        return cache.getOrCreate("RecipePreparationSectionViewModelImpl.getAccessory", () ->
                recipe != null ? recipe.getAccessoryObservable() : Observable.just(null)

        );
    }

    @Override
    public Observable<Boolean> isAccessoryVisible() {
        return getAccessory().map(s -> !TextUtils.isEmpty(s));
    }
}
