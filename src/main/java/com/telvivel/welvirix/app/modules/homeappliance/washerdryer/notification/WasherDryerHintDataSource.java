/*
 * Supplies the washer-dryer set of hint streams to the shared laundry hint provider. It also swaps
 * in a washer-dryer title for the pause hint. The base class builds each stream from the view
 * model passed to the constructor. This class only chooses which streams take part and which title
 * resource a key maps to.
 */
package com.telvivel.welvirix.app.modules.homeappliance.washerdryer.notification;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.common.LaundryHintProvider;
import com.telvivel.welvirix.app.modules.homeappliance.washerdryer.options.WasherDryerViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class WasherDryerHintDataSource extends LaundryHintProvider<WasherDryerViewModel> {

    public WasherDryerHintDataSource(ResourceHelper resourceHelper, WasherDryerViewModel applianceContext) {
        super(resourceHelper, applianceContext);
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        // Each entry is a separate hint stream produced by a base-class helper. The two
        // parameterised helpers are given the option key they watch: the estimated total program
        // time for flex start, and the laundry process phase.
        return listOf(selectedProgram(),
                flexStartPending(),
                flexStartStarted(),
                actionRequired(),
                programPaused(),
                flexStart("BSH.Common.Option.EstimatedTotalProgramTime"),
                flexStartFinished(),
                usedProcessPhase("LaundryCare.Common.Option.ProcessPhase"),
                remoteControlStartAllowedSince(),
                loadRecommendationHint(),
                gentleHint(),
                varioPerfectSpeedHint(),
                varioPerfectEcoHint(),
                programDelayed());
    }

    @Override
    protected int getHintTitleResourceId(String key) {
        // Only the paused operation state gets a washer-dryer specific title. Every other key
        // falls through to the base lookup unchanged.
        switch (key) {
            case "BSH.Common.EnumType.OperationState.Pause":
                return R.string.hint_washerdryer_program_paused_title;
            default:
                return super.getHintTitleResourceId(key);
        }
    }
}
