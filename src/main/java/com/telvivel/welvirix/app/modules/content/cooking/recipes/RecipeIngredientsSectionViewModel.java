/*
 * Declares the ingredients section contract: a servings text, whether that text is shown, and the
 * ingredient lists rendered as text blocks.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEvent;

import java.util.List;

import rx.Observable;

public interface RecipeIngredientsSectionViewModel extends ContentEvent {

    Observable<String> getServingsText();

    Observable<Boolean> isServingsVisible();

    Observable<List<IngredientListText>> getIngredientListTexts();
}
