/*
 * Connects fridge-freezer appliances to the shared refrigeration adapter. The constructor forwards
 * all injected services to the superclass unchanged. getViewModelInstance combines those inherited
 * fields with the current appliance accessors to build a FridgeFreezerViewModel. Unlike the
 * freezer and refrigerator modules, this one also overrides requiredFeatureKeys with a fixed list
 * of feature identifiers. It reports FRIDGE_FREEZER as its only group and allows no option keys.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.RefrigerationHomeApplianceAdapter;
import fridgefreezerviewmodel.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

public class FridgeFreezerApplianceModule extends RefrigerationHomeApplianceAdapter<FridgeFreezerViewModel> {


    /**
     * Only forwards its arguments; their order must match the adapter constructor's parameter
     * list, since several types share no distinguishing names at the call site.
     */
    public FridgeFreezerApplianceModule(ResourceHelper resourceHelper, DaoManager dao, RestClient restClient, Context context,
                                        AppBootstrapper appBootstrapper, FileManager fileManager, TrackActionUC trackAnalyticsActionUC,
                                        EventBus eventBus, @NonNull FeatureToggleChecker isFeatureToggleEnabledUC, @NonNull GetOtherAssetsUC getOtherAssetsUC,
                                        @NonNull DeveloperSettings userSettings, NotificationRepository globalNotificationManager,
                                        NotificationActionRouter actionManager) {
        super(resourceHelper, dao, restClient, context, appBootstrapper, fileManager,
                trackAnalyticsActionUC, eventBus, isFeatureToggleEnabledUC,getOtherAssetsUC, userSettings,globalNotificationManager,
                actionManager);
    }

    @Override
    protected FridgeFreezerViewModel getViewModelInstance() {
        // Builds a new view model per call from the appliance, getHomePrilaBex and unit context as
        // they stand at that moment, and passes this so the view model can reach the module.
        return new FridgeFreezerViewModel(getHomeAppliance(), getHomePrilaBex(), getHomeApplianceUnitContext(), dao,
                resourceHelper, context, fileManager, restClient, trackAnalyticsActionUC, this, eventBus, isFeatureToggleEnabledUC,
                getOtherAssetsUC, userSettings, globalNotificationManager,
                actionManager);
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // Returns an empty array rather than null, so iteration over it yields nothing.
        return new String[0];
    }

    @Override
    public String[] requiredFeatureKeys() {
        // Returns ten fixed keys each call: two status entries, one event, three commands and four
        // root lists. Matching is by exact string, so any edit here must keep each key spelled
        // exactly as the appliance reports it.
        return new String[]{"BSH.Common.Status.BackendConnected", "BSH.Common.Status.DoorState",
                "BSH.Common.Event.SoftwareUpdateAvailable", "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.RejectEvent", "BSH.Common.Command.DeactivateWiFi",
                "BSH.Common.Root.StatusList", "BSH.Common.Root.SettingList", "BSH.Common.Root.EventList",
                "BSH.Common.Root.CommandList"};
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // Lists a single group, so this module applies only to FRIDGE_FREEZER.
        return new HomeApplianceGroup[]{HomeApplianceGroup.FRIDGE_FREEZER};
    }
}
