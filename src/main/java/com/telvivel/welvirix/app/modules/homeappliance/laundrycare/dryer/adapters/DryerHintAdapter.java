/*
 * Gives the inherited hint machinery the dryer's hint streams, mixing base hints with the
 * laundry-care ones from LaundryCareHintAdapter. It also swaps in a dryer-specific title for the
 * pause state.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.adapters;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.adapters.LaundryCareHintAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.viewmodels.DryerViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class DryerHintAdapter extends LaundryCareHintAdapter<DryerViewModel> {

    public DryerHintAdapter(ResourceHelper resourceHelper, DryerViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        // Both the dryer and common process-phase keys are watched, and both appear in
        // DryerModule's allowed option keys. The estimated total program time key drives the
        // flex-start hint.
        return CollectionUtils.listOf(
                selectedProgram(),
                actionRequired(),
                flexStart("BSH.Common.Option.EstimatedTotalProgramTime"),
                flexStartFinished(),
                usedProcessPhase("LaundryCare.Dryer.Option.ProcessPhase"),
                usedProcessPhase("LaundryCare.Common.Option.ProcessPhase"),
                getGentleHint(),
                getSpeedPerfectHint(),
                getEcoPerfectHint(),
                remoteControlStartAllowedSince(),
                getLoadRecommendationHintObservable(),
                programPaused(),
                programDelayed());
    }

    @Override
    protected int getHintTitleResourceId(String operationStateKey) {
        // Only the pause operation state gets the dryer title, the same string resource
        // DryerNotificationAdapter uses for its pause notification. Every other key, including the
        // load recommendation key asked for by the base adapter, falls through to the superclass.
        switch(operationStateKey) {
            case "BSH.Common.EnumType.OperationState.Pause":
                return R.string.hint_dryer_program_paused_title;
            default:
                return super.getHintTitleResourceId(operationStateKey);
        }
    }
}
