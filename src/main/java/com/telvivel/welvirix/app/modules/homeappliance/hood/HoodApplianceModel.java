/*
 * Acts as the hood controller by building its HoodViewModel from the base controller's state and
 * by declaring the hood's option keys, feature keys and appliance group. Each method builds a new
 * object or array on every call.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood;

import app.devsettings.DeveloperSettings;
import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.hood.viewmodels.HoodViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

public class HoodApplianceModel extends HomeApplianceController<HoodViewModel> {
    public HoodApplianceModel(ResourceHelper resourceHelper, DaoManager dao, RestClient restClient, Context context,
                               AppBootstrapper bootstrapper, FileManager fileManager, TrackActionUC trackActionUC, EventBus bus, @NonNull FeatureToggleChecker toggleManager, @NonNull GetOtherAssetsUC getOtherAssetsUC, @NonNull DeveloperSettings developerSettings, NotificationRepository globalNotificationManager, NotificationActionRouter notificationActionRouter) {
        super(resourceHelper, dao, restClient, context, bootstrapper, fileManager, trackActionUC, bus, toggleManager, getOtherAssetsUC, developerSettings, globalNotificationManager, notificationActionRouter);
    }

    @Override
    protected HoodViewModel getViewModelInstance() {
        // Passes this controller as the host, along with its appliance, unit context and shared
        // services. Unlike the hob, no ApplianceModel is passed.
        return new HoodViewModel(getHomeAppliance(), getHomePrilaBex(), getHomeApplianceUnitContext(),
                dao, resourceHelper, context, fileManager, restClient, trackAnalyticsActionUC, this, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager);
    }

    @Override
    public String [] maximallyAllowedOptionKeys() {
        // A new array is returned on each call, so changing it does not affect later calls. The
        // keys cover program identity and timing plus the hood's boost, intensive, venting level
        // and venting percent options.
        return new String[] {
                "BSH.Common.Option.BaseProgram",
                "BSH.Common.Option.ProgramName",
                "BSH.Common.Option.Duration",
                "BSH.Common.Option.ElapsedProgramTime",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Option.RemainingProgramTime",
                "Cooking.Common.Option.Hood.Boost",
                "Cooking.Common.Option.Hood.IntensiveLevel",
                "Cooking.Common.Option.Hood.VentingLevel",
                "Cooking.Common.Option.Hood.VentingPercent"
        };
    }

    @Override
    public String[] requiredFeatureKeys() {
        // Includes connection, program roots, operation and remote-control status, duration and
        // progress, event acknowledge and reject commands, and the four root lists.
        return new String[] {
                "BSH.Common.Status.BackendConnected",
                "BSH.Common.Root.ActiveProgram",
                "BSH.Common.Root.SelectedProgram",
                "BSH.Common.Status.OperationState",
                "BSH.Common.Status.RemoteControlActive",
                "BSH.Common.Status.RemoteControlStartAllowed",
                "BSH.Common.Option.Duration",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Event.SoftwareUpdateAvailable",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.RejectEvent",
                "BSH.Common.Root.StatusList",
                "BSH.Common.Root.SettingList",
                "BSH.Common.Root.EventList",
                "BSH.Common.Root.CommandList"
        };
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // HOOD is the only group returned.
        return new HomeApplianceGroup[] {
                HomeApplianceGroup.HOOD
        };
    }

}
