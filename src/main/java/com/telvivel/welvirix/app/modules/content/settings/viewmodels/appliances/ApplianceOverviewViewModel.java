/*
 * Builds the settings overview screen for one appliance: the title, subheader and description come
 * from the appliance, and the list of setting items comes from a type-specific provider. The
 * constructor picks that provider once by testing the appliance against each type in a fixed
 * order, and the first match wins. loadItemsSource forwards to the chosen provider, and shutdown
 * stops the base screen first and the provider after it. With a null appliance, title, subheader
 * and description complete without emitting, and the items come from the favorites provider,
 * because every instanceof test fails on null.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.homeappliance.usecases.IsIDosAvailableForApplianceUC;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.BaseSettingsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels.DishwasherViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels.BaseLaundryCareProgramsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider;
import com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus.WaterbaseSuppliesSettingItemViewModelFactory;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import java.util.List;

import org.koin.java.KoinJavaComponent;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

import app.devsettings.DeveloperSettings;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore;
import app.modules.manager.HomeApplianceModuleManager;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import org.greenrobot.eventbus.EventBus;

public class ApplianceOverviewViewModel extends BaseSettingsViewModel {

    /**
     * May be null. Every getter that reads it returns an empty observable instead of dereferencing
     * it.
     */
    @Nullable
    private final HomeApplianceViewModel appliance;
    /**
     * Assigned in every constructor branch, so it is never null once construction finishes, and
     * loadItemsSource and shutdown can call it without checks.
     */
    private final ApplianceSettingsViewModel settingItemsProvider;

    public ApplianceOverviewViewModel(DaoManager appInstance, ResourceHelper resourceHelper, Context context,
                                      HubBackendStore hubBackendStore, EventBus eventBus, @NonNull FeatureToggleChecker featureToggleChecker, DeveloperSettings developerSettings,
                                      RestClient restClient, @Nullable HomeApplianceViewModel appliance, String applianceId,
                                      HomeApplianceModuleManager homeApplianceModuleManager, @NonNull TrackPageUC trackPageUC, FavoriteProgramsProvider favoriteProgramsProvider) {

        // Convenience constructor that runs settings work on the RxJava computation scheduler. The
        // other constructor lets a caller pass its own scheduler.
        this(appInstance, resourceHelper, context, hubBackendStore, eventBus, featureToggleChecker, developerSettings, restClient, appliance,
                applianceId, homeApplianceModuleManager, trackPageUC, favoriteProgramsProvider,
                Schedulers.computation());
    }

    public ApplianceOverviewViewModel(DaoManager appInstance, ResourceHelper resourceHelper, Context context,
                                      HubBackendStore hubBackendStore, EventBus eventBus, @NonNull FeatureToggleChecker featureToggleChecker, DeveloperSettings developerSettings,
                                      RestClient restClient, @Nullable HomeApplianceViewModel appliance, String applianceId,
                                      HomeApplianceModuleManager homeApplianceModuleManager, @NonNull TrackPageUC trackPageUC,
                                      FavoriteProgramsProvider favoriteProgramsProvider, Scheduler settingsScheduler) {

        // The branches below read allSettingsFilter, binder, presentationMode and
        // observeHcaVisible, which are not declared in this class, so the base must be set up
        // first.
        super(appInstance, resourceHelper, developerSettings, context, hubBackendStore, settingsScheduler);
        this.appliance = appliance;

        // The branches are tested in order, so an appliance that fits several tests gets the first
        // matching provider. For example, a DishwasherViewModel whose group is WATER_BASE still
        // gets the dishwasher provider.
        if (appliance instanceof FridgeFreezerViewModel) {
            settingItemsProvider = new MiriVelSettingsViewModel(allSettingsFilter, resourceHelper, (FridgeFreezerViewModel) appliance, binder, context, eventBus, featureToggleChecker, homeApplianceModuleManager, presentationMode.observe(), observeHcaVisible(), restClient, applianceId, appInstance);
        } else if (appliance instanceof CleaningRobotViewModel) {
            settingItemsProvider = new CleaningRobotSettingItemsViewModelProvider(allSettingsFilter, resourceHelper, (CleaningRobotViewModel) appliance, binder, context, eventBus, featureToggleChecker, presentationMode.observe(), observeHcaVisible(), restClient, homeApplianceModuleManager, applianceId, appInstance);
        } else if (appliance instanceof DishwasherViewModel) {
            settingItemsProvider = new DishwasherSettingsViewModel(allSettingsFilter, resourceHelper, (DishwasherViewModel) appliance, binder, context, eventBus, featureToggleChecker, presentationMode.observe(), observeHcaVisible(), restClient, homeApplianceModuleManager, applianceId, appInstance);
        } else if (appliance != null && HomeApplianceGroup.WATER_BASE == appliance.getHomeApplianceGroup()) {
            // The factory is fetched from the Koin container when this branch runs, not passed in
            // through the constructor.
            WaterbaseSuppliesSettingItemViewModelFactory waterbaseSuppliesSettingItemViewModelFactory = KoinJavaComponent.get(WaterbaseSuppliesSettingItemViewModelFactory.class);
            settingItemsProvider = new WaterbaseApplianceSettingsViewModel(allSettingsFilter, resourceHelper, appliance, binder, context, eventBus, featureToggleChecker, presentationMode.observe(), observeHcaVisible(), restClient, homeApplianceModuleManager, applianceId, appInstance, waterbaseSuppliesSettingItemViewModelFactory);
        } else if (appliance instanceof BaseLaundryCareProgramsViewModel) {
            // Like the water-base factory, this use case is fetched from Koin only when a
            // laundry-care appliance is shown.
            IsIDosAvailableForApplianceUC isIdosAvailableForApplianceUC = KoinJavaComponent.get(IsIDosAvailableForApplianceUC.class);
            settingItemsProvider = new LaundryCareSettingsViewModel(allSettingsFilter, resourceHelper,
                    (BaseLaundryCareProgramsViewModel) appliance, binder, context, eventBus, featureToggleChecker, presentationMode.observe(),
                    observeHcaVisible(), restClient, homeApplianceModuleManager, applianceId, appInstance,
                    isIdosAvailableForApplianceUC);
        } else {
            // Fallback for every remaining appliance type and for a null appliance, which it
            // receives unchanged.
            settingItemsProvider = new FavoritesSettingsViewModel(allSettingsFilter, resourceHelper, appliance, binder, context, eventBus, featureToggleChecker, presentationMode.observe(), observeHcaVisible(), restClient, homeApplianceModuleManager, applianceId, appInstance, trackPageUC, favoriteProgramsProvider);
        }
    }

    private String formatTitle(String appliancename) {
        // Inserts the appliance alias into the localized overview title template.
        return resourceHelper.getFormattedString(R.string.settings_overview_appliances_title, appliancename);
    }

    @Override
    public Observable<String> getSubheader() {
        if (appliance == null) {
            return Observable.empty();
        }
        return appliance.getHomeApplianceAliasObservable();
    }

    @Override
    protected Observable<List<SettingItem2>> loadItemsSource() {
        return settingItemsProvider.getSettingItems();
    }

    public HomeApplianceViewModel getAppliance() {
        return appliance;
    }

    @Override
    public Observable<String> getDescription() {
        if (appliance == null) {
            return Observable.empty();
        }
        // Looks up the string resource by a name built from the lower-cased appliance type. For
        // example, type "Dishwasher" gives "settings_overview_dishwasher_description". It emits
        // once and does not follow later changes.
        return Observable.just(resourceHelper.getStringByName(resourceHelper.formatString("settings_overview_%s_description", appliance.getHomeApplianceType().toLowerCase())));
    }

    @Override
    public Observable<String> getTitle() {
        if (appliance == null) {
            return Observable.empty();
        }
        // Unlike the description, the title follows the alias stream, so each alias change
        // produces a reformatted title.
        return appliance.getHomeApplianceAliasObservable()
                .map(this::formatTitle);
    }

    @Override
    public Observable<Boolean> isVisible() {
        // The overview reports itself visible in all cases, whatever the appliance.
        return Observable.just(true);
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // The provider is stopped after the base so that its setting items are released once the
        // screen no longer uses them.
        settingItemsProvider.shutdown();
    }
}
