/*
 * Settings view model for the shopping services page, gathering consumable rows from every home
 * appliance module the ModuleManager holds. createSettingItems builds one ConsumableSettingsItems
 * per appliance again whenever an appliance module is added or removed, then joins their row
 * lists. hasAccount reports whether any consumable on any appliance qualifies for partner ordering
 * or ADRS. Both paths use switchOnNext, so only the streams built from the latest inputs stay
 * subscribed. The other overrides return fixed texts and images from resources.
 */
package com.telvivel.welvirix.app.modules.content.settings.shoppingservices;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Consumable;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.BaseSettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;

import reactive.bindings.event.EventArgs;

import java.util.List;

import rx.Observable;

import static com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs.ConsumableOrderingModalViewModel.isDishwasherTabs;
import static com.telvivel.welvirix.app.util.AccountHelper.observeAdrsEnabled;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.CollectionUtils.map;
import static com.telvivel.welvirix.app.util.CollectionUtils.mapNotNull;

public class ShoppingServicesSettingsItem extends BaseSettingsViewModel {

    private final ModuleManager applianceManager;
    private final ModuleDependencies uriLauncher;
    private final Account userSettings;

    public ShoppingServicesSettingsItem(@NonNull final DatabaseManager database,
                                        @NonNull final ResourceHelper resourceHelper,
                                        @NonNull final Context context,
                                        @NonNull final BackendSelector backendSelector,
                                        @NonNull final ModuleManager applianceManager,
                                        @NonNull final ModuleDependencies uriLauncher,
                                        @NonNull final Account userSettings) {
        super(database, resourceHelper, context, backendSelector);
        this.applianceManager = applianceManager;
        this.uriLauncher = uriLauncher;
        this.userSettings = userSettings;
    }

    /**
     * Rebuilt whenever the module list, the account's ordering switch or the ADRS feature toggle
     * emits; switchOnNext then drops the previous per-appliance check and follows the new one.
     */
    @Override
    public Observable<Boolean> hasAccount() {
        // respect all appliances state
        return Observable.switchOnNext(
                Observable.combineLatest(
                        // load modules from ModuleManager
                        this.applianceManager.getModules().asObservable(),
                        // load consumable ordering global enabled status
                        userSettings.observeConsumableOrderingEnabled(),
                        // ADRS backend active?
                        FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Easy_Reorder_Service.ADRS.Integration").observe(),
                        (data, isEnabled, isAdrsEnabled) -> checkAppliances(data, isEnabled, isAdrsEnabled)
                ));
    }


    @Override
    public Observable<Pair<String, Integer>> getHeaderImage() {
        // The string half of the pair is null; only the drawable resource is given.
        return Observable.just(Pair.create(null, R.drawable.keyvisual_settings_shopping));
    }

    @Override
    public Observable<String> getSubtitle() {
        // we have no subtitle
        return Observable.just((String) null);
    }

    @Override
    public Observable<String> getKeyVisualText() {
        return Observable.just(resourceHelper.getString(R.string.settings_shopping_services_keyvisual_title));
    }

    @Override
    public Observable<String> getOverviewTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_shopping_services_title));
    }

    @Override
    public Observable<String> getOverviewDescription() {
        return Observable.just(resourceHelper.getString(R.string.settings_shopping_services_description));
    }

    @Override
    public Observable<String> getNavigationMenuTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_shopping_services_navigation_menu_title));
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // rebuild the consumable items of all home appliance modules whenever such a module is added or removed
        return Observable.switchOnNext(
                Observable.combineLatest(loadSettingItems(), createDefaultItems(),
                        (allSettings, defaults) -> {
                            // Each emission creates a fresh ConsumableSettingsItems for every
                            // current appliance module, passing allSettingsFilter as the shared
                            // filter; the resulting streams are joined by Observables.concat, and
                            // with no appliance modules a single empty list is emitted.
                            final List<Observable<List<SettingItemInfo>>> observable = listOf();
                            for (HomeApplianceModule module : applianceManager.<HomeApplianceModule>getApplianceModules()) {
                                final HomeAppliance2 homePrilaBex = module.getHomePrilaBex();
                                final SettingsSource settingsSource = new ConsumableSettingsItems(homePrilaBex, userSettings, resourceHelper, allSettingsFilter, uriLauncher);
                                observable.add(settingsSource.getSettingItems());
                            }
                            return observable.size() > 0
                                    ? Observables.concat(observable)
                                    : Observable.<List<SettingItemInfo>>just(listOf());
                        }));
    }

    /**
     * Emits for each added module that is a HomeApplianceModule; startWith supplies a first event
     * with a null value, so that combineLatest in createSettingItems emits once before any module
     * is added.
     */
    private Observable<EventArgs<AbstractModule>> loadSettingItems() {
        return this.applianceManager.getApplianceAdded().toObservable()
                .filter(args -> args.getValue() instanceof HomeApplianceModule)
                .startWith(EventArgs.create(this, null));
    }

    /**
     * The same for removed appliance modules; together the two streams trigger a rebuild on either
     * change, and their first events let the first build happen at once.
     */
    private Observable<EventArgs<AbstractModule>> createDefaultItems() {
        return this.applianceManager.getApplianceRemoved().toObservable()
                .filter(args -> args.getValue() instanceof HomeApplianceModule)
                .startWith(EventArgs.create(this, null));
    }

    @NonNull
    private Observable<Boolean> checkAppliances(final List<AbstractModule> data, final boolean isEnabled, final boolean isAdrsEnabled) {
        // Modules that are not a HomeApplianceModule map to null and are dropped by mapNotNull;
        // each remaining appliance gives a stream that checks again whenever its consumable
        // collection changes, and any folds these into one Boolean.
        return Observables.any(mapNotNull(data,
                // observe the consumable status of each home appliance module
                appliance -> appliance instanceof HomeApplianceModule
                        ? ((HomeApplianceModule) appliance).getHomePrilaBex().observeConsumables().switchMap(
                        consumableList -> checkApplianceList(consumableList, isEnabled, isAdrsEnabled))
                        : null
        ));
    }

    @NonNull
    private Observable<? extends Boolean> checkApplianceList(final List<Consumable> applianceList, final boolean isEnabled, final Boolean isAdrsEnabled) {
        // A null or empty consumable collection means this appliance reports false.
        final Observable<Boolean> triggerFalse = Observable.just(false);
        return applianceList != null && applianceList.size() > 0
                ? Observables.any(map(applianceList, consumable -> checkAppliance(consumable, isEnabled, isAdrsEnabled)))
                : triggerFalse;
    }

    @NonNull
    private Observable<Boolean> checkAppliance(final Consumable consumable, final boolean isEnabled, final boolean isAdrsEnabled) {
        // A consumable counts when ordering is on for the account and it is connected with a
        // partner, or when the ADRS toggle is on, it is dishwasher tabs and the account has ADRS
        // enabled. Example: ordering off, toggle on, tabs and account ADRS on gives true; with the
        // toggle off instead, it gives false.
        return Observable.combineLatest(
                // consumable was already set-up before
                consumable.observeConnectedWithPartner(),
                // consumable is Dishwasher-Tabs
                Observable.just(isDishwasherTabs(consumable.getCode())),
                // ADRS in Consumable backend active?
                observeAdrsEnabled(userSettings),
                (isSetup, isTabsConsumable, isAdrsSetup) -> (isEnabled && isSetup) || (isAdrsEnabled && isTabsConsumable && isAdrsSetup)
        );
    }

    @Override
    public int getSmallIconRes() {
        return R.drawable.shopping_services_small_icon;
    }
}
