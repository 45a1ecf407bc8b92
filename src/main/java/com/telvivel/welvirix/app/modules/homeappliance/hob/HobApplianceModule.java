/*
 * Hob controller built on HomeApplianceController: it creates the hob view model from the
 * collaborators held by the base controller, and it declares which option keys a hob may expose,
 * which feature keys it needs and which appliance group it serves. The constructor passes every
 * dependency straight to the base. The overridden hooks then read the inherited fields, such as
 * dao, resourceHelper and eventBus, rather than the constructor parameters, so construction must
 * finish before any hook runs. No state of its own is kept.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob;

import app.devsettings.DeveloperSettings;
import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels.HobViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HobApplianceModule extends HomeApplianceController<HobViewModel> {

    /**
     * Forwards all thirteen collaborators to the base constructor unchanged and in the same order,
     * and adds no extra setup.
     */
    public HobApplianceModule(ResourceHelper resourceHelper,
                              DaoManager dao,
                              RestClient restClient,
                              Context context,
                              AppBootstrapper bootstrapper,
                              FileManager fileManager,
                              TrackActionUC trackAnalyticsActionUC,
                              EventBus eventBus,
                              @NonNull FeatureToggleChecker isFeatureToggleEnabledUC,
                              @NonNull GetOtherAssetsUC otherAssetsUC,
                              @NonNull DeveloperSettings userSettings,
                              NotificationRepository globalNotificationManager,
                              NotificationActionRouter notificationActionRouter) {
        super(resourceHelper, dao, restClient, context, bootstrapper, fileManager, trackAnalyticsActionUC, eventBus, isFeatureToggleEnabledUC, otherAssetsUC, userSettings, globalNotificationManager, notificationActionRouter);
    }

    @Override
    protected HobViewModel getViewModelInstance() {
        // Each call returns a new HobViewModel. The arguments are mostly inherited fields and
        // getters, so their values depend on what the base controller holds at call time. Passing
        // this gives the view model a reference back to this controller, and homeApplianceModel
        // goes in last.
        return new HobViewModel(
                        getHomeAppliance(),
                        getHomePrilaBex(),
                        getHomeApplianceUnitContext(),
                        dao,
                        resourceHelper,
                        context,
                        fileManager,
                        restClient,
                        trackAnalyticsActionUC,
                        this,
                        eventBus,
                        isFeatureToggleEnabledUC,
                        getOtherAssetsUC,
                        userSettings,
                        globalNotificationManager,
                        homeApplianceModel);
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // A fresh list is built on every call, so the feature toggle below is checked again each
        // time rather than cached.
        List<String> keys = new ArrayList<>();
        keys.add("BSH.Common.Option.Duration");
        keys.add("BSH.Common.Option.ElapsedProgramTime");
        keys.add("BSH.Common.Option.ProgramProgress");
        keys.add("BSH.Common.Option.RemainingProgramTime");
        keys.add("Cooking.Hob.Option.AdditionalHeater");
        keys.add("BSH.Common.Option.BaseProgram");
        keys.add("BSH.Common.Option.ProgramName");
        keys.add("Cooking.Hob.Option.CookingSensorLevel");
        keys.add("Cooking.Hob.Option.DualZoneModeValueFront");
        keys.add("Cooking.Hob.Option.DualZoneModeValueRear");
        keys.add("Cooking.Hob.Option.DualZonePotPosition");
        keys.add("Cooking.Hob.Option.FryingSensorLevel");
        keys.add("Cooking.Hob.Option.JoinZone");
        keys.add("Cooking.Hob.Option.PowerLevel");
        keys.add("Cooking.Hob.Option.PowerMoveModeValueFront");
        keys.add("Cooking.Hob.Option.PowerMoveModeValueMiddle");
        keys.add("Cooking.Hob.Option.PowerMoveModeValueRear");
        keys.add("Cooking.Hob.Option.ZoneSelector");
        keys.add("Cooking.Hob.Option.FreeControlModeValueFront");
        keys.add("Cooking.Hob.Option.FreeControlModeValueFrontMiddle");
        keys.add("Cooking.Hob.Option.FreeControlModeValueMiddle");
        keys.add("Cooking.Hob.Option.FreeControlModeValueMiddleRear");
        keys.add("Cooking.Hob.Option.FreeControlModeValueRear");
        keys.add("Cooking.Hob.Option.FreeControlModePotPosition");
        keys.add("Cooking.Hob.Option.TeppanyakiMode");
        keys.add("Cooking.Hob.EnumType.FreeControlModePotPosition");
        keys.add("BSH.Common.Option.ProgramName");
        // Only with the user presence detection toggle on is the Bluetooth presence token
        // appended. From the 27 add calls above, the toggle off gives 27 entries and the toggle on
        // gives 28, with the token last.
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.USER_PRESENCE_DETECTION)) {
            keys.add("BSH.Common.Option.BluetoothPresenceToken");
        }
        return CollectionUtils.toTypedArray(keys, String[].class);
    }

    @Override
    public String[] requiredFeatureKeys() {
        // Returns a new fixed array on each call. Unlike the option keys, it does not depend on
        // any feature toggle.
        return new String[]{"BSH.Common.Status.BackendConnected",
                "BSH.Common.Root.ActiveProgram",
                "BSH.Common.Root.SelectedProgram",
                "BSH.Common.Status.OperationState",
                "BSH.Common.Status.RemoteControlActive",
                "BSH.Common.Option.Duration",
                "BSH.Common.Option.ElapsedProgramTime",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Event.SoftwareUpdateAvailable",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.RejectEvent",
                "BSH.Common.Root.StatusList",
                "BSH.Common.Root.SettingList",
                "BSH.Common.Root.EventList",
                "BSH.Common.Root.CommandList",
                "Cooking.Hob.Status.Size.LengthX",
                "Cooking.Hob.Status.Size.LengthY"};
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // Limits this controller to the HOB group only.
        return new HomeApplianceGroup[]{HomeApplianceGroup.HOB};
    }
}
