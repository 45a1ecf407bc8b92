/*
 * Plugs wine coolers into the refrigeration appliance adapter. supportedGroups limits it to the
 * WINE_COOLER group, and getViewModelInstance builds the generic refrigeration settings view model
 * from the adapter's state. The constructor only forwards its dependencies to the parent, which
 * owns the fields read later, such as dao, fileManager and the notification manager.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.winecooler;

import app.devsettings.DeveloperSettings;
import app.refrigeration.ui.RefrigerationSettingsViewModel;
import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.RefrigerationHomeApplianceAdapter;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

public class WineCoolerModule extends RefrigerationHomeApplianceAdapter<RefrigerationSettingsViewModel> {

    public WineCoolerModule(ResourceHelper resourceHelper, DaoManager daoManager, RestClient restClient, Context context, AppBootstrapper appBootstrapper, FileManager fileManager, TrackActionUC trackAnalyticsActionUC, EventBus eventBus, @NonNull FeatureToggleChecker featureToggleChecker, @NonNull GetOtherAssetsUC getOtherAssetsUC, @NonNull DeveloperSettings userSettings, NotificationRepository notificationRepository, NotificationActionRouter actionManager) {
        super(resourceHelper, daoManager, restClient, context, appBootstrapper, fileManager, trackAnalyticsActionUC, eventBus, featureToggleChecker, getOtherAssetsUC, userSettings, notificationRepository, actionManager);
    }

    @Override
    protected RefrigerationSettingsViewModel getViewModelInstance() {
        // Passes the adapter itself, its appliance getters and the fields set by the parent
        // constructor, so the settings view model shares this module's event bus, REST client and
        // notification objects.
        return new RefrigerationSettingsViewModel(
                getHomeAppliance(),
                getHomePrilaBex(),
                getHomeApplianceUnitContext(), dao, resourceHelper, context, fileManager, restClient, trackAnalyticsActionUC, this, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, actionManager
        );
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // Returns a new empty array on each call, so no option key is listed for this appliance
        // type.
        return new String[0];
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // A one-element array, so this module matches only the wine cooler group.
        return new HomeApplianceGroup[]{HomeApplianceGroup.WINE_COOLER};
    }
}
