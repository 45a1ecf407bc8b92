/*
 * Supplies the washer's hint streams to LaundryHintProvider and swaps in a washer-specific title
 * for the paused state, deferring every other title to the superclass.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.washer.adapters;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.common.LaundryHintProvider;
import com.telvivel.welvirix.app.modules.homeappliance.washer.viewmodel.WasherViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class WasherHints extends LaundryHintProvider<WasherViewModel> {

    public WasherHints(ResourceHelper resourceHelper, WasherViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        // The flex start hint reads the estimated total program time option, and the process phase
        // hint reads the washer's own ProcessPhase key rather than the LaundryCare.Common one.
        return CollectionUtils.listOf(
                selectedProgram(),
                flexStartPending(),
                flexStartStarted(),

                actionRequired(),
                programPaused(),

                flexStart("BSH.Common.Option.EstimatedTotalProgramTime"),
                flexStartFinished(),

                usedProcessPhase("LaundryCare.Washer.Option.ProcessPhase"),
                remoteControlStartAllowedSince(),
                loadRecommendationHint()

        );
    }

    @Override
    protected int getHintTitleResourceId(String handlingId) {
        int resourceId;

        // Switching on a String throws NullPointerException for a null handlingId. For example,
        // the Pause id yields the washer paused title, while any other id gets the superclass
        // title.
        switch(handlingId) {

            case "BSH.Common.EnumType.OperationState.Pause":
                resourceId = R.string.hint_washer_program_paused_title;
                break;

            default:
                resourceId = super.getHintTitleResourceId(handlingId);
                break;
        }
        return resourceId;
    }
}
