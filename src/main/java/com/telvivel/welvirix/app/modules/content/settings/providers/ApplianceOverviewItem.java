/*
 * Settings view model for one appliance's overview screen. It hands item creation and cleanup to a
 * settings provider and takes its header texts and images from the appliance. A
 * FridgeFreezerViewModel appliance gets a MiriVelSettingsProvider, and every other appliance gets
 * a PresetSettingsProvider. Both receive the base model's filter, binder, loading state stream and
 * visibility stream. Title, subtitle, header image and icon are read from the appliance view
 * model, and the title and description are built from string resources.
 */
package com.telvivel.welvirix.app.modules.content.settings.providers;

import android.content.Context;
import androidx.core.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.BaseSettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class ApplianceOverviewItem extends BaseSettingsViewModel {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApplianceOverviewItem.class);
    private final PresetSettingsProvider delegate;

    private final HomeApplianceViewModel appliance;

    public ApplianceOverviewItem(DatabaseManager appContext,
                                 ResourceHelper settingsContext,
                                 Context applicationContext,
                                 BackendSelector localizationService,
                                 org.greenrobot.eventbus.EventBus eventBus,
                                 ServiceApi serviceApi,
                                 HomeApplianceViewModel appliance,
                                 String taskId) {
        super(appContext, settingsContext, applicationContext, localizationService);
        this.appliance = appliance;
        // This check is what makes the cast to FridgeFreezerViewModel in MiriVelSettingsProvider's
        // constructor hold.
        if (appliance instanceof FridgeFreezerViewModel) {
            delegate = new MiriVelSettingsProvider(allSettingsFilter, settingsContext, appliance, binder, applicationContext, eventBus, loadingState.observe(), isSettingsVisible(), serviceApi, taskId, appContext);
        }
        else {
            delegate = new PresetSettingsProvider(allSettingsFilter, settingsContext, appliance, binder, applicationContext, eventBus, loadingState.observe(), isSettingsVisible(), serviceApi, taskId, appContext);
        }
    }

    public HomeApplianceViewModel getAppliance() {
        return appliance;
    }

    @Override
    public Observable<Boolean> hasAccount() {
        // Always reports an account, without any lookup.
        return Observable.just(true);
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // Items come only from the delegate, which the constructor picks by the appliance's view
        // model type.
        return delegate.getSettingItems();
    }

    @Override
    public void shutdown() {
        // The base model shuts down before the delegate releases its rows.
        super.shutdown();
        delegate.shutdown();
    }

    @Override
    public Observable<Pair<String, Integer>> getHeaderImage() {
        return appliance.getKeyVisualImage();
    }

    @Override
    public Observable<String> getSubtitle() {
        return appliance.getKeyVisualVideo();
    }

    @Override
    public Observable<String> getKeyVisualText() {
        return appliance.getHomeApplianceAliasObservable();
    }

    @Override
    public Observable<String> getOverviewTitle() {
        // Re-formats the title each time the alias emits, so a renamed appliance updates the
        // title.
        return appliance.getHomeApplianceAliasObservable().map((title) -> resourceHelper.getFormattedString(R.string.settings_overview_appliances_title, title));
    }

    @Override
    public Observable<String> getOverviewDescription() {
        // The appliance type is lower-cased before it fills the resource-name pattern, so a type
        // of Oven contributes oven to the name; the string is read once, not observed.
        return Observable.just(resourceHelper.getStringByName(resourceHelper.formatString("settings_overview_%s_description", appliance.getHomeApplianceType().toLowerCase())));
    }

    @Override
    public Observable<String> getNavigationMenuTitle() {
        return appliance.getHomeApplianceAliasObservable();
    }

    @Override
    public int getSmallIconRes() {
        // The icon follows the appliance group, not its type.
        return resourceHelper.getApplianceSmallIconId(appliance.getHomeApplianceGroup());
    }
}
