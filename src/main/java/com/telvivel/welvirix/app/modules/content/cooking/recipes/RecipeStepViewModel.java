/*
 * Defines one recipe step in the adjustment list: its selected state, a numbered title, its
 * entries, and a collapsible alternative-settings area with a label and a toggle.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import java.util.List;

import rx.Observable;

public interface RecipeStepViewModel {

    public boolean isSelected();

    public Observable<String> getStepTitle();

    public Observable<Boolean> hasMultiplePrograms();

    public Observable<Boolean> isAlternativeSettingsExpanded();

    public Observable<String> getAlternativeSettingsLabel();

    public void toggleAlternativeSettings();

    public Observable<List<RecipeProgramInstructionViewModel>> getProgramInstructions();
}
