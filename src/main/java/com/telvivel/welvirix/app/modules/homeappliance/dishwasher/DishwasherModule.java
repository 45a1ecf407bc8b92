/*
 * Adapts the generic home appliance controller to dishwashers. The constructor forwards every
 * collaborator unchanged to the superclass, and getViewModelInstance builds a DishwasherViewModel
 * from the controller's appliance, home and unit context plus those same inherited collaborators.
 * The remaining overrides return fixed dishwasher data: the easy-start mapper and REST path, the
 * 39 option keys allowed, the 23 feature keys required and the single supported appliance group.
 * The class keeps no state of its own, so each answer depends only on what the superclass holds.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.StringResolver;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapters.DishwasherEasyStartOptionMapper;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels.DishwasherViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Home appliance controller for dishwashers.
 */
public class DishwasherModule extends HomeApplianceController<DishwasherViewModel> {

    /**
     * No fields are declared here, so a dependency added to the superclass must be added to this
     * parameter list as well and passed on in the superclass's order.
     */
    public DishwasherModule(ResourceHelper resourceHelper, DaoManager dao, RestClient restClient, Context context,
                            AppBootstrapper appBootstrapper, FileManager fileManager, TrackActionUC trackAnalyticsActionUC, EventBus eventBus,
                            @NonNull FeatureToggleChecker isFeatureToggleEnabledUC,
                            @NonNull GetOtherAssetsUC getOtherAssetsUC,
                            @NonNull DeveloperSettings userSettings,
                            NotificationRepository globalNotificationManager,
                            NotificationActionRouter actionManager) {
        // dao, resourceHelper, context and the other fields read in getViewModelInstance are not
        // declared in this class, so they are the superclass's copies of the values passed here.
        super(resourceHelper, dao, restClient, context, appBootstrapper, fileManager, trackAnalyticsActionUC, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, actionManager);
    }

    @Override
    protected DishwasherViewModel getViewModelInstance() {
        // A new view model is built on every call. This controller is passed in as one of its
        // arguments, after trackAnalyticsActionUC, so the view model gets a reference back to the
        // controller that created it.
        return new DishwasherViewModel(getHomeAppliance(), getHomePrilaBex(), getHomeApplianceUnitContext(),
                dao, resourceHelper, context, fileManager, restClient, trackAnalyticsActionUC, this, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, actionManager);
    }

    @Override
    public StringResolver getEasyStartImageMappingAdapter() {
        // The mapper has no fields and rebuilds its map inside resolve, so a fresh instance per
        // call carries no state from one caller to the next.
        return new DishwasherEasyStartOptionMapper();
    }

    @Override
    public String getEasyStartRestEndpoint() {
        // A fixed relative path that is the same for every dishwasher handled by this module.
        return "/easyStart/dishwashing";
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // Contains 9 common keys, 25 dishwasher option keys and 5 FlexSpray keys. The option keys
        // read by DishwasherHintsAdapter, such as HalfLoad, ExtraDry and SilenceOnDemand, are all
        // in this list. Arrays.asList is copied into an ArrayList and converted to a String array,
        // so every call returns a new array.
        return CollectionUtils.toTypedArray(new ArrayList<>(Arrays.asList(
                "BSH.Common.Option.BaseProgram",
                "BSH.Common.Option.EnergyForecast",
                "BSH.Common.Option.FlexStartInRelative",
                "BSH.Common.Option.ProgramName",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Option.RemainingProgramTimeIsEstimated",
                "BSH.Common.Option.StartInRelative",
                "BSH.Common.Option.WaterForecast",
                "Dishcare.Dishwasher.Option.BottleWash",
                "Dishcare.Dishwasher.Option.BrillianceDry",
                "Dishcare.Dishwasher.Option.DelicateBasket",
                "Dishcare.Dishwasher.Option.EcoDry",
                "Dishcare.Dishwasher.Option.EnergySafe",
                "Dishcare.Dishwasher.Option.ExtraDry",
                "Dishcare.Dishwasher.Option.ExtraRinse",
                "Dishcare.Dishwasher.Option.HalfLoad",
                "Dishcare.Dishwasher.Option.HolidayMode",
                "Dishcare.Dishwasher.Option.HygienePlus",
                "Dishcare.Dishwasher.Option.IntensivZone",
                "Dishcare.Dishwasher.Option.LearningDishwasher.CleaningLevel",
                "Dishcare.Dishwasher.Option.LearningDishwasher.DryingLevel",
                "Dishcare.Dishwasher.Option.LearningDishwasher.DurationLevel",
                "Dishcare.Dishwasher.Option.Pretreatment",
                "Dishcare.Dishwasher.Option.SanitationUC",
                "Dishcare.Dishwasher.Option.SaveOption",
                "Dishcare.Dishwasher.Option.SilenceOnDemand",
                "Dishcare.Dishwasher.Option.StorageFunction",
                "Dishcare.Dishwasher.Option.SummerOption",
                "Dishcare.Dishwasher.Option.Turbo",
                "Dishcare.Dishwasher.Option.VarioSpeed",
                "Dishcare.Dishwasher.Option.VarioSpeedPlus",
                "Dishcare.Dishwasher.Option.VentedStorage",
                "Dishcare.Dishwasher.Option.ZeoliteDry",
                "Dishcare.Dishwasher.Option.FlexSpray.Type",
                "Dishcare.Dishwasher.Option.FlexSpray.BackLeft",
                "Dishcare.Dishwasher.Option.FlexSpray.BackRight",
                "Dishcare.Dishwasher.Option.FlexSpray.FrontLeft",
                "Dishcare.Dishwasher.Option.FlexSpray.FrontRight")), String[].class);
    }

    @Override
    public String[] requiredFeatureKeys() {
        // Mixes commands, statuses, settings, events, an option and Root entries, 23 keys in all.
        // OperationState and ProgramPhase are the statuses the hints adapter combines for its
        // program phase hint. ProgramProgress and RemainingProgramTime appear here and also in
        // maximallyAllowedOptionKeys.
        return new String[]{
                "BSH.Common.Command.DeactivateWiFi",
                "BSH.Common.Status.BackendConnected",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.RejectEvent",
                "BSH.Common.Root.ActiveProgram",
                "BSH.Common.Root.SelectedProgram",
                "BSH.Common.Root.StatusList",
                "BSH.Common.Root.SettingList",
                "BSH.Common.Root.EventList",
                "BSH.Common.Root.CommandList",
                "BSH.Common.Root.OptionList",
                "BSH.Common.Root.ProgramGroup",
                "BSH.Common.Command.AbortProgram",
                "BSH.Common.Status.RemoteControlStartAllowed",
                "BSH.Common.Status.RemoteControlActive",
                "BSH.Common.Setting.PowerState",
                "BSH.Common.Event.ProgramFinished",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Event.ProgramAborted",
                "BSH.Common.Status.OperationState",
                "BSH.Common.Command.DeactivateRemoteControlStart",
                "Dishcare.Dishwasher.Status.ProgramPhase"
        };
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // Only DISHWASHER is listed, so this module claims exactly one appliance group.
        return new HomeApplianceGroup[] {HomeApplianceGroup.DISHWASHER};
    }
}
