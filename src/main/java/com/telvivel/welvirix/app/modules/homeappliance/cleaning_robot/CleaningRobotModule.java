/*
 * Plugs cleaning-robot appliances into the shared home-appliance controller by answering the
 * questions its base class asks. The constructor hands every collaborator to the base. The
 * overrides then declare which option keys are allowed, which feature keys are required, which
 * appliance group is served, which protocol versions are accepted, and how a view model is built.
 * Apart from the version limit, no state lives here: the view model factory reads fields inherited
 * from the base, never assigned in this class.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

/**
 * The type argument ties the base controller to CleaningRobotViewModel, so getViewModelInstance
 * has to produce exactly that type.
 */
public class CleaningRobotModule extends HomeApplianceController<CleaningRobotViewModel> {

    /**
     * This is the highest protocol version that supportsVersion accepts. Raising it widens the
     * accepted range for every appliance this module handles. It is public, so other code can
     * compare against the same limit.
     */
    public static final int MAX_SUPPORTED_VERSION = 9;

    public CleaningRobotModule(ResourceHelper resourceHelper,
                               DaoManager dao,
                               RestClient restClient,
                               Context context,
                               AppBootstrapper appBootstrapper,
                               FileManager fileManager,
                               TrackActionUC trackAnalyticsActionUC,
                               EventBus eventBus,
                               @NonNull FeatureToggleChecker isFeatureToggleEnabledUC,
                               @NonNull GetOtherAssetsUC getOtherAssetsUC,
                               @NonNull DeveloperSettings userSettings,
                               NotificationRepository globalNotificationManager, NotificationActionRouter notificationActionRouter) {
        // Arguments go to the base in the same order they arrive. getViewModelInstance later reads
        // inherited fields such as dao, restClient and fileManager, which this class never assigns
        // itself, so it depends on the base having taken them from this call.
        super(resourceHelper, dao, restClient, context, appBootstrapper,
                fileManager, trackAnalyticsActionUC, eventBus,
                isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, notificationActionRouter);
    }

    /**
     * Returns 152 keys in three runs. First come thirteen map, dock, position and cleaning-grid
     * keys, several paired with a LastModified companion such as MapPlan and MapPlanLastModified.
     * Next are thirty numbered area blocks of four keys each, 120 in all. Last come nineteen keys
     * for elapsed time, process phase, targets, cleaning mode, task data and driving speed.
     * ElapsedProgramTime is the only entry under the BSH.Common namespace.
     */
    @Override
    public String[] maximallyAllowedOptionKeys() {
        // A new array is allocated on every call, so a caller that sorts or edits the result does
        // not affect the next call. Areas run from Area1 to Area30, each with the suffixes
        // Polygon, Type, Name and MapId. Nothing generates these from a count, so supporting
        // another area means adding all four of its keys by hand.
        return new String[]{
                "ConsumerProducts.CleaningRobot.Option.CurrentMap",
                "ConsumerProducts.CleaningRobot.Option.MapPlan",
                "ConsumerProducts.CleaningRobot.Option.MapOutline",
                "ConsumerProducts.CleaningRobot.Option.MapPlanLastModified",
                "ConsumerProducts.CleaningRobot.Option.DockPosition",
                "ConsumerProducts.CleaningRobot.Option.MapIsValidated",
                "ConsumerProducts.CleaningRobot.Option.MapTransformation",
                "ConsumerProducts.CleaningRobot.Option.RobotPosition",
                "ConsumerProducts.CleaningRobot.Option.CleaningGridGlobal",
                "ConsumerProducts.CleaningRobot.Option.CleaningGridGlobalLastModified",
                "ConsumerProducts.CleaningRobot.Option.CleaningGridLocal",
                "ConsumerProducts.CleaningRobot.Option.CleaningGridLocalLastModified",
                "ConsumerProducts.CleaningRobot.Option.MapOutlineLastModified",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area1.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area1.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area1.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area1.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area2.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area2.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area2.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area2.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area3.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area3.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area3.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area3.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area4.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area4.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area4.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area4.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area5.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area5.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area5.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area5.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area6.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area6.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area6.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area6.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area7.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area7.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area7.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area7.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area8.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area8.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area8.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area8.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area9.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area9.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area9.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area9.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area10.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area10.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area10.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area10.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area11.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area11.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area11.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area11.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area12.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area12.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area12.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area12.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area13.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area13.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area13.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area13.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area14.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area14.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area14.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area14.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area15.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area15.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area15.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area15.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area16.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area16.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area16.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area16.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area17.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area17.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area17.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area17.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area18.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area18.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area18.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area18.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area19.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area19.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area19.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area19.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area20.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area20.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area20.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area20.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area21.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area21.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area21.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area21.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area22.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area22.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area22.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area22.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area23.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area23.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area23.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area23.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area24.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area24.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area24.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area24.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area25.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area25.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area25.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area25.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area26.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area26.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area26.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area26.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area27.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area27.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area27.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area27.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area28.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area28.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area28.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area28.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area29.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area29.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area29.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area29.MapId",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area30.Polygon",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area30.Type",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area30.Name",
                "ConsumerProducts.CleaningRobot.Option.Areas.Area30.MapId",
                "BSH.Common.Option.ElapsedProgramTime",
                "ConsumerProducts.CleaningRobot.Option.ProcessPhase",
                "ConsumerProducts.CleaningRobot.Option.ReferenceMapId",
                "ConsumerProducts.CleaningRobot.Option.TargetPosition",
                "ConsumerProducts.CleaningRobot.Option.CleaningMode",
                "ConsumerProducts.CleaningRobot.Option.TargetSpot",
                "ConsumerProducts.CleaningRobot.Option.TargetAreas",
                "ConsumerProducts.CleaningRobot.Option.CurrentCleaningArea",
                "ConsumerProducts.CleaningRobot.Option.SelectedTask",
                "ConsumerProducts.CleaningRobot.Option.TaskTargetMap",
                "ConsumerProducts.CleaningRobot.Option.TaskStartTime",
                "ConsumerProducts.CleaningRobot.Option.TaskScheduledDays",
                "ConsumerProducts.CleaningRobot.Option.TaskIsSaved",
                "ConsumerProducts.CleaningRobot.Option.TaskTargetAreas",
                "ConsumerProducts.CleaningRobot.Option.TaskState",
                "ConsumerProducts.CleaningRobot.Option.TaskFailureDescription",
                "ConsumerProducts.CleaningRobot.Option.TaskEndTime",
                "ConsumerProducts.CleaningRobot.Option.TaskCleaningMode",
                "ConsumerProducts.CleaningRobot.Option.DrivingSpeed"
        };
    }

