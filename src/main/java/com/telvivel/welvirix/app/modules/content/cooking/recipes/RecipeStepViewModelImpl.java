/*
 * Builds one recipe step for the adjustment list: a numbered title, the program entries the step
 * can offer, and a local expand flag for alternative settings. The entry list is rebuilt whenever
 * the step reports a change or the appliance-by-program map emits. Each entry gets the shared
 * selection value, so choosing one entry anywhere deselects the others. Step selection is only
 * read here, never written.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import reactive.bindings.event.EventArgs;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.model.dao.AlternativeSetting;
import com.telvivel.welvirix.app.model.dao.ProgramInstruction;
import com.telvivel.welvirix.app.model.dao.RecipeStep;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;
import java.util.Map;

import rx.Observable;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

public class RecipeStepViewModelImpl implements RecipeStepViewModel {

    private final ObservableCache cache = new ObservableCache();

    /**
     * Local to this step and starts collapsed; toggleAlternativeSettings flips it, and
     * isAlternativeSettingsExpanded streams it.
     */
    private final ObservableValue<Boolean> alternativeSettingsExpanded = BaseObservable.create(false);

    private final RecipeStep step;

    private final ResourceHelper resources;
    private final ModuleManager applianceModule;
    private final ObservableValue<Object> selection;
    private final ObservableValue<RecipeStep> stepSelection;
    private final Observable<Map<ProgramInstruction, List<HomeApplianceModule>>> appliancesByProgram;

    public RecipeStepViewModelImpl(RecipeStep step, ResourceHelper resources,
                                    ModuleManager applianceModule, ObservableValue<Object> selection, ObservableValue<RecipeStep> stepSelection,
                                   Observable<Map<ProgramInstruction, List<HomeApplianceModule>>> appliancesByProgram) {
        this.step = step;
        this.resources = resources;
        this.applianceModule = applianceModule;
        this.selection = selection;
        this.stepSelection = stepSelection;
        this.appliancesByProgram = appliancesByProgram;
    }

    @Override
    public boolean isSelected() {
        // A one-off comparison with the current step selection rather than a stream, so callers
        // must query again to notice changes.
        return ObjectUtils.isEqual(stepSelection.get(), step);
    }

    @Override
    public Observable<String> getStepTitle() {
        return cache.getOrCreate("RecipeStepViewViewModelImpl.getStepTitle", () ->
                step.getPositionObservable().map(pos ->
                        resources.getFormattedString(
                                R.string.recipes_senddata_header_label,
                                pos + 1)));
    }

    @Override
     public Observable<Boolean> hasMultiplePrograms() {
        // True only when more than one entry is built, so a step that shows only its alternative
        // setting counts as one.
        return getProgramInstructions().map(programProgramInstructions -> programProgramInstructions != null && programProgramInstructions.size() > 1);
    }

    @Override
     public Observable<Boolean> isAlternativeSettingsExpanded() {
        return cache.getOrCreate("RecipeStepViewViewModelImpl.isAlternativeSettingsExpanded", alternativeSettingsExpanded::observe);
    }

    @Override
    public Observable<String> getAlternativeSettingsLabel() {
        return Observable.just(resources.getString(R.string.recipes_senddata_alternative_settings_label));
    }

    @Override
    public void toggleAlternativeSettings() {
        alternativeSettingsExpanded.set(!alternativeSettingsExpanded.get());
    }

    @Override
    public Observable<List<RecipeProgramInstructionViewModel>> getProgramInstructions() {
        return cache.getOrCreate("RecipeStepViewViewModelImpl.getProgramInstructions", () -> {
            // startWith seeds the change stream, so combineLatest can emit as soon as the
            // appliance map arrives, without waiting for the first step change.
            return Observable.combineLatest(step.getChangeSubject().getObservable().startWith(app.events.Event2.of(this, step)), appliancesByProgram, (evt, appliances) -> {
                List<RecipeProgramInstructionViewModel> viewModels = listOf();

                if (appliances != null && !appliances.isEmpty()) {
                    for (ProgramInstruction instruction : step.getProgramInstructions()) {
                        // Instructions that have no key in the map are skipped, and for matched
                        // ones only the first listed module is used. The lookups depend on how
                        // ProgramInstruction defines equality.
                        if (appliances.containsKey(instruction)) {
                            HomeApplianceModule module = appliances.get(instruction).get(0);
                            viewModels.add(new RecipeProgramInstructionViewModelImpl(instruction, selection, resources,
                                    Observable.just(module)));
                        }
                    }
                }

                AlternativeSetting currentAlternativeSetting = step.getAlternativeSetting();

                // The alternative setting is offered only when no instruction matched an
                // appliance, which includes the case where the map is null or empty.
                if (viewModels.size() == 0 && currentAlternativeSetting != null) {
                    viewModels.add(new RecipeAlternativeSettingViewModelImpl(currentAlternativeSetting, selection, resources));
                }

                return viewModels;
            });
        });
    }
}
