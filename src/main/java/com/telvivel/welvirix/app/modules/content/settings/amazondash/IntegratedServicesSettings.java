/*
 * Builds the integrated-services settings page from Nest, third-party app and, unless a feature
 * toggle removes it, ADRS setting items. The constructor binds two account streams. One refreshes
 * three availability flags, and the other fires a shared signal whenever the account carries a
 * Nest id. hasAccount combines the flags, and createSettingItems zips the three provider streams
 * into one list that follows the cached items. While demo mode runs, both report nothing:
 * hasAccount gives false and the item list is empty.
 */
package com.telvivel.welvirix.app.modules.content.settings.amazondash;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.telvivel.welvirix.app.modules.content.settings.sources.amazondash.AmazonDashSettingsSource;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.BaseSettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.OtherAssets;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.Observable;
import reactive.bindings.event.Signal;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

public class IntegratedServicesSettings extends BaseSettingsViewModel {

    /**
     * Keys for the filter items built in the constructor; each provider receives the shared
     * allSettingsFilter plus exactly one of these.
     */
    public static final String FILTER_NEST_DATA = "SETTING_FILTER_NEST_DATA";
    public static final String FILTER_SDK_PERMISSION = "SETTING_FILTER_SDK_PERMISSION";
    public static final String FILTER_ADRS_DATA = "SETTING_FILTER_ADRS_DATA";

    private final ServiceApi restClient;
    private final EventBus eventBus;
    private final FileStorage fileStorage;
    private final PermissionService permissionService;

    /**
     * All three flags start false; hasAccount feeds them together into Observables.any.
     */
    private final ObservableValue<Boolean> nestDataAvailable = new BaseObservable<>(false);
    private final ObservableValue<Boolean> integratedServicesAvailable = new BaseObservable<>(false);
    private final ObservableValue<Boolean> adrsDataAvailable = new BaseObservable<>(false);
    /**
     * Fired with this view model when the account has a Nest id, and handed to the Nest provider
     * and the ADRS source so they can react to it.
     */
    private final Signal subscriptions = Signal.create();

    /**
     * Holds the Account passed to the constructor, even though the field is named like a DAO.
     */
    private final Account settingsDao;
    private final TaskFilterItem nestItem;
    private final TaskFilterItem adrsItem;
    private final TaskFilterItem sdkItem;

