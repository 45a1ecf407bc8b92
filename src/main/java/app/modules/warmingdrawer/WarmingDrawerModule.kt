/*
 * Specializes the generic home-appliance controller for warming drawers. It forwards every
 * dependency unchanged to GenericHomeApplianceController and adds only the choice of which
 * appliance group it handles.
 */
package app.modules.warmingdrawer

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
 * Parameters are handed to the superclass in the order they are declared; nullable ones stay
 * nullable and are not checked here.
 */
class WarmingDrawerModule(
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
){

    /**
     * Returns a one-element array, so this controller claims only the WARMING_DRAWER group;
     * supporting more groups means adding entries here.
     */
    override fun supportedGroups(): Array<HomeApplianceGroup> =
        arrayOf(HomeApplianceGroup.WARMING_DRAWER)
}
