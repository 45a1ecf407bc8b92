/*
 * Fills the observable UI values of a screen that confirms customer-service access to a home
 * appliance, and offers reactive checks and commands to allow or disallow that access. initialize
 * picks one of three layouts: the command is unsupported, it is supported but the connection is
 * not local, or it is supported and local. The last two are re-chosen on every connection-type
 * emission. The observe methods combine the connection type with each command's availability and
 * write access. setAppliance must be called first, because initialize and every check and command
 * read the appliance module without a null check.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.ConnectionType;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceDescription;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import rx.Observable;
import rx.functions.Action1;

public class RemoteDiagnosticsAccessViewModel extends BaseViewModel {

    /**
     * Set through setAppliance. Every method below dereferences it directly, so it must be
     * assigned before initialize or any observe, check or execute call.
     */
    private HomeApplianceModule appliance;

    /**
     * Starts empty. Only the not-possible and unsupported branches of initialize write it; the
     * local branch leaves the previous value in place.
     */
    private ObservableValue<String> title = BaseObservable.create("");
    /**
     * In every branch of initialize this is set to the opposite of secondaryButtonVisible.
     */
    private ObservableValue<Boolean> secondaryHidden = BaseObservable.create(true);
    private ObservableValue<String> description = BaseObservable.create("");
    /**
     * Stays 0 until initialize assigns a drawable id in one of its branches.
     */
    private ObservableValue<Integer> imageResId = BaseObservable.create(0);
    private ObservableValue<String> info1Text = BaseObservable.create("");
    private ObservableValue<String> info2Text = BaseObservable.create("");
    /**
     * Only the unsupported branch writes info2Text, and it is also the only branch that leaves
     * this true.
     */
    private ObservableValue<Boolean> info2Visible = BaseObservable.create(true);

    private ObservableValue<String> abortButtonText = BaseObservable.create("");

    private ObservableValue<Boolean> primaryButtonVisible = BaseObservable.create(true);
    private ObservableValue<String> primaryButtonText = BaseObservable.create("");

    private ObservableValue<Boolean> extraButtonVisible = BaseObservable.create(true);
    private ObservableValue<String> rejectButtonText = BaseObservable.create("");

    private ObservableValue<Boolean> secondaryButtonVisible = BaseObservable.create(true);
    private ObservableValue<String> secondaryButtonText = BaseObservable.create("");

    private ObservableValue<Boolean> footerVisible = BaseObservable.create(true);

    public RemoteDiagnosticsAccessViewModel(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context currentContext) {
        super(databaseManager, resourceHelper, currentContext);
    }

    public ObservableValue<String> getTitle() {
        return title;
    }

    public ObservableValue<Boolean> getSecondaryHidden() {
        return secondaryHidden;
    }

    public ObservableValue<String> getDescription() {
        return description;
    }

    public ObservableValue<Integer> getImageResId() {
        return imageResId;
    }

    public ObservableValue<String> getInfo1Text() {
        return info1Text;
    }

    public ObservableValue<String> getInfo2Text() {
        return info2Text;
    }

    public ObservableValue<Boolean> isInfo2Visible() {
        return info2Visible;
    }

    public ObservableValue<String> getAbortButtonText() {
        return abortButtonText;
    }

    public ObservableValue<Boolean> isPrimaryButtonVisible() {
        return primaryButtonVisible;
    }

    public ObservableValue<String> getPrimaryButtonText() {
        return primaryButtonText;
    }

    public ObservableValue<Boolean> isExtraButtonVisible() {
        return extraButtonVisible;
    }

    public ObservableValue<String> getRejectButtonText() {
        return rejectButtonText;
    }

    public ObservableValue<Boolean> isSecondaryButtonVisible() {
        return secondaryButtonVisible;
    }

    public ObservableValue<String> getSecondaryButtonText() {
        return secondaryButtonText;
    }

    public ObservableValue<Boolean> isFooterVisible() {
        return footerVisible;
    }

    @Override
    public void initialize() {
        super.initialize();

        // We check if the Appliance supports the feature.
        if (hasAllowServiceCommand()) {

            // The HomeAppliance supports the feature but is it possible?
            // If we are connected locally we can use it. If NOT, we show that it is not possible.
            binder.bind(observeLocalConnection(),
                    (Action1<Boolean>) isLocal -> {

                        // Reset some UI elements that vary between screen.
                        if (isLocal) {
                            // We are connected locally and the feature is supported.
                            primaryButtonText.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_inapp_allow_button));
                            // In all three branches the secondary label is set to the same string
                            // as the primary one.
                            secondaryButtonText.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_inapp_allow_button));

                            // The local branch is the only one that shows both the primary and the
                            // secondary button and writes the reject label.
                            primaryButtonVisible.set(true);
                            secondaryButtonVisible.set(true);
                            abortButtonText.set(resourceHelper.getString(R.string.steps_abort_button));
                            rejectButtonText.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_inapp_reject_button));
                            // Reveals the secondary part, matching secondaryButtonVisible being
                            // true.
                            secondaryHidden.set(false);

                            description.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_inapp_description));
                            imageResId.set(R.drawable.remote_grafic);
                            info1Text.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_inapp_info1));

                            // info2Text is not written here, so it keeps any earlier value while
                            // hidden.
                            info2Visible.set(false);
                        } else {
                            // We are NOT connected locally. Show that it is not possible.
                            primaryButtonText.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_onha_ok_button));
                            secondaryButtonText.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_onha_ok_button));

                            // Both action buttons are hidden. abortButtonText and rejectButtonText
                            // are not rewritten, so they keep the values from an earlier local
                            // emission, or their initial empty strings.
                            primaryButtonVisible.set(false);
                            secondaryButtonVisible.set(false);
                            secondaryHidden.set(true);

                            // Overwrites the title each time the connection drops out of LOCAL.
                            title.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_notpossible_title));
                            description.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_notpossible_description));
                            imageResId.set(R.drawable.remote_failed_graphic);
                            info1Text.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_notpossible_info1));
                            info2Visible.set(false);
                        }
                    });
        } else {
            // The feature is NOT supported.

            // Reset some UI elements that vary between screen.
            primaryButtonText.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_onha_ok_button));
            secondaryButtonText.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_onha_ok_button));

            // Unlike the not-possible state, the unsupported state keeps the primary button
            // visible and sets the abort label itself, because this path never runs the local
            // branch.
            primaryButtonVisible.set(true);
            abortButtonText.set(resourceHelper.getString(R.string.steps_abort_button));
            secondaryButtonVisible.set(false);
            secondaryHidden.set(true);

            title.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_onha_title));
            description.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_onha_description));
            imageResId.set(R.drawable.firmware_update_confim_installation_graphic);
            info1Text.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_onha_info1));
            info2Text.set(resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_onha_info2));

            // The only layout that shows the second info line, which was filled just above.
            info2Visible.set(true);
        }
    }

    public HomeApplianceModule getAppliance() {
        return appliance;
    }

    public void setAppliance(HomeApplianceModule appliance) {
        this.appliance = appliance;
    }

    /**
     * @return true, if command BSH.Common.Command.AllowCustomerServiceConnectionLocalWiFi exists for the current home appliance.
     */
    public boolean hasAllowServiceCommand() {
        // Returns true only when the home appliance and its description are non-null, the
        // description reports the allow command key, and getCommand returns a description for it.
        // Any missing link gives false. Availability and access are not checked here;
        // observeAllowServiceAvailable does that.
        HomeAppliance homeAppliance = appliance.getHomeAppliance();
        if (homeAppliance != null) {
            HomeApplianceDescription homeApplianceDescription = homeAppliance.getHomeApplianceDescription();
            if (homeApplianceDescription != null && homeApplianceDescription.hasCommandDescription("BSH.Common.Command.AllowCustomerServiceConnectionLocalWiFi")) {
                final CommandDescription commandDescription = homeApplianceDescription.getCommand("BSH.Common.Command.AllowCustomerServiceConnectionLocalWiFi");
                return commandDescription != null;
            }
        }
        return false;
    }

    /**
     * @return True, if AllowCustomerServiceConnection is available and writeable for this home appliance.
     */
    public Observable<Boolean> observeAllowServiceAvailable() {
        // Every missing link falls through to a single false value instead of an error, so
        // subscribers always get an answer.
        HomeAppliance homeAppliance = appliance.getHomeAppliance();
        if (homeAppliance != null) {
            HomeApplianceDescription homeApplianceDescription = homeAppliance.getHomeApplianceDescription();
            if (homeApplianceDescription != null) {
                final CommandDescription<?> commandDescription = homeApplianceDescription.getCommand("BSH.Common.Command.AllowCustomerServiceConnectionLocalWiFi");
                if (commandDescription != null) {
                    // combineLatest waits until both sources have emitted, then re-evaluates on
                    // each change of either. For example, available true with access READ gives
                    // false, and a later access WRITE gives true.
                    return Observable.combineLatest(commandDescription.available().observe(), commandDescription.access().observe(),
                            (available, access) -> {
                                return available && (access == Access.READWRITE || access == Access.WRITE);
                            });
                }
            }
        }
        // Emits one false and completes. When combined with another source in observeAllowEnabled,
        // the result therefore stays false for good.
        return Observable.just(false);
    }

    /**
     * @return True, if DisallowCustomerServiceConnection is available and writeable for this home appliance.
     */
    public Observable<Boolean> observeDisallowServiceAvailable() {
        // Mirrors observeAllowServiceAvailable, but uses the disallow command key.
        HomeAppliance homeAppliance = appliance.getHomeAppliance();
        if (homeAppliance != null) {
            HomeApplianceDescription homeApplianceDescription = homeAppliance.getHomeApplianceDescription();
            if (homeApplianceDescription != null) {
                final CommandDescription<?> commandDescription = homeApplianceDescription.getCommand("BSH.Common.Command.DisallowCustomerServiceConnection");
                if (commandDescription != null) {
                    // Needs both available and a writable access, either READWRITE or WRITE. READ
                    // alone, or available false, gives false.
                    return Observable.combineLatest(commandDescription.available().observe(), commandDescription.access().observe(),
                            (available, access) -> {
                                return available && (access == Access.READWRITE || access == Access.WRITE);
                            });
                }
            }
        }
        return Observable.just(false);
    }

    /**
     * @return True, if we are connected locally to the app.
     */
    public Observable<Boolean> observeLocalConnection() {
        // initialize binds to this, so each connection-type change switches the screen between the
        // local and the not-possible layout.
        HomeAppliance homeAppliance = appliance.getHomeAppliance();
        if (homeAppliance != null) {
            // Any ConnectionType other than LOCAL maps to false.
            return homeAppliance.connectionType().observe()
                    .map(connectionType -> connectionType == ConnectionType.LOCAL);
        }

        // Without a home appliance this emits a single false, which selects the not-possible
        // layout in initialize.
        return Observable.just(false);
    }

    public Observable<Boolean> observeAllowEnabled() {
        // Equivalent to local AND available. For example, (false, true) gives false and (true,
        // false) gives false; only (true, true) gives true.
        return Observable.combineLatest(observeLocalConnection(), observeAllowServiceAvailable(),
                (local, available) -> {
                    if (local) {
                        return available;
                    }
                    return false;
                });
    }

    public Observable<Boolean> observeDisallowEnabled() {
        // The same gating as observeAllowEnabled, but paired with the disallow command's
        // availability.
        return Observable.combineLatest(observeLocalConnection(), observeDisallowServiceAvailable(),
                (local, available) -> {
                    if (local) {
                        return available;
                    }
                    return false;
                });
    }

    public boolean allowCustomerServiceConnection() {
        // Sends the allow command with value true and a null third argument, and returns
        // executeCommand's boolean. It reads getHomeAppliance() without a null check, so it pairs
        // with observeAllowEnabled having emitted true.
        return appliance.getHomeAppliance().executeCommand("BSH.Common.Command.AllowCustomerServiceConnectionLocalWiFi", true, null);
    }

    public boolean disallowCustomerServiceConnection() {
        // Counterpart of allowCustomerServiceConnection for the disallow command key; the same
        // precondition applies through observeDisallowEnabled.
        return appliance.getHomeAppliance().executeCommand("BSH.Common.Command.DisallowCustomerServiceConnection", true, null);
    }
}
