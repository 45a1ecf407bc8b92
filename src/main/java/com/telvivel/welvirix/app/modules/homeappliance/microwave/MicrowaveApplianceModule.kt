/*
 * Specialises HomeApplianceController for microwave appliances. Its constructor forwards every
 * dependency to the base controller. The module adds three overrides: one builds a
 * MicrowaveViewModel from the controller's inherited state, one returns a fixed allow-list of
 * option, command, event, setting, status and program keys, and one declares MICROWAVE as its only
 * appliance group. When these overrides are called is decided by the base class.
 */
package com.telvivel.welvirix.app.modules.homeappliance.microwave

import android.content.Context

import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.modules.homeappliance.microwave.viewmodels.MicrowaveViewModel
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC

import org.greenrobot.eventbus.EventBus

/**
 * All thirteen parameters are passed to the base constructor unchanged and in the same order. Four
 * of them (trackAnalyticsActionUC, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings) are
 * non-null; the rest accept null.
 */
class MicrowaveApplianceModule(
    resourceHelper: ResourceHelper?,
    dao: DaoManager?,
    restClient: RestClient?,
    context: Context?,
    bootstrapper: AppBootstrapper?,
    fileManager: FileManager?,
    trackAnalyticsActionUC: TrackActionUC,
    eventBus: EventBus?,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    getOtherAssetsUC: GetOtherAssetsUC,
    userSettings: DeveloperSettings,
    globalNotificationManager: NotificationRepository?,
    actionManager: NotificationActionRouter?
) :
    HomeApplianceController<MicrowaveViewModel>(
        resourceHelper,
        dao,
        restClient,
        context,
        bootstrapper,
        fileManager,
        trackAnalyticsActionUC,
        eventBus,
        isFeatureToggleEnabledUC,
        getOtherAssetsUC,
        userSettings,
        globalNotificationManager,
        actionManager
    ) {
    /**
     * Each call creates a new view model from whatever the inherited fields hold at that moment,
     * including homeAppliance, homePrilaBex and homeApplianceUnitContext. Of the constructor
     * inputs, bootstrapper and actionManager are not passed on.
     */
    protected override fun getViewModelInstance(): MicrowaveViewModel {
        // Passes this module itself as one of the arguments, so the view model receives its own
        // controller. Arguments are positional, so their order must match MicrowaveViewModel's
        // constructor.
        return MicrowaveViewModel(
            homeAppliance,
            homePrilaBex,
            homeApplianceUnitContext,
            dao,
            resourceHelper,
            userSettings,
            context,
            fileManager,
            restClient,
            trackAnalyticsActionUC,
            this,
            eventBus,
            isFeatureToggleEnabledUC,
            getOtherAssetsUC,
            globalNotificationManager
        )
    }

    /**
     * The array is rebuilt on every call and acts as an allow-list. For example,
     * BSH.Common.Option.Duration is included, while a key such as
     * BSH.Common.Option.StartInRelative is absent and so not allowed. Only five Cooking.Oven
     * programs are listed: Microwave at 90, 180, 360 and 600 Watt and Max, plus their program
     * group and one Cooking.Oven status.
     */
    override fun maximallyAllowedOptionKeys(): Array<String> {
        return arrayOf(
            "BSH.Common.Option.Duration",
            "BSH.Common.Option.ProgramName",
            "BSH.Common.Option.ElapsedProgramTime",
            "BSH.Common.Option.ProgramProgress",
            "BSH.Common.Option.RemainingProgramTime",
            "BSH.Common.Command.AbortProgram",
            "BSH.Common.Command.AcknowledgeEvent",
            "BSH.Common.Command.AllowSoftwareDownload",
            "BSH.Common.Command.AllowSoftwareUpdateLocalWiFi",
            "BSH.Common.Command.ApplyFactoryReset",
            "BSH.Common.Command.ApplyNetworkReset",
            "BSH.Common.Command.DeactivateRemoteControlStart",
            "BSH.Common.Command.DeactivateRemoteControl",
            "BSH.Common.Command.DeactivateWiFi",
            "BSH.Common.Command.DisallowCustomerServiceConnection",
            "BSH.Common.Command.PauseProgram",
            "BSH.Common.Command.RejectEvent",
            "BSH.Common.Command.ResumeProgram",
            "BSH.Common.Event.CustomerServiceRequest",
            "BSH.Common.Event.SoftwareDownloadAvailable",
            "BSH.Common.Event.SoftwareUpdateAvailable",
            "BSH.Common.Event.SoftwareUpdateSuccessful",
            "BSH.Common.Root.ActiveProgram",
            "BSH.Common.Root.CommandList",
            "BSH.Common.Root.EventList",
            "BSH.Common.Root.OptionList",
            "BSH.Common.Root.ProgramGroup",
            "BSH.Common.Root.ProtectionPort",
            "BSH.Common.Root.SelectedProgram",
            "BSH.Common.Root.SettingList",
            "BSH.Common.Root.StatusList",
            "BSH.Common.Setting.AllowBackendConnection",
            "BSH.Common.Setting.ApplianceDateTime",
            "BSH.Common.Setting.PowerState",
            "BSH.Common.Setting.SynchronizeWithTimeServer",
            "BSH.Common.Setting.Timezone",
            "BSH.Common.Status.BackendConnected",
            "BSH.Common.Status.CustomerServiceConnectionAllowed",
            "BSH.Common.Status.DoorState",
            "BSH.Common.Status.InteriorIlluminationActive",
            "BSH.Common.Status.LocalControlActive",
            "BSH.Common.Status.OperationState",
            "BSH.Common.Status.RemoteControlActive",
            "BSH.Common.Status.RemoteControlStartAllowed",
            "BSH.Common.Status.SoftwareUpdateTransactionID",
            "BSH.Common.Status.WiFiSignalStrength",
            "Cooking.Oven.Program.Microwave.180Watt",
            "Cooking.Oven.Program.Microwave.360Watt",
            "Cooking.Oven.Program.Microwave.600Watt",
            "Cooking.Oven.Program.Microwave.90Watt",
            "Cooking.Oven.Program.Microwave.Max",
            "Cooking.Oven.ProgramGroup.Microwave",
            "Cooking.Oven.Status.LastRemoteStartRelease"
        )
    }

    /**
     * A one-element array: this module claims only the MICROWAVE group, and a new array is
     * returned on each call.
     */
    override fun supportedGroups(): Array<HomeApplianceGroup?> {
        return arrayOf<HomeApplianceGroup?>(HomeApplianceGroup.MICROWAVE)
    }
}
