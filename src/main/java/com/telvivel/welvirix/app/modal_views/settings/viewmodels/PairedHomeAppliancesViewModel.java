/*
 * Builds the settings screen that lists paired home appliances, each row carrying a disconnect
 * button. createSettingItems maps every emission of the paired-appliance observable through
 * createItems. createItems sorts the list, keeps only protected entries and looks up a matching
 * account appliance to supply the row name. Pressing a row's button runs deregisterThenComplete,
 * which deregisters at once and posts a ShowAlertDialogEvent on the EventBus when the disconnect
 * is refused or fails. Titles, button texts and enabled flags are fixed single-value observables.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.PairedHomeAppliance;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.Collections;
import java.util.List;

import app.presence.ObservableStateSource;

import androidx.annotation.NonNull;

import kotlin.Unit;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import app.modules.manager.HomeApplianceModuleManager;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public class PairedHomeAppliancesViewModel extends BaseSettingsViewModel {

    @NonNull
    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(PairedHomeAppliancesViewModel.class);

    @NonNull
    public static final String DISCONNECT_ALERT_TAGS = "paired.ha.disconnect,failed.alert.view.tag";

    @NonNull
    public static final String DISCONNECT_IMPOSSIBLE_ALERT_TAG = "paired.ha.disconnect.impossible.alert.view.tag";

    /**
     * Receives the alert events posted by deregisterAppliance; nothing else in this class posts to
     * it.
     */
    private final EventBus eventBus;
    /**
     * Supplies three things: the paired-appliance stream, the account appliances used for row
     * names, and the deregister call with its boolean result.
     */
    private final HomeApplianceViewModel homeApplianceManager;
    /**
     * Looked up by identifier in deregisterAppliance; a non-null module for a disconnected
     * appliance blocks the disconnect.
     */
    @NonNull
    private final HomeApplianceModuleManager applianceLookup;

    public PairedHomeAppliancesViewModel(Context context, ResourceHelper resourceHelper, EventBus eventBus,
                                         @NonNull HomeApplianceModuleManager applianceLookup,
                                         HomeApplianceViewModel homeApplianceManager) {
        // Delegates with Schedulers.computation() as the scheduler handed to the base class.
        this(context, resourceHelper, eventBus, applianceLookup, homeApplianceManager, Schedulers.computation());
    }

    public PairedHomeAppliancesViewModel(Context context, ResourceHelper resourceHelper, EventBus eventBus,
                                         @NonNull HomeApplianceModuleManager applianceLookup,
                                         HomeApplianceViewModel homeApplianceManager,
                                         @NonNull Scheduler scheduler) {
        // The scheduler goes only to BaseSettingsViewModel; this class never uses it directly.
        super(context, resourceHelper, scheduler);

        this.eventBus = eventBus;
        this.homeApplianceManager = homeApplianceManager;
        this.applianceLookup = applianceLookup;
    }

    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        // Every emission rebuilds the whole item list, creating new row view models each time.
        return homeApplianceManager.pairedHomeAppliances().observe().map(this::createItems);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getTitleText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_appliance_cancel_button));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_appliance_close_button));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_modules_paired_other_homeappliances_title));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_appliance_close_button));
    }

    /**
     * This flag and the ones below each emit one constant and complete, so the view never sees
     * them change.
     */
    @Override
    @NonNull
    public Observable<Boolean> computeLeftEnabled() {
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<Boolean> observeVisible() {
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_appliance_cancel_button));
    }

    @Override
    @NonNull
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    /**
     * Example: for an input of three appliances where two are protected, the result holds two
     * rows, ordered by ApplianceGroupComparator. An unprotected entry produces no row at all.
     */
    private List<SettingItem2> createItems(List<PairedHomeAppliance> pairedHomeAppliances) {
        final List<SettingItem2> items = CollectionUtils.listOf();

        // A null or empty list also calls clearResult on the base class before the build
        // continues.
        if (pairedHomeAppliances == null || pairedHomeAppliances.isEmpty()) {
            clearResult();
        }

        final List<PairedHomeAppliance> sortedAppliances = CollectionUtils.copyList(pairedHomeAppliances);
        // The sort runs on the list returned by copyList, not on the list passed in.
        Collections.sort(sortedAppliances, new Comparators.ApplianceGroupComparator());
        sortedAppliances.forEach((pairedHomeAppliance) -> {
            // Only protected appliances are listed
            if (pairedHomeAppliance.getIsProtected()) {
                // find can yield null when no account appliance passes matchesAppliance;
                // createApplianceItem then falls back to the paired appliance's own name.
                final HomeAppliance2 appliance = CollectionUtils.find(
                        homeApplianceManager.getHomePrilaBex().getAccount().getAppliances(),
                        (homeAppliance) -> matchesAppliance(pairedHomeAppliance, homeAppliance));
                items.add(createApplianceItem(pairedHomeAppliance, appliance));
            }
        });

        return items;
    }

    /**
     * Returns a boxed Boolean so it can serve as the predicate lambda for CollectionUtils.find.
     */
    private static Boolean matchesAppliance(PairedHomeAppliance pairedHomeAppliance, HomeAppliance2 homeAppliance) {
        return homeAppliance.getCategory().equals(pairedHomeAppliance.getIdentifier());
    }

    @NonNull
    private SettingItem2 createApplianceItem(PairedHomeAppliance pairedHomeAppliance, HomeAppliance2 homeAppliance) {
        // With a matching account appliance, the row follows its alias observable, so renames show
        // up. Without one, it shows the paired name once.
        final Observable<String> nameObservable = homeAppliance != null
                ? homeAppliance.getAliasObservable()
                : Observable.just(pairedHomeAppliance.getName());
        // The group icon is tinted with the theme's onBackgroundColor2 attribute and wrapped in a
        // raw, untyped Observable.
        final Observable icon = Observable.just(DrawableUtils.applyTintSafely(
                resources.getApplianceIcon(pairedHomeAppliance.getGroup()),
                resources.getThemeColor(R.attr.onBackgroundColor2)));
        final Observable<String> buttonText = Observable.just(
                resources.getString(R.string.settings_modules_paired_other_homeappliances_disconnect_button));
        // The lambda captures this row's paired appliance, so each button deregisters only its own
        // entry.
        final ObservableStateSource disconnectState = new ObservableStateSource(() -> deregisterThenComplete(pairedHomeAppliance));
        // The arguments are: no extra entries, an empty subtitle, two true flags, the disconnect
        // label, the click state, a transparent button, the setting_paired_ha view id and a null
        // final argument.
        return new SimpleButtonItemViewModel(CollectionUtils.listOf(), nameObservable,
                icon, Observable.just(""),
                Observable.just(true), Observable.just(true), buttonText,
                disconnectState, SettingButtonItemViewModel.ButtonType.TRANSPARENT, R.id.setting_paired_ha, null);
    }

    /**
     * Dismiss callback for the failure alert; it only returns Unit.INSTANCE to satisfy the Kotlin
     * function type.
     */
    private static Unit dismissFailedAlert() {
        return Unit.INSTANCE;
    }

    /**
     * Dismiss callback for the not-possible alert; like the one above, it does nothing but return
     * Unit.INSTANCE.
     */
    private static Unit dismissNotPossibleAlert() {
        return Unit.INSTANCE;
    }

    /**
     * Two outcomes. Either it refuses with an alert, or it attempts deregistration and alerts only
     * if that returns false.
     */
    private void deregisterAppliance(PairedHomeAppliance pairedAppliance) {
        HomeApplianceController module =
                applianceLookup.getModuleByHaId(pairedAppliance.getIdentifier());

        // The refusal needs both conditions. A disconnected appliance with no module found, or any
        // connected appliance, goes to the deregister attempt.
        if (!pairedAppliance.getIsConnected() && module != null) {
            LOG.error("Cannot deregister pairedHomeAppliance with identifier {} because it is not " +
                    "connected", pairedAppliance.getIdentifier());
            final CustomAlertDialogData alertData = new CustomAlertDialogData(
                    StringAppValueRes.of(R.string.settings_modules_paired_other_homeappliances_disconnect_not_possible_title),
                    StringAppValueRes.of(R.string.settings_modules_paired_other_homeappliances_disconnect_not_possible_description),
                    StringAppValueRes.of(R.string.error_alert_confirm_button),
                    PairedHomeAppliancesViewModel::dismissNotPossibleAlert,
                    null, null);
            // Posting the event is how the dialog reaches the UI; this class holds no dialog
            // itself.
            eventBus.post(new ShowAlertDialogEvent(alertData));
        } else {
            LOG.debug("Try to deregister PairedHomeAppliance with identifier: {}", pairedAppliance.getIdentifier());
            // The call is made synchronously on whatever thread invoked the button action.
            boolean result = homeApplianceManager.deregisterPairedHomeAppliance(pairedAppliance.getIdentifier());

            // A successful deregistration posts nothing; only a false result raises the failure
            // dialog.
            if (!result) {
                // The log line names both the paired identifier and this manager's own appliance
                // identifier.
                LOG.error("Deregister of ha {} from {} failed", pairedAppliance.getIdentifier(),
                        homeApplianceManager.getHomeApplianceIdentifier());
                final CustomAlertDialogData data = new CustomAlertDialogData(
                        StringAppValueRes.of(R.string.settings_modules_paired_other_homeappliances_disconnect_failed_title),
                        StringAppValueRes.of(R.string.settings_modules_paired_other_homeappliances_disconnect_failed_description),
                        StringAppValueRes.of(R.string.error_alert_confirm_button),
                        PairedHomeAppliancesViewModel::dismissFailedAlert,
                        null, null);
                eventBus.post(new ShowAlertDialogEvent(data));
            }
        }
    }

    /**
     * Adapts the void deregistration to the Observable that ObservableStateSource expects. The
     * work is done before the empty Observable is returned, and that Observable completes with no
     * items.
     */
    private Observable<?> deregisterThenComplete(PairedHomeAppliance pairedAppliance) {
        deregisterAppliance(pairedAppliance);
        return Observable.empty();
    }
}