    /**
     * Declares 22 keys, each as a literal, in a new array per call. Unlike the option list, this
     * one spans root lists, events, commands, settings and status as well as options.
     */
    @Override
    public String[] requiredFeatureKeys() {
        // The order runs: the active and selected program roots; six list roots (status, setting,
        // event, command, option, program group); the finished and aborted events; five commands
        // covering abort, pause and resume plus acknowledging or rejecting an event; power state
        // and operation state; elapsed time; and four cleaning-robot keys. ElapsedProgramTime,
        // CleaningMode and ProcessPhase also appear in maximallyAllowedOptionKeys. The map key
        // here is OptionList.CurrentMap, a different string from the Option.CurrentMap entry
        // there.
        return new String[]{
                "BSH.Common.Root.ActiveProgram",
                "BSH.Common.Root.SelectedProgram",

                "BSH.Common.Root.StatusList",
                "BSH.Common.Root.SettingList",
                "BSH.Common.Root.EventList",
                "BSH.Common.Root.CommandList",
                "BSH.Common.Root.OptionList",
                "BSH.Common.Root.ProgramGroup",

                "BSH.Common.Event.ProgramFinished",
                "BSH.Common.Event.ProgramAborted",

                "BSH.Common.Command.AbortProgram",
                "BSH.Common.Command.PauseProgram",
                "BSH.Common.Command.ResumeProgram",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.RejectEvent",

                "BSH.Common.Setting.PowerState",
                "BSH.Common.Status.OperationState",

                "BSH.Common.Option.ElapsedProgramTime",

                "ConsumerProducts.CleaningRobot.Option.CleaningMode",
                "ConsumerProducts.CleaningRobot.ProgramGroup.CleaningPrograms",
                "ConsumerProducts.CleaningRobot.OptionList.CurrentMap",
                "ConsumerProducts.CleaningRobot.Option.ProcessPhase"

        };
    }

    /**
     * Declares the appliance groups this module serves, one group only.
     */
    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // A new one-element array holding CLEANING_ROBOT is built per call.
        return new HomeApplianceGroup[]{HomeApplianceGroup.CLEANING_ROBOT};
    }

    /**
     * Compares against MAX_SUPPORTED_VERSION only.
     */
    @Override
    public boolean supportsVersion(int protocolVersion) {
        // Only an upper bound is tested, so any value up to 9 passes, including 0 and negatives.
        // For example, 9 gives 9 <= 9, true, and 10 gives false.
        return (protocolVersion <= MAX_SUPPORTED_VERSION);
    }

    /**
     * The base class calls this hook to get its view model. This override builds a new instance on
     * every call.
     */
    @Override
    protected CleaningRobotViewModel getViewModelInstance() {
        // Passes the appliance, getHomePrilaBex() and the unit context obtained from the base,
        // then the inherited services, then this module itself as the controller. Of the
        // constructor's services, appBootstrapper and notificationActionRouter are not among these
        // arguments.
        return new CleaningRobotViewModel(getHomeAppliance(), getHomePrilaBex(), getHomeApplianceUnitContext(), dao, resourceHelper, context, fileManager, restClient, trackAnalyticsActionUC, this, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager);
    }
}
