/*
 * Defines which program hints the washer screens show by giving the base laundry-care hint adapter
 * a fixed list of hint observables built from its helpers. It also overrides the title lookup for
 * the paused operation state. WasherViewModel creates one per view model through
 * createProgramHintDataSource.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.adapters;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.adapters.LaundryCareHintAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.viewmodels.WasherViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class WasherHintDataSource extends LaundryCareHintAdapter<WasherViewModel> {

    public WasherHintDataSource(ResourceHelper resourceHelper, WasherViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        // The process-phase hint is fed from both the washer-specific and the common process-phase
        // option keys, so either key can drive it. Flex start is computed from the estimated total
        // program time option.
        return CollectionUtils.listOf(
                selectedProgram(),
                flexStartPending(),
                flexStartStarted(),
                actionRequired(),
                programPaused(),
                flexStart("BSH.Common.Option.EstimatedTotalProgramTime"),
                flexStartFinished(),
                usedProcessPhase("LaundryCare.Washer.Option.ProcessPhase"),
                usedProcessPhase("LaundryCare.Common.Option.ProcessPhase"),
                remoteControlStartAllowedSince(),
                getLoadRecommendationHintObservable(),
                programDelayed()
        );
    }

    @Override
    protected int getHintTitleResourceId(String operationState) {
        // A switch on a String throws NullPointerException when operationState is null, so callers
        // must pass a state.
        switch (operationState) {
            case "BSH.Common.EnumType.OperationState.Pause":
                // The paused state gets the washer's own title; every other state falls back to
                // the base mapping.
                return R.string.hint_washer_program_paused_title;
            default:
                return super.getHintTitleResourceId(operationState);
        }
    }
}
