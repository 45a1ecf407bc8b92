/*
 * Kitchen machine appliance controller built on GenericHomeApplianceController. It forwards every
 * injected dependency unchanged to the base class and adds only two overrides: the appliance group
 * it supports and the feature keys it requires. All other behaviour comes from the base class.
 */
package app.modules.kitchenmachine

import android.content.Context
import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.modules.homeappliance.GenericHomeApplianceController
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus

/**
 * Parameters are passed to the superclass in the same order they are declared, and nullable ones
 * keep their nullability. None of them is stored or used in this class, so any new dependency must
 * also be added to the superclass call.
 */
class KitchenMachineModule(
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
) : GenericHomeApplianceController(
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
     * Builds a new single-element array on each call, naming KITCHEN_MACHINE as the only supported
     * group.
     */
    override fun supportedGroups(): Array<HomeApplianceGroup> =
        arrayOf(HomeApplianceGroup.KITCHEN_MACHINE)

    /**
     * Builds a new array of thirteen keys on each call, covering BSH.Common statuses, a setting,
     * commands and root lists. Adding or removing a key changes only what this override reports.
     * The trailing comma after the last entry is permitted by Kotlin and adds no element.
     */
    override fun requiredFeatureKeys(): Array<String> =
        arrayOf(
            "BSH.Common.Status.OperationState",
            "BSH.Common.Status.BackendConnected",
            "BSH.Common.Setting.PowerState",
            "BSH.Common.Command.AcknowledgeEvent",
            "BSH.Common.Command.RejectEvent",
            "BSH.Common.Root.ActiveProgram",
            "BSH.Common.Root.CommandList",
            "BSH.Common.Root.EventList",
            "BSH.Common.Root.OptionList",
            "BSH.Common.Root.ProgramGroup",
            "BSH.Common.Root.SelectedProgram",
            "BSH.Common.Root.SettingList",
            "BSH.Common.Root.StatusList",
        )

}
