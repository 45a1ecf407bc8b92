/*
 * Builds the integrated-services settings section, which appears only for a registered account and
 * joins items from a Nest section and a partner-apps section. The constructor keeps two flags in
 * step with the account's other assets: one for a Nest link and one for a non-empty partner asset.
 * Those flags decide visibility. Country changes are forwarded on a local event bus that is given
 * only to the Nest child view model. Each child gets the shared all-settings filter plus its own
 * filter, and their lists are appended after the base items.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.integrated_services;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.BaseSettingsViewModel;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.OtherAssetUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.extensions.AccountExtensionsKt;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * View Model for the integrated services content.
 */
public class IntegratedServicesContentViewModel extends BaseSettingsViewModel {
    /**
     * Filter keys for the partner-app and Nest entries; each child section is tagged with one of
     * them next to the base all-settings filter.
     */
    public static final String SDK_PERMISSION_FILTER_KEY = "SETTING_FILTER_SDK_PERMISSION";
    public static final String NEST_DATA_FILTER_KEY = "SETTING_FILTER_NEST_DATA";
    private final RestClient restClient;
    private final EventBus eventBus;
    private final FileManager fileManager;
    private final Account account;
    /**
     * Set from the other-assets subscription; together with hasPartnerApps it drives isVisible.
     */
    private final BaseProperty<Boolean> isLinked = new ValueProperty<>(false);
    private final BaseProperty<Boolean> hasPartnerApps = new ValueProperty<>(false);
    /**
     * Receives this view model each time the account's country changes to a new non-null value;
     * only the Nest child is given this bus.
     */
    private final app.events.EventBus navigator = app.events.EventBus.create();
    @NonNull
    private final SecureKeyValueStore dataStore;
    private final ValueItemViewModel sdkPermissionFilter;
    private final ValueItemViewModel nestDataFilter;
    @NonNull
    private final DeveloperSettings developerSettings;

    /**
     * Uses the computation scheduler for the base class; the other constructor takes the scheduler
     * as an argument so it can be replaced.
     */
    public IntegratedServicesContentViewModel(
            DaoManager dao,
            ResourceHelper resourceHelper,
            Context context,
            HubBackendStore hubBackendStore,
            RestClient restClient,
            EventBus eventBus,
            FileManager fileManager,
            @NonNull Account account,
            @NonNull SecureKeyValueStore dataStore,
            @NonNull DeveloperSettings developerSettings) {
        this(dao, resourceHelper, context, hubBackendStore, restClient, eventBus, fileManager, account, dataStore, developerSettings, Schedulers.computation());
    }

    public IntegratedServicesContentViewModel(DaoManager dao,
            ResourceHelper resourceHelper,
            Context context,
            HubBackendStore hubBackendStore, RestClient restClient,
            EventBus eventBus,
            FileManager fileManager,
            @NonNull Account account,
            @NonNull SecureKeyValueStore dataStore,
            @NonNull DeveloperSettings developerSettings,
            @NonNull Scheduler computationScheduler) {
        super(dao, resourceHelper, developerSettings, context, hubBackendStore, computationScheduler);

        this.restClient = restClient;
        this.eventBus = eventBus;
        this.fileManager = fileManager;
        this.account = account;
        this.dataStore = dataStore;
        this.developerSettings = developerSettings;

        // Recomputed on every other-assets emission, but the emitted list itself is unused; both
        // flags are read again from the account and the DAO. hasPartnerApps is false both when no
        // partner asset exists and when its value is empty.
        binder.subscribeBinding(account.observeOtherAssets(), exposedSDKFunctions -> {
            isLinked.set(OtherAssetUtils.hasNestLink(account));

            OtherAsset partnerAsset = OtherAssetUtils.loadPartnerAsset(dao, account);

            hasPartnerApps.set(partnerAsset != null && !partnerAsset.getValue().isEmpty());
        });

        // distinctUntilChanged drops repeated values, so the navigator fires once per actual
        // country change; null countries post nothing.
        binder.subscribeBinding(this.account.observeCountry().distinctUntilChanged(), filter -> {
            if (filter != null) {
                navigator.post(this);
            }
        });

        // Each filter pairs its key with a localized title; loadItemsSource hands each one to the
        // matching child.
        nestDataFilter = new ValueItemViewModel(NEST_DATA_FILTER_KEY, resourceHelper.getString(R.string.settings_nest_cell_title));
        sdkPermissionFilter = new ValueItemViewModel(SDK_PERMISSION_FILTER_KEY, resourceHelper.getString(R.string.settings_externalsystems_thirdpartyapps_title));
    }

    @Override
    public Observable<String> getSubheader() {
        return Observable.just(resourceHelper.getString(R.string.settings_integrated_services_keyvisual_text));
    }

    @Override
    protected Observable<List<SettingItem2>> loadItemsSource() {
        // Unregistered accounts get an empty list at once, which matches the hidden state reported
        // by isVisible.
        if (!AccountExtensionsKt.isRegistered(account)) {
            return Observable.just(CollectionUtils.listOf());
        }

        // New child view models are created on every call. combineLatest emits nothing until both
        // children have emitted once, then merges again whenever either list changes.
        return Observable.combineLatest(
                new NestSettingsViewModel(context, resourceHelper, restClient, eventBus, fileManager, account, CollectionUtils.listOf(allSettingsFilter, nestDataFilter), observeHcaVisible(), navigator, dataStore).getSettingItems(),
                new PartnerAppsSettingsViewModel(resourceHelper, dao, restClient, eventBus, account, CollectionUtils.listOf(allSettingsFilter, sdkPermissionFilter), observeHcaVisible()).getSettingItems(),
                (nestSettingsItems, partnerAppsSettingsItems) -> mergeItems(nestSettingsItems, partnerAppsSettingsItems));
    }

    /**
     * Order is base items first, then Nest items, then partner-app items; a new list is built on
     * each call, so the input lists are left as they are.
     */
    private List mergeItems(List<SettingItem2> settingItems, List<SettingItem2> partnerAppsSettingsItems) {
        List<SettingItem2> items = CollectionUtils.listOf();

        items.addAll(getItems());
        items.addAll(settingItems);
        items.addAll(partnerAppsSettingsItems);
        return items;
    }

    @Override
    public Observable<String> getDescription() {
        return Observable.just(resourceHelper.getString(R.string.settings_overview_integrated_services_description));
    }

    @Override
    public Observable<String> getTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_overview_integrated_services_title));
    }

    @Override
    public Observable<Boolean> isVisible() {
        // edge case, if the user is not registered, the whole block is hidden.
        if (!AccountExtensionsKt.isRegistered(account)) {
            return Observable.just(false);
        }

        // Once the account is registered, visibility follows the Nest-link and partner-apps flags,
        // combined through ObservableUtils.anyTrue.
        return ObservableUtils.anyTrue(isLinked.observe(), hasPartnerApps.observe());
    }
}
