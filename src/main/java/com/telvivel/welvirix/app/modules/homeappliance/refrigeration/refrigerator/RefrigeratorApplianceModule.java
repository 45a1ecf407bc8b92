/*
 * Connects refrigerator appliances to the shared refrigeration adapter. The constructor passes
 * each injected service to the superclass unchanged. getViewModelInstance then creates a plain
 * RefrigerationViewModel, not a subtype specific to refrigerators, from those fields and the
 * current appliance accessors. The other overrides allow no option keys and report REFRIGERATOR as
 * the single supported group.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.refrigerator;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.RefrigerationHomeApplianceAdapter;
import refrigeration.RefrigerationViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

public class RefrigeratorApplianceModule extends RefrigerationHomeApplianceAdapter<RefrigerationViewModel> {


    /**
     * Keeps nothing locally; every argument is handed to RefrigerationHomeApplianceAdapter in the
     * order its constructor expects.
     */
    public RefrigeratorApplianceModule(ResourceHelper resourceHelper, DaoManager dao, RestClient restClient, Context context, AppBootstrapper appBootstrapper,
                                       FileManager fileManager, TrackActionUC trackAnalyticsActionUC, EventBus eventBus,
                                       @NonNull FeatureToggleChecker isFeatureToggleEnabledUC, @NonNull GetOtherAssetsUC getOtherAssetsUC,
                                       @NonNull DeveloperSettings userSettings,
                                       NotificationRepository globalNotificationManager,
                                       NotificationActionRouter actionManager) {
        super(resourceHelper, dao, restClient, context, appBootstrapper,
                fileManager, trackAnalyticsActionUC, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings,
                globalNotificationManager, actionManager);
    }

    @Override
    protected RefrigerationViewModel getViewModelInstance() {
        // Returns a new instance each call rather than a cached one. The appliance,
        // getHomePrilaBex and unit context are read when this runs, and this is passed so the view
        // model holds a reference to the module.
        return new RefrigerationViewModel(getHomeAppliance(), getHomePrilaBex(), getHomeApplianceUnitContext(), dao,
                resourceHelper, context, fileManager, restClient, trackAnalyticsActionUC, this, eventBus, isFeatureToggleEnabledUC,
                getOtherAssetsUC, userSettings, globalNotificationManager,
                actionManager);
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // Returns an empty array, not null, so callers get zero option keys without a null check.
        return new String[0];
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // Allocates a fresh one-element array per call, with REFRIGERATOR as its only entry.
        return new HomeApplianceGroup[]{HomeApplianceGroup.REFRIGERATOR};
    }
}
