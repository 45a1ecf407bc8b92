/*
 * Defines a home-appliance controller that takes all its behaviour from
 * GenericHomeApplianceController and limits it to the WATER_BASE appliance group. All thirteen
 * constructor dependencies pass unchanged to the superclass, and the supportedGroups override is
 * the only member the class adds.
 */
package app.appliance.water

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
 * Arguments reach the superclass by position, so this parameter list and the super call must keep
 * the same order; nullable dependencies are forwarded without any null checks here.
 */
class WaterBaseApplianceModule(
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
    resourceHelper, dao, restClient, context, bootstrapper, fileManager,
    trackAnalyticsActionUC, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings,
    globalNotificationManager, actionManager
) {

    /**
     * Builds a fresh one-element array on every call, so a caller that changes the result cannot
     * affect later calls.
     */
    override fun supportedGroups(): Array<HomeApplianceGroup> {
        return arrayOf(HomeApplianceGroup.WATER_BASE)
    }
}