    public IntegratedServicesSettings(DatabaseManager dbManager,
                                      ResourceHelper resourceHelper,
                                      Context context,
                                      BackendSelector backendSelector,
                                      ServiceApi restClient,
                                      EventBus eventBus,
                                      FileStorage fileStorage,
                                      PermissionService permissionService,
                                      @NonNull Account account) {
        super(dbManager, resourceHelper, context, backendSelector);

        this.restClient = restClient;
        this.eventBus = eventBus;
        this.fileStorage = fileStorage;
        this.permissionService = permissionService;

        this.settingsDao = account;

        // The emitted value is ignored; every emission recomputes the flags by reading the account
        // and database directly.
        binder.bind(this.settingsDao.observeOtherAssets(),
                value -> {
                    nestDataAvailable.set(OtherAssets.isNestIntegrated(this.settingsDao));
                    OtherAsset partnerApplication = OtherAssets.findPartnerApplication(dbManager, this.settingsDao);
                    // The partner application counts only if it is found and its value is not
                    // empty.
                    integratedServicesAvailable.set(partnerApplication != null && !partnerApplication.getValue().isEmpty());
                    // The removal toggle is read synchronously on every emission; while it is on,
                    // adrsDataAvailable is not touched and keeps its previous value, false at
                    // first.
                    if (!(Boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.ADRS.IntegratedServices.Removal").get()) {
                        adrsDataAvailable.set((OtherAssets.isAdrsEnabled(resourceHelper, account)));
                    }
                }
        );

        // Null Nest ids are dropped, so the signal fires only for accounts with a Nest id, and on
        // every change of such an account, not just when the id changes.
        binder.bind(this.settingsDao.observeChanges().map(Account::getNestId),
                id -> {
                    if (id != null) {
                        subscriptions.fire(this);
                    }
                }
        );

        // The filter items are created after the bindings, and titles come from localized string
        // resources.
        this.nestItem = new TaskFilterItem(FILTER_NEST_DATA, resourceHelper.getString(R.string.settings_nest_cell_title));
        this.adrsItem = new TaskFilterItem(FILTER_ADRS_DATA, resourceHelper.getString(R.string.settings_adrs_title));
        this.sdkItem = new TaskFilterItem(FILTER_SDK_PERMISSION, resourceHelper.getString(R.string.settings_externalsystems_thirdpartyapps_title));
    }

    @Override
    public Observable<Boolean> hasAccount() {
        // Demo mode is checked once per call, so an observable obtained earlier does not follow a
        // later change of mode.
        return DemoModeController.isRunning()
                ? Observable.just(false)
                : Observables.any(nestDataAvailable.observe(), integratedServicesAvailable.observe(), adrsDataAvailable.observe());
    }

    @Override
    public Observable<Pair<String, Integer>> getHeaderImage() {
        // Only a local drawable is supplied for the header; the string part of the pair is null.
        return Observable.just(Pair.create((String) null, R.drawable.keyvisual_settings_partner));
    }

    @Override
    public Observable<String> getSubtitle() {
        // Emits a single null, so this page has no subtitle.
        return Observable.just(null);
    }

    @Override
    public Observable<String> getKeyVisualText() {
        return Observable.just(resourceHelper.getString(R.string.settings_integrated_services_keyvisual_text));
    }

    @Override
    public Observable<String> getTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_title_label));
    }

    @Override
    public Observable<String> getNavigationMenuTitle() {
        // Reuses the key visual text as the navigation menu title.
        return Observable.just(resourceHelper.getString(R.string.settings_integrated_services_keyvisual_text));
    }

    @Override
    public Observable<String> getOverviewTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_overview_integrated_services_title));
    }

    @Override
    public Observable<String> getOverviewDescription() {
        return Observable.just(resourceHelper.getString(R.string.settings_overview_integrated_services_description));
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // zip emits only after all three sources have emitted. When the removal toggle is on, the
        // ADRS source is replaced by an empty list, so zip still has three inputs and does not
        // wait on a stream that never comes.
        return !DemoModeController.isRunning()
                ?
                Observable.zip(
                        new NestSettingsProvider(context, resourceHelper, restClient, eventBus, fileStorage, settingsDao, permissionService, CollectionUtils.listOf(allSettingsFilter, nestItem), isSettingsVisible(), subscriptions).getSettingItems(),
                        new ThirdPartyAppsSettingsProvider(resourceHelper, dao, restClient, eventBus, settingsDao, CollectionUtils.listOf(allSettingsFilter, sdkItem), isSettingsVisible()).getSettingItems(),
                        !((Boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.ADRS.IntegratedServices.Removal").get()).booleanValue() ?
                                new AmazonDashSettingsSource(context, resourceHelper, restClient, eventBus, fileStorage, settingsDao, permissionService, CollectionUtils.listOf(allSettingsFilter, adrsItem), isSettingsVisible(), subscriptions).getSettingItems() :
                                Observable.just(CollectionUtils.<SettingItemInfo>listOf()),
                        (nestXxItems, thirdPartyItems, dashItems) -> {
                            // The output order differs from the argument order: cached items
                            // first, then Nest, then ADRS, then third-party items.
                            List<SettingItemInfo> settingItems = CollectionUtils.listOf();
                            settingItems.addAll(getCachedSettingItems());
                            settingItems.addAll(nestXxItems);
                            settingItems.addAll(dashItems);
                            settingItems.addAll(thirdPartyItems);
                            return settingItems;
                        })
                : Observable.just(CollectionUtils.listOf());
    }

    @Override
    public int getSmallIconRes() {
        // Resource id of the small icon for this settings page.
        return R.drawable.integrated_services_small_icon;
    }
}
