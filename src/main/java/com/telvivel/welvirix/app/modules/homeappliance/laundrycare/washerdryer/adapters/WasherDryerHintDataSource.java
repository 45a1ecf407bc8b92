/*
 * Supplies the hints for a washer-dryer. The laundry-care hint adapter does the work, and this
 * subclass only swaps in a washer-dryer title for the paused state and chooses which hint streams
 * to combine.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.adapters;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.adapters.LaundryCareHintAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.viewmodels.WasherDryerViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

import rx.Observable;

public class WasherDryerHintDataSource extends LaundryCareHintAdapter<WasherDryerViewModel> {

    public  WasherDryerHintDataSource(ResourceHelper resourceHelper, WasherDryerViewModel homeApplianceViewModel) {
        super(resourceHelper, homeApplianceViewModel);
    }

    @Override
    protected int getHintTitleResourceId(String eventKey) {
        // Switching on a String throws NullPointerException for a null eventKey. Any key other
        // than the pause state falls back to the base title. The pause title is the same resource
        // WasherDryerNotificationDataSource uses for its programPaused notification.
        switch (eventKey) {
            case "BSH.Common.EnumType.OperationState.Pause":
                return R.string.hint_washerdryer_program_paused_title;
            default:
                return super.getHintTitleResourceId(eventKey);
        }
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        // Fourteen hint streams, listed in this order. flexStart and usedProcessPhase receive
        // option keys that WasherDryerModule lists as allowed options.
        return CollectionUtils.listOf(
                selectedProgram(),
                flexStartPending(),
                flexStartStarted(),
                actionRequired(),
                programPaused(),
                flexStart("BSH.Common.Option.EstimatedTotalProgramTime"),
                flexStartFinished(),
                usedProcessPhase("LaundryCare.Common.Option.ProcessPhase"),
                remoteControlStartAllowedSince(),
                getLoadRecommendationHintObservable(),
                getGentleHint(),
                getSpeedPerfectHint(),
                getEcoPerfectHint(),
                programDelayed()
        );
    }
}
