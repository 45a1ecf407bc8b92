package com.telvivel.welvirix.app.installation.setup;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.validation.ValidationBinder;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.forms.FilterBase;
import com.telvivel.welvirix.app.forms.StringFilter;
import reactive.bindings.validation.FieldValidators;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

public class WaitForPairingViewModel extends BaseViewModel {

    /**
     * Starts false; until it turns true both register-state checks below count as satisfied.
     */
    public ObservableValue<Boolean> pairingStarted = BaseObservable.create(false);

    public ObservableValue<Boolean> backEnabled = BaseObservable.create(true);

    /**
     * Starts true, so canFinish is true until it is set to false.
     */
    public ObservableValue<Boolean> pairingRunning = BaseObservable.create(true);

    /**
     * Starts as an empty string, not null.
     */
    public ObservableValue<String> applianceIdentifier = BaseObservable.create("");

    public StringFilter registerState = new StringFilter(FieldValidators.defaultValidator());

    public StringFilter discoveryState = new StringFilter(FieldValidators.defaultValidator(), FieldValidators.additionalValidator());

    public final ValidationBinder<String> identifierLabel = FieldValidators.bindValidation(discoveryState.subject);

    public StringFilter applianceStateA = new StringFilter(FieldValidators.applianceValidator());

    public StringFilter applianceStateB = new StringFilter(FieldValidators.applianceValidator());

    public FilterBase flagStateA = new FilterBase(FieldValidators.applianceValidator());

    public FilterBase flagStateB = new FilterBase(FieldValidators.applianceValidator());

    /**
     * Joins the validation results of the two appliance states and the two flag states.
     */
    protected Observable<Boolean> allFlagsSet = ValidationBinder.allValid(
        applianceStateA.combined, applianceStateB.combined, flagStateA.combined, flagStateB.combined
    );

    public StringFilter firstRunningFilter = new StringFilter(FieldValidators.runningValidator());

    public StringFilter secondRunningFilter = new StringFilter(FieldValidators.runningDetailValidator());

    public FilterBase firstRunningFlag = new FilterBase(FieldValidators.runningValidator());

    public FilterBase secondRunningFlag = new FilterBase(FieldValidators.runningValidator());

    protected Observable<Boolean> runningFlagsSet = ValidationBinder.allValid(
        firstRunningFilter.combined, secondRunningFilter.combined, firstRunningFlag.combined, secondRunningFlag.combined
    );

    /**
     * While backEnabled is true the appliance states are ignored; otherwise both must pass their
     * filter and be valid.
     */
    protected Observable<Boolean> canContinue = Observable.combineLatest(
        backEnabled.observe(), applianceStateA.combined.observe(), applianceStateB.combined.observe(),
        applianceStateA.filter.observe(), applianceStateB.filter.observe(),
        (backEnabled, applianceStateAValid, applianceStateBValid, applianceStateAFiltered, applianceStateBFiltered) ->
            backEnabled || (applianceStateAFiltered && applianceStateBFiltered && applianceStateAValid && applianceStateBValid)
    );

    /**
     * While pairingRunning is true the running filters are ignored; otherwise both must pass their
     * filter and be valid.
     */
    protected Observable<Boolean> canFinish = Observable.combineLatest(
        pairingRunning.observe(), firstRunningFilter.combined.observe(), secondRunningFilter.combined.observe(),
        firstRunningFilter.filter.observe(), secondRunningFilter.filter.observe(),
        (pairingRunning, firstValid, secondValid, firstFiltered, secondFiltered) ->
            pairingRunning || (firstFiltered && secondFiltered && firstValid && secondValid)
    );

    /**
     * Uses the combined register and discovery states, where nextAvailable below uses the filter
     * results.
     */
    protected final Observable<Boolean> backAvailable = Observables.all(observePairingStartable(), discoveryState.combined.observe(), canContinue, canFinish);

    /**
     * All four sources must be true; nextAvailable is false as soon as any one of them is false.
     */
    protected Observable<Boolean> nextAvailable = Observables.all(observePairingBackEnabled(), discoveryState.filter.observe(), canContinue, canFinish);

    public WaitForPairingViewModel(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context) {
        super(databaseManager, resourceHelper, context);
    }

    /**
     * True while pairing has not started or the register state passes its filter.
     */
    private Observable<Boolean> observePairingBackEnabled() {
        // Example: with pairingStarted false this is true whatever the register state; once it is
        // true the register filter decides.
        return Observable.combineLatest(pairingStarted.observe(), registerState.filter.observe(), (pairingStarted, registerFlagValid) -> !pairingStarted || registerFlagValid);
    }

    /**
     * True while pairing has not started or the register state is valid.
     */
    private Observable<Boolean> observePairingStartable() {
        // The same rule as observePairingBackEnabled, but it reads registerState.combined in place
        // of registerState.filter.
        return Observable.combineLatest(pairingStarted.observe(), registerState.combined.observe(), (pairingStarted, registerFlagValid) -> !pairingStarted || registerFlagValid);
    }

    private Observable<Boolean> observeApplianceReady() {
        // A lighter form of canContinue that reads only the filter results, not validity.
        return Observable.combineLatest(backEnabled.observe(), applianceStateA.filter.observe(), applianceStateB.filter.observe(), (backEnabled, stateAFiltered, stateBFiltered) -> {
            return backEnabled || (stateAFiltered && stateBFiltered);
        });
    }

    private Observable<Boolean> observeRunningReady() {
        // A lighter form of canFinish that reads only the filter results, not validity.
        return Observable.combineLatest(pairingRunning.observe(), firstRunningFilter.filter.observe(), secondRunningFilter.filter.observe(), (pairingRunning, firstFiltered, secondFiltered) -> {
            return pairingRunning || (firstFiltered && secondFiltered);
        });
    }
}
