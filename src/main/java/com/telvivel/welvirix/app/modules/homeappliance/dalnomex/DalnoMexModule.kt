/*
 * Controller for the SMART_GROW appliance group that hands all of its dependencies to
 * HomeApplianceController and adds the DalnoMex-specific pieces. Fields held by the base class
 * feed getViewModelInstance, which builds a DalnoMexViewModel and passes this controller in as its
 * module, so the view model and controller refer to each other. The controller allows no option
 * keys, and its shadow setup asks the REST client for the appliance's plant pods.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dalnomex

import app.toggles.FeatureToggleChecker
import app.devsettings.DeveloperSettings
import android.content.Context
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus

/**
 * Most dependencies may be null, but the analytics tracker, feature toggle checker, other-assets
 * use case and developer settings are non-null types and must be supplied.
 */
class DalnoMexModule(
    resourceHelper: ResourceHelper?, dao: DaoManager?, restClient: RestClient?,
    context: Context?, bootstrapper: AppBootstrapper?, fileManager: FileManager?, trackAnalyticsActionUC: TrackActionUC,
    eventBus: EventBus?, isFeatureToggleEnabledUC: FeatureToggleChecker,
    getOtherAssetsUC: GetOtherAssetsUC,
    userSettings: DeveloperSettings,
    globalNotificationManager: NotificationRepository?,
    actionManager: NotificationActionRouter?) :
    HomeApplianceController<DalnoMexViewModel>(resourceHelper, dao, restClient,
        context, bootstrapper, fileManager, trackAnalyticsActionUC, eventBus,
        isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, actionManager) {
    /**
     * The arguments are positional and must follow the order of DalnoMexViewModel's constructor.
     * The base class's homeApplianceUnitContext fills the unit-formatting slot, and this
     * controller fills homeApplianceModule.
     */
    override fun getViewModelInstance(): DalnoMexViewModel {
        return DalnoMexViewModel(homeAppliance, homePrilaBex, homeApplianceUnitContext,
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
            globalNotificationManager)
    }

    override fun supportedGroups(): Array<HomeApplianceGroup> {
        return arrayOf(HomeApplianceGroup.SMART_GROW)
    }

    /**
     * Returns an empty array, so no option keys are allowed.
     */
    override fun maximallyAllowedOptionKeys(): Array<String> = arrayOf()

    /**
     * Requests the plant pods using the identifier taken from homeApplianceModel's appliance
     * information.
     */
    override fun initApplianceShadow() {
        restClient.getDalnoMexPlantPods(homeApplianceModel.applianceInformation.identifier)
    }
}
