/*
 * Supplies the coffee maker's program hints as a fixed list of Rx streams, each emitting a Hint or
 * null. Three streams are built here from appliance values exposed by the view model; the rest
 * come from inherited ProgramHintProvider helpers. The remaining-time hint depends on a feature
 * toggle, and the milk-container hint turns the reported enum key into a localized title.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.notifications;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintProvider;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.List;

import rx.Observable;

/**
 * Kaffeevollautomaten spezifische Hinweise
 */
public class CoffeeMakerHints  extends ProgramHintProvider<CoffeeMakerViewModel> {

    /**
     * Instantiate the HintsProvider
     */
    public CoffeeMakerHints(ResourceHelper resourceHelper, CoffeeMakerViewModel applianceViewModel) {
        super(resourceHelper, applianceViewModel);
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        // The list order is the order in which the streams are handed to the provider; the
        // process-phase helper is given the coffee maker's own status key.
        return CollectionUtils.<Observable<Hint>>listOf(
                activeProgram(),
                usedProcessPhase("ConsumerProducts.CoffeeMaker.Status.ProcessPhase"),
                multipleBeveragesHint(),
                remoteControlStartAllowedSince(),
                milkContainerHint(),
                actionRequired(),
                remainingTimeHint()
        );
    }

    private Observable<Hint> multipleBeveragesHint() {
        // Delegates to the inherited getProgramHint for the multiple-beverages option, with blue
        // styling; the meaning of the other two arguments lives in that helper.
        return getProgramHint("ConsumerProducts.CoffeeMaker.Option.MultipleBeverages", true, Hint.HintStyle.BLUE, null);
    }

    private Observable<Hint> milkContainerHint() {
        return viewModel.<String>getValueObservable("ConsumerProducts.CoffeeMaker.Status.MilkContainerSelectionStatus")
                .map(value -> {
                    // A null value or the "none" enum yields no hint; any other enum key is itself
                    // used to look up a display title, together with getHomePrilaBex.
                    if (value != null && !value.equals("ConsumerProducts.CoffeeMaker.EnumType.MilkContainerSelectionStatus.none")) {
                        return new Hint(resourceHelper.getTitleFromDao(value, viewModel.getHomePrilaBex()), Hint.HintStyle.DEFAULT);
                    }
                    return null;
                });
    }

    private Observable<Hint> remainingTimeHint() {
        // The toggle is read once, when this method runs, so the returned stream is fixed to one
        // branch even if the toggle changes later.
        if (FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Coffeemaker.2018").get()) {
            // combineLatest emits only after all three sources have emitted at least once, then
            // again on each change of any of them.
            return Observable.combineLatest(
                    viewModel.<Integer>getValueObservable("BSH.Common.Option.CurrentStepRemainingTime"),
                    viewModel.<ProgramDescription>getValueObservable("BSH.Common.Root.ActiveProgram"),
                    viewModel.isMonitoring().observe(),
                    (remainingTime, description, monitoring) -> {
                        // All four must hold: a remaining time, an active program, that program
                        // declaring the remaining-time option, and monitoring on. For example, a
                        // remaining time of 90 is passed through formatTimeInterval and inserted
                        // into the template.
                        if (remainingTime != null
                                && description != null
                                && description.getOption("BSH.Common.Option.CurrentStepRemainingTime") != null
                                && monitoring) {
                            String template = resourceHelper.getString(R.string.coffeemaker_program_hint_currentstep_remaining_time);
                            return new Hint(resourceHelper.formatString(template, resourceHelper.formatTimeInterval(remainingTime)), Hint.HintStyle.BLUE);
                        } else {
                            return null;
                        }
                    }
            );
        } else {
            // With the toggle off, a single null is emitted so this slot never shows a hint.
            return Observable.just((Hint) null);
        }
    }
}
