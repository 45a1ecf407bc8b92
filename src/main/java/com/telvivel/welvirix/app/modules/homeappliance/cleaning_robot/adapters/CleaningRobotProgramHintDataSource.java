/*
 * Supplies the cleaning robot's program hints as three streams: the inherited active-program hint,
 * the inherited process-phase hint keyed by the robot's ProcessPhase option, and a cleaning mode
 * hint built here.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.adapters;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class CleaningRobotProgramHintDataSource extends ProgramHintsViewModel<CleaningRobotViewModel> {

    public CleaningRobotProgramHintDataSource(ResourceHelper resourceHelper, CleaningRobotViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        return CollectionUtils.listOf(
                activeProgram(),
                usedProcessPhase("ConsumerProducts.CleaningRobot.Option.ProcessPhase"),
                cleaningOption()
        );
    }

    private Observable<Hint> cleaningOption() {
        Observable<Boolean> monitoring = viewModel.isMonitoring().observe();
        // True only when a program is chosen and its description contains the CleaningMode option.
        Observable<Boolean> hasCleaningOption = viewModel.chosenProgram().observe()
                .map(programDescription -> programDescription != null && programDescription.getOption("ConsumerProducts.CleaningRobot.Option.CleaningMode") != null);
        return Observable.combineLatest(
                monitoring,
                viewModel.getValueObservable("ConsumerProducts.CleaningRobot.Option.CleaningMode"),
                hasCleaningOption,
                (Boolean monitoringActive, String cleaningMode, Boolean cleaningModeAvailable) -> {
                    // monitoringActive passes through Boolean.TRUE.equals, so null counts as
                    // false, but cleaningModeAvailable is unboxed and must not be null. When
                    // monitoring is on, the chosen program offers CleaningMode and a mode value is
                    // set, the hint shows that value's feature-key title in BLUE style.
                    if (Boolean.TRUE.equals(monitoringActive) && cleaningModeAvailable && cleaningMode != null) {
                        return new Hint(viewModel.getFeatureKeyTitle(cleaningMode), Hint.HintStyle.BLUE);
                    } else return null;
                }
        );
    }
}
