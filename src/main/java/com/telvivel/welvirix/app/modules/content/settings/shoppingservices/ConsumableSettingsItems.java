/*
 * Builds the consumable-ordering settings rows for one home appliance as a live list.
 * getSettingItems watches the appliance's consumables and, for each one, createItemForAppliance
 * chooses between an ADRS row, a manage row and a setup row by combining four streams. The rows
 * are joined into one list and prefixed by a header row that is enabled while any row is enabled.
 * Every row shares the widgets filter list, and its action opens a deep link through the
 * ModuleDependencies instance, but only if that instance reports it can open the URI. The Boolean
 * helpers at the end supply the enabled and status streams that the rows depend on.
 */
package com.telvivel.welvirix.app.modules.content.settings.shoppingservices;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Consumable;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ActionStatusItem;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import reactive.bindings.command.ActionCommand;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import static com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs.ConsumableOrderingModalViewModel.isDishwasherTabs;
import static com.telvivel.welvirix.app.model.enums.RegistrationStatus.ACTIVE;
import static com.telvivel.welvirix.app.model.enums.RegistrationStatus.INACTIVE;
import static com.telvivel.welvirix.app.notification.DeepLinks.openConsumableOrderingManageUri;
import static com.telvivel.welvirix.app.notification.DeepLinks.openConsumableOrderingSetupUri;
import static com.telvivel.welvirix.app.util.AccountHelper.observeAdrsEnabled;
import static com.telvivel.welvirix.app.util.CollectionUtils.isNullOrEmpty;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.CollectionUtils.map;
import static com.telvivel.welvirix.app.util.ZenraRioUtils.observeItemState;
import static com.telvivel.welvirix.app.util.ObjectUtils.containsEqual;
import static com.telvivel.welvirix.app.util.Observables.combine;

public class ConsumableSettingsItems implements SettingsSource {
    private static final Logger logger = LoggerFactory.getLogger(ConsumableSettingsItems.class);

    private final HomeAppliance2 homePrilaBex;
    private final Account userSettings;
    private final ResourceHelper resourceHelper;
    /**
     * Filter targets attached to every row built here: the caller's shared filter plus one for
     * this appliance's category and alias, built once in the constructor.
     */
    private final List<TaskFilterItem> widgets;
    private final ModuleDependencies uriLauncher;

    public ConsumableSettingsItems(@NonNull final HomeAppliance2 homePrilaBex,
                                   @NonNull final Account userSettings,
                                   @NonNull final ResourceHelper resourceHelper,
                                   @NonNull final TaskFilterItem allSettingsTargets,
                                   @NonNull final ModuleDependencies uriLauncher) {
        this.homePrilaBex = homePrilaBex;
        this.userSettings = userSettings;
        this.resourceHelper = resourceHelper;
        this.uriLauncher = uriLauncher;
        widgets = listOf(allSettingsTargets, new TaskFilterItem(homePrilaBex.getCategory(), homePrilaBex.getAliasObservable()));
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // Emits a new row list each time the consumable collection changes; switchMap drops the
        // rows built for the previous collection, so removed consumables stop feeding updates.
        return homePrilaBex
                // load consumable collection
                .observeConsumables()

                // map to list of setting items describing the current consumable settings for this appliance
                .switchMap(items -> {
                    // return given base list when consumable collection is empty or null
                    final List<SettingItemInfo> result = listOf();
                    // A null or empty collection yields an empty list with no header, so the
                    // appliance adds no rows at all; otherwise each emission of the combined rows
                    // clears and refills the same result list, with the header placed first.
                    return isNullOrEmpty(items)
                            ? Observable.<List<SettingItemInfo>>just(result)
                            : createItems(items).map(list -> {
                                result.clear();
                                result.add(createHeaderItem(list));
                                result.addAll(list);
                                return result;
                            });
                });
    }

    private SettingItemInfo createHeaderItem(final List<SettingItemInfo> settingItems) {
        // The header has no icon and is enabled while at least one consumable row reports enabled;
        // a new header is built with each new row list.
        return new InfoSettingItemImpl(widgets, homePrilaBex.getAliasObservable(), Observable.just((Drawable) null), isAnyEnabled(settingItems));
    }

    private Observable<Boolean> isAnyEnabled(final List<SettingItemInfo> settingItems) {
        return Observables.any(map(settingItems, SettingItemInfo::getEnabled));
    }

