/*
 * Defines an appliance controller that keeps all behaviour of GenericHomeApplianceController and
 * only narrows the groups it handles to the reference system group. Every constructor argument is
 * passed on unchanged and in the same order to the superclass, so the parent constructor decides
 * how each dependency, and each null, is used.
 */
package app.reference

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
 * Several services here are nullable while the use cases and settings are not; keep this split and
 * the argument order matched to the superclass constructor when adding or reordering parameters.
 */
class ReferenceSystemAppliance(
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
    actionManager: NotificationActionRouter?,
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
     * Builds a new one-element array on each call, so changing the returned array does not affect
     * later calls.
     */
    override fun supportedGroups(): Array<HomeApplianceGroup> =
        arrayOf(HomeApplianceGroup.REFERENCE_SYSTEM)
}
