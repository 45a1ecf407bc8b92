/*
 * Builds the adjustment section of a recipe screen as a stream of step view models, one for each
 * recipe step that has something to adjust. Each time the recipe's step list emits, the steps are
 * filtered through isStepVisible. Each kept step is wrapped in a RecipeStepViewModelImpl that
 * receives the same resources, module manager, selection values and appliance map this object was
 * built with, so all steps share one program selection and one step selection. The resulting
 * stream is obtained through a per-instance cache under a fixed key.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.model.dao.AlternativeSetting;
import com.telvivel.welvirix.app.model.dao.ProgramInstruction;
import com.telvivel.welvirix.app.model.dao.Recipe;
import com.telvivel.welvirix.app.model.dao.RecipeStep;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;
import java.util.Map;

import rx.Observable;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

public class RecipeAdjustmentSectionViewModelImpl implements RecipeAdjustmentSectionViewModel {

    private final ObservableCache cache = new ObservableCache();

    private final Recipe recipe;
    private final ResourceHelper resources;
    private final ModuleManager applianceModule;
    private final ObservableValue<Object> selection;
    private final ObservableValue<RecipeStep> stepSelection;
    private final Observable<Map<ProgramInstruction, List<HomeApplianceModule>>> appliancesByProgram;

    @Override
    public Observable<List<RecipeStepViewModel>> getStepViewModels() {
        return cache.getOrCreate("RecipeAdjustmentValuesSectionViewModelImpl.getStepViewModels", () ->
                recipe != null ? recipe.getStepsObservable().map(steps -> {
                    List<RecipeStepViewModel> viewModels = listOf();

                    for (RecipeStep step : steps) {
                        if (isStepVisible(step)) {
                            viewModels.add(new RecipeStepViewModelImpl(step, resources, applianceModule, selection, stepSelection, appliancesByProgram));
                        }
                    }

                    return viewModels;
                }) : Observable.just(listOf())
        );
    }

    private boolean isStepVisible(RecipeStep step) {
        boolean isVisible = false;

        if (step != null) {
            List<ProgramInstruction> programInstructions = step.getProgramInstructions();
            AlternativeSetting alternativeSetting = step.getAlternativeSetting();

            // A step counts as visible when it carries at least one program instruction or an
            // alternative setting, and null steps are dropped. Example: a step with zero
            // instructions and no alternative setting is hidden, while a step with zero
            // instructions but an alternative setting is shown.
            isVisible = programInstructions.size() > 0 || alternativeSetting != null;
        }

        return isVisible;
    }

    public RecipeAdjustmentSectionViewModelImpl(Recipe recipe, ResourceHelper resources,
                                                ModuleManager applianceModule, ObservableValue<Object> selection, ObservableValue<RecipeStep> stepSelection,
                                                Observable<Map<ProgramInstruction, List<HomeApplianceModule>>> appliancesByProgram) {
        this.recipe = recipe;
        this.resources = resources;
        this.applianceModule = applianceModule;
        this.selection = selection;
        this.stepSelection = stepSelection;
        this.appliancesByProgram = appliancesByProgram;
    }
}
