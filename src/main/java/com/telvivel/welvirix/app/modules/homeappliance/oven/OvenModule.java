/*
 * Sets up the oven controller. The constructor passes every dependency unchanged to
 * HomeApplianceController. The overrides then supply what that base class asks for: a newly built
 * OvenViewModel, the option keys allowed for ovens, the feature keys an appliance must expose, and
 * the appliance groups this controller handles. supportedGroups checks feature toggles on every
 * call, so its result can differ between calls if a toggle changes.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven;

import app.devsettings.DeveloperSettings;
import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.OvenViewModel;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OvenModule extends HomeApplianceController<OvenViewModel> {

    /**
     * Keeps no state of its own; the parameter order here must match the super call exactly,
     * because every argument is forwarded positionally.
     */
    public OvenModule(final ResourceHelper resourceHelper,
                      final DaoManager dao, final RestClient restClient, final Context context, final AppBootstrapper appBootstrapper,
                      final FileManager fileManager, final TrackActionUC trackAnalyticsActionUC,
                      final EventBus eventBus,
                      @NonNull final FeatureToggleChecker isFeatureToggleEnabledUC,
                      @NonNull final GetOtherAssetsUC getOtherAssetsUC,
                      @NonNull final DeveloperSettings userSettings,
                      final NotificationRepository globalNotificationManager,
                      final NotificationActionRouter actionManager) {
        super(resourceHelper, dao, restClient, context, appBootstrapper, fileManager, trackAnalyticsActionUC,
                eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, actionManager);
    }

    @Override
    protected OvenViewModel getViewModelInstance() {
        // Builds a new view model on each call. It passes this controller as the owning
        // controller, along with the appliance-specific getters and the inherited dependency
        // fields. The argument order must match OvenViewModel's constructor.
        return new OvenViewModel(getHomeAppliance(), getHomePrilaBex(),
                getHomeApplianceUnitContext(), dao, resourceHelper, context, fileManager, restClient, trackAnalyticsActionUC, this,
                eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, actionManager, homeApplianceModel);
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // The keys cover timing, progress and duration-estimation options shared with other BSH
        // appliances, plus oven-specific ones. Temperature and weight appear in paired units, such
        // as SetpointTemperature with SetpointTemperatureFahrenheit and Weight with WeightPounds,
        // so both unit variants are allowed. The keys are wrapped in an ArrayList and then
        // converted to a typed String[] through CollectionUtils.
        return CollectionUtils.toTypedArray(new ArrayList<>(Arrays.asList(
                "BSH.Common.Option.Duration",
                "BSH.Common.Option.ElapsedProgramTime",
                "BSH.Common.Option.FinishInRelative",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Option.StartInRelative",
                "Cooking.Oven.Option.FastPreHeat",
                "Cooking.Oven.Option.Level",
                "Cooking.Oven.Option.DalleBexTemperature",
                "Cooking.Oven.Option.DalleBexTemperatureFahrenheit",
                "Cooking.Oven.Option.MicrowavePower",
                "Cooking.Oven.Option.PyrolysisLevel",
                "Cooking.Oven.Option.SetpointTemperature",
                "Cooking.Oven.Option.SetpointTemperatureFahrenheit",
                "Cooking.Oven.Option.SteamAssistLevel",
                "Cooking.Oven.Option.SubsequentCookingDuration",
                "Cooking.Oven.Option.UsedHeatingMode",
                "Cooking.Oven.Option.Weight",
                "Cooking.Oven.Option.WeightPounds",
                "Cooking.Oven.Option.CavitySelector",
                "Cooking.Oven.Option.HeatupProgress",
                "Cooking.Oven.Option.WarmingLevel",
                "Cooking.Oven.Option.RotarySpit",
                "Cooking.Oven.Option.QuickRoast",
                "Cooking.Oven.Option.DalleBexTemperatureV2",
                "Cooking.Oven.Option.Save",
                "Cooking.Oven.Option.Saved",
                "Cooking.Oven.Option.ProgramName",
                "Cooking.Oven.Option.CurrentInstruction",
                "Cooking.Oven.Option.NumberOfEggs",
                "Cooking.Oven.Option.Doneness",
                "Cooking.Oven.Option.Browning",
                "Cooking.Oven.Option.Depth",
                "Cooking.Oven.Option.PieceSize",
                "BSH.Common.Option.RemainingProgramTimeIsEstimated",
                "BSH.Common.Option.RemainingProgramTime.AutoCounting",
                "Cooking.Oven.Option.BurnProtected",
                "Cooking.Oven.Option.SteamBoost",
                "Cooking.Oven.Option.AirExchange",
                "BSH.Common.Option.BaseProgram",
                "BSH.Common.Option.ProgramName",
                "BSH.Common.Option.RemainingProgramTimeEstimatedMax",
                "BSH.Common.Option.RemainingProgramTimeEstimatedMin",
                "BSH.Common.Option.RemainingProgramTimeEstimationState",
                "BSH.Common.Option.DurationEstimatedMax",
                "BSH.Common.Option.DurationEstimatedMin",
                "BSH.Common.Option.DurationEstimationState"
        )), String[].class);
    }

    @Override
    public String[] requiredFeatureKeys() {
        // These are the commands, root lists and statuses an oven appliance must expose. A new
        // array literal is built on each call.
        return new String[]{
                "BSH.Common.Command.AbortProgram",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.DeactivateRemoteControl",
                "BSH.Common.Command.DeactivateRemoteControlStart",
                "BSH.Common.Command.RejectEvent",
                "BSH.Common.Option.ElapsedProgramTime",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Root.ActiveProgram",
                "BSH.Common.Root.CommandList",
                "BSH.Common.Root.EventList",
                "BSH.Common.Root.OptionList",
                "BSH.Common.Root.ProgramGroup",
                "BSH.Common.Root.SelectedProgram",
                "BSH.Common.Root.SettingList",
                "BSH.Common.Root.StatusList",
                "BSH.Common.Status.BackendConnected",
                "BSH.Common.Status.OperationState"
        };
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // OVEN is always included and always comes first; the other groups are appended only when
        // their toggles are on.
        List<HomeApplianceGroup> supportedGroups = new ArrayList<>();
        supportedGroups.add(HomeApplianceGroup.OVEN);
        // Boolean.TRUE.equals treats a null toggle result the same as disabled. With both toggles
        // on, the result is [OVEN, MICROWAVE, STEAMER, WARMING_DRAWER]; with only the
        // warming-drawer toggle on, it is [OVEN, WARMING_DRAWER].
        if (Boolean.TRUE.equals(isFeatureToggleEnabledUC.isEnabled(FeatureToggle.MICROWAVE_AND_STEAMER_SUPPORT))) {
            supportedGroups.addAll(CollectionUtils.listOf(HomeApplianceGroup.MICROWAVE, HomeApplianceGroup.STEAMER));
        }
        if (Boolean.TRUE.equals(isFeatureToggleEnabledUC.isEnabled(FeatureToggle.WARMING_DRAWER_SUPPORT))) {
            supportedGroups.add(HomeApplianceGroup.WARMING_DRAWER);
        }
        // The list is built up first and converted to an array at the end, because its length
        // depends on the toggles.
        return CollectionUtils.toTypedArray(supportedGroups, HomeApplianceGroup[].class);
    }
}
