/*
 * Declares the adjustment section's contract: a content event that streams the list of view models
 * for the recipe's steps.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEvent;

import java.util.List;

import rx.Observable;

public interface RecipeAdjustmentSectionViewModel extends ContentEvent {

    Observable<List<RecipeStepViewModel>> getStepViewModels();

}