    private Observable<List<SettingItemInfo>> createItems(final List<Consumable> settingItems) {
        // One row stream per consumable, joined by combine with an identity combiner, so the list
        // of latest rows is passed through unchanged.
        final List<Observable<SettingItemInfo>> collector = listOf();
        for (final Consumable consumable : settingItems) {
            collector.add(createItemForAppliance(consumable));
        }
        return combine(collector, list -> list);
    }

    private Observable<SettingItemInfo> createItemForAppliance(final Consumable consumable) {
        return Observable
                .combineLatest(
                        // partner paired
                        consumable.observeConnectedWithPartner(),
                        // consumable is a dishwasher-tabs?
                        Observable.just(isDishwasherTabs(consumable.getCode())),
                        // ADRS in Home Connect app enabled
                        isAdrsActive(),
                        // ADRS backend active?
                        FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Easy_Reorder_Service.ADRS.Integration").observe(),
                        (isPartnerPaired, isConsumableDishwasher, isAdrsHc, isAdrsBackend) -> {
                            // ADRS takes precedence over a partner pairing. Example: for a tabs
                            // consumable with registration INACTIVE, the toggle on and a partner
                            // paired, this gives the ADRS row; with the toggle off it gives the
                            // manage row; with no partner as well, it gives the setup row. A new
                            // row object is produced each time any of the four streams emits.
                            if (isConsumableDishwasher && isAdrsHc && isAdrsBackend)
                                return createAdrsItem(consumable);
                            else if (isPartnerPaired)
                                return createManageItem(consumable);
                            else
                                return createStandardItem(consumable);
                        }
                );
    }

    /**
     * Row used when no partner is paired and the ADRS case does not apply; it is enabled when
     * either ordering or ADRS integration holds, and its action opens the setup deep link for this
     * consumable code and appliance category.
     */
    private SettingItemInfo createStandardItem(final Consumable consumable) {
        return new SettingItemBase(
                widgets,
                createTitle(consumable),
                Observable.just((Drawable) null),
                consumable.observeDescription(),
                Observable.just(true),
                isConsumableEnabled(consumable),
                Observable.just(resourceHelper.getString(R.string.settings_shopping_services_setup_consumable_action_title)),
                new ActionCommand(() -> {
                    // The URI is built when the command runs, not when the row is built, and is
                    // handed on only if canOpenUri accepts it; otherwise the tap does nothing. The
                    // command's executable state follows observeItemState, delivered on the
                    // Android main thread.
                    final Uri uri = openConsumableOrderingSetupUri(consumable.getCode(), homePrilaBex.getCategory());
                    if (uriLauncher.canOpenUri(uri)) {
                        uriLauncher.handleUri(uri);
                    }
                    return null;
                }, observeItemState(homePrilaBex, userSettings).observeOn(AndroidSchedulers.mainThread())),
                SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE, R.id.setting_shopping_services_consumable_item);
    }

    /**
     * Row used when a partner is paired: it is enabled only while ordering is on for the account
     * and the consumable stays connected, it shows the partner's name as status text in blue3, and
     * its action opens the manage deep link.
     */
    private SettingItemInfo createManageItem(final Consumable consumable) {
        return new ActionStatusItem(
                widgets,
                createTitle(consumable),
                Observable.just((Drawable) null),
                consumable.observeDescription(),
                Observable.just(true),
                isOrderingEnabled(consumable),
                createPairedPartnerStatus(consumable),
                Observable.just(resourceHelper.getColor(R.color.blue3)),
                Observable.just(resourceHelper.getString(R.string.settings_shopping_services_manage_consumable_action_title)),
                new ActionCommand(() -> {
                    final Uri uri = openConsumableOrderingManageUri(consumable.getCode(), homePrilaBex.getCategory());
                    if (uriLauncher.canOpenUri(uri)) {
                        uriLauncher.handleUri(uri);
                    }
                    return null;
                }, observeItemState(homePrilaBex, userSettings).observeOn(AndroidSchedulers.mainThread())),
                SettingItem2.ItemStyle.ENUM, R.id.setting_shopping_services_consumable_item);
    }

    /**
     * ADRS row: it is enabled when the consumable is dishwasher tabs and the account has ADRS
     * enabled, its status text comes from the appliance's ADRS registration, and it opens the same
     * manage deep link as the partner row.
     */
    private SettingItemInfo createAdrsItem(final Consumable consumable) {
        return new ActionStatusItem(
                widgets,
                createTitle(consumable),
                Observable.just((Drawable) null),
                consumable.observeDescription(),
                Observable.just(true),
                isAdrsIntegrated(consumable),
                getAdrsStatus(),
                Observable.just(resourceHelper.getColor(R.color.blue3)),
                Observable.just(resourceHelper.getString(R.string.settings_shopping_services_manage_consumable_action_title)),
                new ActionCommand(() -> {
                    final Uri uri = openConsumableOrderingManageUri(consumable.getCode(), homePrilaBex.getCategory());
                    if (uriLauncher.canOpenUri(uri)) {
                        uriLauncher.handleUri(uri);
                    }
                    return null;
                }, observeItemState(homePrilaBex, userSettings).observeOn(AndroidSchedulers.mainThread())),
                SettingItem2.ItemStyle.ENUM, R.id.setting_shopping_services_consumable_item);
    }

