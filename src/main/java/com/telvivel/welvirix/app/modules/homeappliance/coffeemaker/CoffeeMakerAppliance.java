/*
 * Controller for coffee-maker appliances. It forwards all its dependencies to the generic
 * appliance controller and builds the coffee-maker view model from the state that controller
 * holds. It also declares, as fixed string arrays, the single appliance group it serves, the
 * option keys it accepts at most and the feature keys it requires. Each array method builds a new
 * array on every call, so callers may change the result without affecting later calls.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;
import app.toggles.FeatureToggleChecker;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.ApplianceBrandChecker;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

public class CoffeeMakerAppliance extends HomeApplianceController<CoffeeMakerViewModel> {

    /**
     * Passes every argument to the superclass in the same order and keeps no state of its own, so
     * the dependencies reach getViewModelInstance only through inherited fields and getters.
     */
    public CoffeeMakerAppliance(ResourceHelper resourceHelper,
                         DaoManager daoManager,
                         RestClient restClient,
                         Context context,
                         AppBootstrapper appBootstrapper,
                         FileManager fileManager,
                         TrackActionUC trackActionUC,
                         EventBus eventBus,
                         @NonNull FeatureToggleChecker featureToggleChecker,
                         @NonNull GetOtherAssetsUC getOtherAssetsUC,
                         @NonNull DeveloperSettings developerSettings,
                         NotificationRepository globalNotificationManager,
                         NotificationActionRouter notificationActionRouter) {
        super(resourceHelper, daoManager, restClient, context, appBootstrapper, fileManager, trackActionUC, eventBus, featureToggleChecker, getOtherAssetsUC, developerSettings, globalNotificationManager, notificationActionRouter);
    }

    @Override
    protected CoffeeMakerViewModel getViewModelInstance() {
        // Builds a new view model on each call from inherited fields and getters rather than from
        // constructor arguments directly. It passes this controller itself as one argument and
        // creates a fresh ApplianceBrandChecker for every instance, so no brand checker is shared
        // between view models.
        return new CoffeeMakerViewModel(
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
                new ApplianceBrandChecker()
        );
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // Upper bound of the option keys for coffee-maker programs, mixing common program options
        // (times, progress, base program, name) with coffee-maker options. The Fahrenheit
        // hot-water key sits beside the plain hot-water key. Each ".Recommendation" key is a
        // separate string from the option it extends, so both must be listed to allow both. Every
        // key that CoffeeMakerFeatureDisplay turns into a title also appears here. ProgramProgress
        // is listed here and also among the required feature keys.
        return new String[]{
                "BSH.Common.Option.EstimatedTotalProgramTime",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Option.ProgramProgress",
                "ConsumerProducts.CoffeeMaker.Option.CoffeeTemperature",
                "ConsumerProducts.CoffeeMaker.Option.ElraTor",
                "ConsumerProducts.CoffeeMaker.Option.BeanAmount",
                "ConsumerProducts.CoffeeMaker.Option.FillQuantity",
                "ConsumerProducts.CoffeeMaker.Option.CoffeeMilkRatio",
                "ConsumerProducts.CoffeeMaker.Option.MultipleBeverages",
                "ConsumerProducts.CoffeeMaker.Option.HotWaterTemperature",
                "ConsumerProducts.CoffeeMaker.Option.MyCoffeeName",
                "ConsumerProducts.CoffeeMaker.Option.BaseBeverage",
                "ConsumerProducts.CoffeeMaker.Option.SlotUsed",
                "ConsumerProducts.CoffeeMaker.Option.BeveragesRemaining",
                "ConsumerProducts.CoffeeMaker.Option.DisplayName",
                "ConsumerProducts.CoffeeMaker.Option.FlowRate",
                "ConsumerProducts.CoffeeMaker.Option.Cups",
                "ConsumerProducts.CoffeeMaker.Option.Coarsness",
                "ConsumerProducts.CoffeeMaker.Option.CoffeeStrength",
                "ConsumerProducts.CoffeeMaker.Option.BeanContainerSelection",
                "ConsumerProducts.CoffeeMaker.Option.HotWaterTemperatureFahrenheit",
                "BSH.Common.Option.CurrentStepRemainingTime",
                "ConsumerProducts.CoffeeMaker.Option.AromaSelect",
                "BSH.Common.Option.BaseProgram",
                "BSH.Common.Option.ProgramName",
                "ConsumerProducts.CoffeeMaker.Option.Coarsness.Recommendation",
                "ConsumerProducts.CoffeeMaker.Option.CoffeeMilkRatio.Recommendation",
                "ConsumerProducts.CoffeeMaker.Option.CoffeeStrength.Recommendation",
                "ConsumerProducts.CoffeeMaker.Option.CoffeeTemperature.Recommendation",
                "ConsumerProducts.CoffeeMaker.Option.FillQuantity.Recommendation",
                "ConsumerProducts.CoffeeMaker.Option.FlowRate.Recommendation",
                "BSH.Common.Option.EstimatedCurrentStepTime"
        };
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // Only the coffee-maker group is claimed, so this controller is tied to that one group.
        return new HomeApplianceGroup[]{HomeApplianceGroup.COFFEE_MAKER};
    }

    @Override
    public String[] requiredFeatureKeys() {
        // Eighteen keys are listed: connection, operation and process-phase status; the power
        // setting; the acknowledge, reject, abort, pause and resume commands; program progress;
        // and the root entries for active and selected program, the status, setting, event,
        // command and option lists, and the program group.
        return new String[]{
                "BSH.Common.Status.BackendConnected",
                "BSH.Common.Status.OperationState",
                "ConsumerProducts.CoffeeMaker.Status.ProcessPhase",
                "BSH.Common.Setting.PowerState",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.RejectEvent",
                "BSH.Common.Command.AbortProgram",
                "BSH.Common.Command.PauseProgram",
                "BSH.Common.Command.ResumeProgram",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Root.ActiveProgram",
                "BSH.Common.Root.SelectedProgram",
                "BSH.Common.Root.StatusList",
                "BSH.Common.Root.SettingList",
                "BSH.Common.Root.EventList",
                "BSH.Common.Root.CommandList",
                "BSH.Common.Root.OptionList",
                "BSH.Common.Root.ProgramGroup"
        };
    }
}
