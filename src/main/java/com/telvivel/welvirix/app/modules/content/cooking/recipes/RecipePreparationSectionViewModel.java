/*
 * Declares the preparation section contract: five texts (summary, nutrition facts, servings, tips
 * and accessory), each paired with a boolean stream the view uses to show or hide that block.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEvent;

import rx.Observable;

public interface RecipePreparationSectionViewModel extends ContentEvent {

    Observable<String> getSummary();

    Observable<Boolean> isSummaryVisible();

    Observable<String> getNutritionFactsText();

    Observable<Boolean> isNutritionFactsVisible();

    Observable<String> getServings();

    Observable<Boolean> isServingsVisible();

    Observable<String> getTips();

    Observable<Boolean> isTipsVisible();

    Observable<String> getAccessory();

    Observable<Boolean> isAccessoryVisible();
}