    /**
     * The title is the formatted title resource filled with the consumable name, and it updates
     * whenever the name changes.
     */
    private Observable<String> createTitle(final Consumable consumable) {
        return consumable
                .observeName()
                .map(consumableName -> resourceHelper.getFormattedString(R.string.settings_shopping_services_manage_consumable_settings_title, consumableName));
    }

    /**
     * switchMap follows the current partner, so when the partner changes the old partner's name
     * stream is dropped; with no partner the status is null rather than a label.
     */
    private Observable<String> createPairedPartnerStatus(final Consumable consumable) {
        return consumable
                .observePartner()
                .switchMap(partner -> partner != null
                        ? partner
                        .observeName()
                        .map(name -> resourceHelper.getFormattedString(R.string.settings_shopping_services_manage_consumable_paired_partner_status_label, name))
                        : Observable.just((String) null));
    }

    private Observable<String> getAdrsStatus() {
        final Observable<String> pairedPartnerStatus = homePrilaBex.observeDashSettings().switchMap(dash ->
                dash != null
                        ? dash.getSettingTypeObservable().map(setting -> {
                    // ACTIVE and INACTIVE each map to their own label; any other registration
                    // value, and a missing dash setting, give an empty string.
                    String status = "";
                    if (ACTIVE.equals(setting)) {
                        status = resourceHelper.getString(R.string.settings_shopping_services_manage_consumable_adrs_status_active);
                    } else if (INACTIVE.equals(setting)) {
                        status = resourceHelper.getString(R.string.settings_shopping_services_manage_consumable_adrs_status_inactive);
                    }
                    return status;
                })
                        : Observable.just(""));
        return pairedPartnerStatus;
    }

    /**
     * True when either ordering or ADRS integration holds; for example, tabs with ADRS enabled on
     * the account count as enabled even with no partner.
     */
    private Observable<Boolean> isConsumableEnabled(@Nullable final Consumable consumable) {
        return Observables.any(
                // ordering enabled?
                isOrderingEnabled(consumable),
                // ADRS in Consumable backend active?
                isAdrsIntegrated(consumable));
    }

    /**
     * Requires both the account-wide ordering switch and the consumable's partner connection; a
     * null consumable gives false.
     */
    private Observable<Boolean> isOrderingEnabled(@Nullable final Consumable consumable) {
        return consumable != null
                ? Observable.combineLatest(
                userSettings.observeConsumableOrderingEnabled(),
                consumable.observeConnectedWithPartner(),
                (globallyEnabled, consumableSetup) -> globallyEnabled && consumableSetup)
                : Observable.just(false);
    }

    /**
     * Requires dishwasher tabs and ADRS enabled on the account; unlike isAdrsActive, this reads
     * the account rather than the appliance's registration.
     */
    private Observable<Boolean> isAdrsIntegrated(@Nullable final Consumable consumable) {
        return consumable != null
                ? Observable.combineLatest(
                // consumable is Dishwasher-Tabs?
                Observable.just(isDishwasherTabs(consumable.getCode())),
                // ADRS in Consumable backend active?
                observeAdrsEnabled(userSettings),
                (isTabsConsumable, isAdrsSetup) -> isTabsConsumable && isAdrsSetup)
                : Observable.just(false);
    }

    /**
     * True while the appliance's ADRS registration is ACTIVE or INACTIVE, and false with no dash
     * setting or with any other state; distinctUntilChanged stops repeated equal values from
     * rebuilding the row in createItemForAppliance.
     */
    private Observable<Boolean> isAdrsActive() {
        return homePrilaBex.observeDashSettings().switchMap(dash ->
                dash != null
                        ? (dash.getSettingTypeObservable()).map(status -> containsEqual(status, ACTIVE, INACTIVE))
                        : Observable.just(false))
                .distinctUntilChanged();
    }

    /**
     * Nothing to release: the class keeps only its constructor arguments and the filter list.
     */
    @Override
    public void shutdown() {
    }
}
