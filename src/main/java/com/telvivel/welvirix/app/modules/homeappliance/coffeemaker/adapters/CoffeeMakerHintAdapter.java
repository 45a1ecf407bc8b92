/*
 * Builds the hint streams shown for a coffee maker by adding milk container, multiple beverages
 * and step time hints to the shared ones from the base class. The step time hints join an integer
 * option value with the active program and the monitoring flag. They produce a hint only when the
 * active program declares that option and monitoring is on. When both step time hints exist, the
 * current step remaining time wins over the estimate. Each coffee-maker-specific stream emits null
 * when its condition fails.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.adapters;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rx.Observable;
import rx.functions.Func1;

/** Hint adapter implementation for {@link CoffeeMakerViewModel} */
public class CoffeeMakerHintAdapter extends ProgramHintsViewModel<CoffeeMakerViewModel> {

  public CoffeeMakerHintAdapter(final ResourceHelper resourceHelper, final CoffeeMakerViewModel viewModel) {
    super(resourceHelper, viewModel);
  }

  private Hint milkContainerHint(String milkContainerSelectionStatus) {
    Hint hint = null;
    // Both a null status and the NoMilkContainer value give null, so no hint is built. Any other
    // status is turned into a display title through the resource helper for the viewmodel's
    // getHomePrilaBex() value.
    if (milkContainerSelectionStatus != null && !"ConsumerProducts.CoffeeMaker.EnumType.MilkContainerSelectionStatus.NoMilkContainer".equals(milkContainerSelectionStatus)) {
      String milkContainerName = resourceHelper.getTitleFromDao(milkContainerSelectionStatus, viewModel.getHomePrilaBex());
      hint = new Hint(milkContainerName, Hint.HintStyle.DEFAULT);
    }

    return hint;
  }

  /** Returns first not null hint */
  private static Hint firstNonNullHint (Hint hint1, Hint hint2) {
    // hint1 wins whenever it is non-null. stepTimeHintObservable passes the remaining time as
    // hint1, so it takes precedence over the estimate, and both null gives null.
    return hint1 == null ? hint2 : hint1;
  }

  /** Checks if option with the uid is available */
  private boolean hasOption(@Nullable final ProgramDescription program, @NonNull final String optionUid) {
    return program != null && program.getOption(optionUid) != null;
  }

  /** Creates options based value observable. Whenever the value, active program or monitoring state is changed the hintFactory is called and the result published. */
  @NonNull
  private Observable<Hint> createHintObservable(@NonNull final String uid, @NonNull final Func1<Integer, Hint> hintFactory) {
    // combineLatest emits nothing until all three sources have emitted once. After that it
    // rebuilds the hint on every change of the value, the active program or the monitoring flag.
    return Observable.combineLatest(
        viewModel.<Integer>getValueObservable(uid),
        viewModel.<ProgramDescription>getValueObservable("BSH.Common.Root.ActiveProgram"),
        viewModel.isMonitoring().observe(),
        (integer, activeProgram, monitoring) -> buildHint(uid, hintFactory, integer, activeProgram, monitoring));
  }


  /** Creates observable for the remaining duration of the current step of the active program */
  @NonNull
  private Observable<Hint> currentStepRemainingTimeHintObservable() {
    return createHintObservable("BSH.Common.Option.CurrentStepRemainingTime", this::remainingTimeHint);
  }

  private Hint buildHint(String uid, Func1<Integer, Hint> hintFactory, Integer integer, ProgramDescription activeProgram, Boolean monitoring) {
    boolean hasOption = hasOption(activeProgram, uid);
    // All three conditions must hold, otherwise null is returned. For example, a value of 120
    // while the active program lacks this option gives null. Because of this check the factories
    // never receive a null integer.
    return (integer != null && hasOption && monitoring) ? hintFactory.call(integer) : null;
  }

  private Hint remainingTimeHint(Integer integer) {
    final String remainingTime = resourceHelper.formatTimeInterval(integer);
    // The formatted interval is inserted into the localized current step template.
    final String currentStepRemainingTime = resourceHelper.getFormattedString(R.string.coffeemaker_program_hint_currentstep_remaining_time, remainingTime);
    return new Hint(currentStepRemainingTime, Hint.HintStyle.DEFAULT);
  }

  /** Creates an observable of estimated duration of the current step of the active program */
  @NonNull
  private Observable<Hint> estimatedStepTimeHintObservable() {
    return createHintObservable("BSH.Common.Option.EstimatedCurrentStepTime", this::estimatedStepTimeHint);
  }

  private Hint estimatedStepTimeHint(Integer integer) {
    Hint hint = null;
    // Estimates below 60 give no hint. For example, 45 yields null, while 60 is formatted and
    // shown.
    if (integer >= 60) {
      final String remainingTime = resourceHelper.formatTimeInterval(integer);
      final String estimatedStepRemainingTime = resourceHelper.getFormattedString(R.string.coffeemaker_program_hint_estimated_current_step_time, remainingTime);
      hint = new Hint(estimatedStepRemainingTime, Hint.HintStyle.DEFAULT);
    }
    return hint;
  }

  /** Creates a hint for milk containers */
  @NonNull
  private Observable<Hint> milkContainerHintObservable() {
    return viewModel.<String>getValueObservable("ConsumerProducts.CoffeeMaker.Status.MilkContainerSelectionStatus")
        .map(this::milkContainerHint);
  }

  /** Creates multiple beverages hint observable */
  @NonNull
  private Observable<Hint> multipleBeveragesHintObservable() {
    // The multiple beverages option is handed to the base class helper with the blue style.
    return getProgramHint("ConsumerProducts.CoffeeMaker.Option.MultipleBeverages", true, Hint.HintStyle.BLUE, null);
  }

  /**
   * Combines {@link #estimatedStepTimeHintObservable()} and {@link #currentStepRemainingTimeHintObservable()}
   * picking the one which is not {@code null}.
   */
  @NonNull
  private Observable<Hint> stepTimeHintObservable() {
    // The argument order decides precedence in firstNonNullHint: the remaining time stream comes
    // first, the estimate second.
    return Observable.combineLatest(
        currentStepRemainingTimeHintObservable(),
        estimatedStepTimeHintObservable(),
        CoffeeMakerHintAdapter::firstNonNullHint);
  }

  @Override
  protected List<Observable<Hint>> getHintObservables() {
    // The list joins the base class hints (active program, process phase, remote start, action
    // required) with the coffee-maker-specific streams.
    return CollectionUtils.listOf(
        activeProgram(),
        usedProcessPhase("ConsumerProducts.CoffeeMaker.Status.ProcessPhase"),
        multipleBeveragesHintObservable(),
        remoteControlStartAllowedSince(),
        milkContainerHintObservable(),
        actionRequired(),
        stepTimeHintObservable());
  }
}
