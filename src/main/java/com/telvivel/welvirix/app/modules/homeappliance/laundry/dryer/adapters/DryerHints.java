/*
 * Assembles the dryer's hint streams from the shared laundry and program hint methods and
 * overrides one hint title. The list mixes parent hints, such as flex start and process phase,
 * with the laundry hints for gentle, VarioPerfect and load recommendation.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.dryer.adapters;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.common.LaundryHintProvider;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.dryer.viewmodels.DryerViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class DryerHints extends LaundryHintProvider<DryerViewModel> {

    public DryerHints(ResourceHelper resourceHelper, DryerViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        // Ten observables in a fixed order. Flex start is driven by the estimated total program
        // time option, and the process phase hint by the dryer process phase key, which
        // DryerModule also requires.
        return CollectionUtils.listOf(selectedProgram(),
                actionRequired(),
                flexStart("BSH.Common.Option.EstimatedTotalProgramTime"),
                flexStartFinished(),
                usedProcessPhase("LaundryCare.Dryer.Option.ProcessPhase"),
                gentleHint(),
                varioPerfectSpeedHint(),
                varioPerfectEcoHint(),
                remoteControlStartAllowedSince(),
                loadRecommendationHint());
    }

    @Override
    protected int getHintTitleResourceId(String option) {
        // Only the paused state gets a dryer title; every other key, including the load
        // recommendation key, falls through to the parent lookup.
        switch(option) {
            case "BSH.Common.EnumType.OperationState.Pause":
                return R.string.hint_dryer_program_paused_title;
            default:
                return super.getHintTitleResourceId(option);
        }
    }
}
