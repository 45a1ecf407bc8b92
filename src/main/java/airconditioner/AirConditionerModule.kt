/*
 * Adapts the generic home appliance controller to air conditioners. All thirteen constructor
 * arguments pass unchanged to the base constructor, and the class keeps no state of its own. Its
 * only addition is the list of supported groups.
 */
package airconditioner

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
 * Nullable parameters stay nullable when handed to the base constructor. This class neither checks
 * nor stores any of them.
 */
class AirConditionerModule(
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
     * Builds a new one-element array on each call, holding only AIR_CONDITIONER.
     */
    override fun supportedGroups(): Array<HomeApplianceGroup> = arrayOf(HomeApplianceGroup.AIR_CONDITIONER)

}
