/*
 * Connects freezer appliances to the shared refrigeration adapter. The constructor passes every
 * injected service straight to the superclass. getViewModelInstance then builds a FreezerViewModel
 * from those inherited fields plus the appliance accessors. The remaining overrides declare no
 * allowed option keys and FREEZER as the only supported group, so this module differs from its
 * siblings mainly in view-model type and group.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.freezer;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.RefrigerationHomeApplianceAdapter;
import freezerviewmodel.FreezerViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

public class FreezerApplianceModule extends RefrigerationHomeApplianceAdapter<FreezerViewModel> {


    /**
     * Holds no state of its own: each argument goes, in the same order, to
     * RefrigerationHomeApplianceAdapter, whose fields getViewModelInstance later reads.
     */
    public FreezerApplianceModule(ResourceHelper resourceHelper, DaoManager dao, RestClient restClient, Context context,
                                  AppBootstrapper appBootstrapper, FileManager fileManager, TrackActionUC trackAnalyticsActionUC,
                                  EventBus eventBus, @NonNull FeatureToggleChecker isFeatureToggleEnabledUC, @NonNull GetOtherAssetsUC getOtherAssetsUC,
                                  @NonNull DeveloperSettings userSettings, NotificationRepository globalNotificationManager,
                                  NotificationActionRouter actionManager) {
        super(resourceHelper, dao, restClient, context, appBootstrapper, fileManager,
                trackAnalyticsActionUC, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager,
                actionManager);
    }

    @Override
    protected FreezerViewModel getViewModelInstance() {
        // Creates a new view model on every call instead of reusing one. The appliance,
        // getHomePrilaBex and unit context are read at call time, and passing this gives the view
        // model a reference back to the module.
        return new FreezerViewModel(getHomeAppliance(), getHomePrilaBex(), getHomeApplianceUnitContext(), dao,
                resourceHelper, context, fileManager, restClient, trackAnalyticsActionUC, this, eventBus, isFeatureToggleEnabledUC,
                getOtherAssetsUC, userSettings,globalNotificationManager, actionManager);
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // Returns an empty array rather than null, so a caller looping over it simply finds no
        // keys.
        return new String[0];
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // Returns a fresh one-element array each call, which keeps callers from changing a shared
        // list.
        return new HomeApplianceGroup[]{HomeApplianceGroup.FREEZER};
    }
}
