/*
 * Supplies the programs tile of a cleaning robot's simple view, showing an icon and a title for
 * the program currently chosen on the robot's view model. Both streams combine the list of program
 * keys with the chosen program, so they re-evaluate whenever either changes. A chosen program
 * counts as selected only if its key is still in the current program list. Otherwise the icon is
 * null and the title falls back to a no-selection or an empty-list text.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DefaultProgramsItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramItemViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CleaningRobotProgramsViewModel extends DefaultProgramsItem<CleaningRobotViewModel> {

    public CleaningRobotProgramsViewModel(ResourceHelper resourceHelper, CleaningRobotViewModel homeAppliance) {
        super(resourceHelper, homeAppliance);
    }

    /**
     * Turns every emission of the program list into a plain list of program keys, keeping list
     * order, so the lambdas below can test membership of the chosen program.
     */
    @NonNull
    private Observable<List<String>> getAvailableFeatureKeys() {
        return viewModel.programs().observe().map(programs -> {
            List<String> result = new ArrayList<>();
            for (ProgramItemViewModel program : programs) {
                result.add(program.getKey());
            }
            return result;
        });
    }

    @Override
    public Observable<Drawable> getSimpleViewIcon() {
        // Each change of keys or chosen program yields a new inner icon stream, and switchOnNext
        // follows only the newest one, so an icon still loading for a replaced program is dropped.
        // The stream is passed to the cache under a fixed key.
        return observableCache.cache(
                "ProgramsViewModel.getSimpleViewIcon",
                () -> Observable.switchOnNext(
                        Observable.combineLatest(
                                getAvailableFeatureKeys(),
                                viewModel.chosenProgram().observe(),
                                (availableFeatureKeys, selectedProgramItem) -> {
                                    // A chosen program whose key is missing from the current list,
                                    // for example chosen "C" while the keys are ["A", "B"], is
                                    // treated like no selection.
                                    if (selectedProgramItem != null &&
                                            availableFeatureKeys.contains(selectedProgramItem.getKey())) {

                                        ProgramItemViewModel programItemViewModel = viewModel.getProgramsItemViewModel(selectedProgramItem);
                                        return getProgramIcon(programItemViewModel);
                                    }
                                    // Emits a null drawable rather than nothing, so the view gets
                                    // a value it can treat as "no icon".
                                    return Observable.just(null);
                                }
                        )
                )
        );
    }

    @Override
    public Observable<String> getSimpleViewTitle() {
        // Built the same way as the icon: combineLatest produces an inner title stream per change,
        // and switchOnNext keeps only the latest.
        return observableCache.cache(
                "ProgramsViewModel.getSimpleViewTitle",
                () -> Observable.switchOnNext(
                        Observable.combineLatest(
                                getAvailableFeatureKeys(),
                                viewModel.chosenProgram().observe(),
                                (availableFeaturesKeys, selectedProgramItem) -> {
                                    // True when nothing is chosen or the chosen key is not among
                                    // the current keys.
                                    boolean shouldDisplayNoSelectionTitle = selectedProgramItem == null || !availableFeaturesKeys.contains(selectedProgramItem.getKey());
                                    // There are three outcomes. No programs and no valid selection
                                    // gives the fixed empty-list text. Programs but no valid
                                    // selection, for example keys ["A", "B"] with "C" chosen,
                                    // gives the section-specific no-selection title. A valid
                                    // selection gives that program's own title.
                                    if (availableFeaturesKeys.isEmpty() && shouldDisplayNoSelectionTitle) {
                                        return Observable.just(resourceHelper.getString(R.string.multicontrolpanel_programs_activeview_empty));
                                    } else if (shouldDisplayNoSelectionTitle) {
                                        CleaningRobotViewModel viewModel = super.viewModel;
                                        // The section id is read once, when the lambda runs, so a
                                        // section change alone does not recompute the title until
                                        // the programs or the chosen program emit again.
                                        String selectedSectionId = viewModel.selectedSectionId().get();
                                        return Observable.just(getTitleNoSelection(selectedSectionId));
                                    } else {
                                        ProgramItemViewModel programItemViewModel = viewModel.getProgramsItemViewModel(selectedProgramItem);
                                        return getProgramTitle(programItemViewModel);
                                    }
                                }
                        )
                )
        );
    }
}
