/*
 * Provides a home appliance controller for the data logger group by extending
 * GenericHomeApplianceController. It takes the same thirteen dependencies as the base, passes each
 * one through unchanged and in the same order, and keeps no state of its own. The only behaviour
 * it adds is the list of supported groups.
 */
package app.datalogger

import android.content.Context
import app.toggles.FeatureToggleChecker
import app.devsettings.DeveloperSettings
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
 * Nullable parameters stay nullable on the way through. This class adds no null checks, so how a
 * null is handled depends on the base constructor.
 */
class DataLoggerModule(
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
     * Each call builds a new array that holds only DATA_LOGGER.
     */
    override fun supportedGroups(): Array<HomeApplianceGroup> = arrayOf(HomeApplianceGroup.DATA_LOGGER)
}
