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

    public ObservableValue<Boolean> ipv4Enabled = BaseObservable.create(true);

    /**
     * Starts true, so ipv6SettingsValid is true until it is set to false.
     */
    public ObservableValue<Boolean> ipv6Enabled = BaseObservable.create(true);

    /**
     * Starts as an empty string, not null.
     */
    public ObservableValue<String> ssid = BaseObservable.create("");

    public StringFilter manualSsid = new StringFilter(FieldValidators.notBlank());

    public StringFilter password = new StringFilter(FieldValidators.notBlank(), FieldValidators.wifiPassword());

    public final ValidationBinder<String> passwordCharactersValid = ValidationBinder.create(password.subject, FieldValidators.validCharacters());

    public StringFilter ipv4Address = new StringFilter(FieldValidators.ipv4Address());

    public StringFilter ipv4SubnetMask = new StringFilter(FieldValidators.ipv4Address());

    public FilterBase ipv4Dns = new FilterBase(FieldValidators.ipv4Address());

    public FilterBase ipv4Dhcp = new FilterBase(FieldValidators.ipv4Address());

    /**
     * Joins the validation results of the two appliance states and the two flag states.
     */
    protected Observable<Boolean> allFlagsSet = ValidationBinder.allValid(
        ipv4Address.combined, ipv4SubnetMask.combined, ipv4Dns.combined, ipv4Dhcp.combined
    );

    public StringFilter ipv6Address = new StringFilter(FieldValidators.ipv6Address());

    public StringFilter ipv6PrefixSize = new StringFilter(FieldValidators.ipv6PrefixLength());

    public FilterBase ipv6Dns = new FilterBase(FieldValidators.ipv6Address());

    public FilterBase ipv6Dhcp = new FilterBase(FieldValidators.ipv6Address());

    protected Observable<Boolean> runningFlagsSet = ValidationBinder.allValid(
        ipv6Address.combined, ipv6PrefixSize.combined, ipv6Dns.combined, ipv6Dhcp.combined
    );

    /**
     * While ipv4Enabled is true the appliance states are ignored; otherwise both must pass their
     * filter and be valid.
     */
    protected Observable<Boolean> ipv4SettingsValid = Observable.combineLatest(
        ipv4Enabled.observe(), ipv4Address.combined.observe(), ipv4SubnetMask.combined.observe(),
        ipv4Address.filter.observe(), ipv4SubnetMask.filter.observe(),
        (ipv4Enabled, applianceStateAValid, applianceStateBValid, applianceStateAFiltered, applianceStateBFiltered) ->
            ipv4Enabled || (applianceStateAFiltered && applianceStateBFiltered && applianceStateAValid && applianceStateBValid)
    );

    /**
     * While ipv6Enabled is true the running filters are ignored; otherwise both must pass their
     * filter and be valid.
     */
    protected Observable<Boolean> ipv6SettingsValid = Observable.combineLatest(
        ipv6Enabled.observe(), ipv6Address.combined.observe(), ipv6PrefixSize.combined.observe(),
        ipv6Address.filter.observe(), ipv6PrefixSize.filter.observe(),
        (ipv6Enabled, firstValid, secondValid, firstFiltered, secondFiltered) ->
            ipv6Enabled || (firstFiltered && secondFiltered && firstValid && secondValid)
    );

    /**
     * Uses the combined register and discovery states, where nextAvailable below uses the filter
     * results.
     */
    protected final Observable<Boolean> formValid = Observables.all(observePairingStartable(), password.combined.observe(), ipv4SettingsValid, ipv6SettingsValid);

    /**
     * All four sources must be true; nextAvailable is false as soon as any one of them is false.
     */
    protected Observable<Boolean> nextAvailable = Observables.all(observePairingBackEnabled(), password.filter.observe(), ipv4SettingsValid, ipv6SettingsValid);

    public WaitForPairingViewModel(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context) {
        super(databaseManager, resourceHelper, context);
    }

    /**
     * True while pairing has not started or the register state passes its filter.
     */
    private Observable<Boolean> observePairingBackEnabled() {
        // Example: with pairingStarted false this is true whatever the register state; once it is
        // true the register filter decides.
        return Observable.combineLatest(pairingStarted.observe(), manualSsid.filter.observe(), (pairingStarted, registerFlagValid) -> !pairingStarted || registerFlagValid);
    }

    /**
     * True while pairing has not started or the register state is valid.
     */
    private Observable<Boolean> observePairingStartable() {
        // The same rule as observePairingBackEnabled, but it reads manualSsid.combined in place
        // of manualSsid.filter.
        return Observable.combineLatest(pairingStarted.observe(), manualSsid.combined.observe(), (pairingStarted, registerFlagValid) -> !pairingStarted || registerFlagValid);
    }

    private Observable<Boolean> observeApplianceReady() {
        // A lighter form of ipv4SettingsValid that reads only the filter results, not validity.
        return Observable.combineLatest(ipv4Enabled.observe(), ipv4Address.filter.observe(), ipv4SubnetMask.filter.observe(), (ipv4Enabled, stateAFiltered, stateBFiltered) -> {
            return ipv4Enabled || (stateAFiltered && stateBFiltered);
        });
    }

    private Observable<Boolean> observeRunningReady() {
        // A lighter form of ipv6SettingsValid that reads only the filter results, not validity.
        return Observable.combineLatest(ipv6Enabled.observe(), ipv6Address.filter.observe(), ipv6PrefixSize.filter.observe(), (ipv6Enabled, firstFiltered, secondFiltered) -> {
            return ipv6Enabled || (firstFiltered && secondFiltered);
        });
    }
}
