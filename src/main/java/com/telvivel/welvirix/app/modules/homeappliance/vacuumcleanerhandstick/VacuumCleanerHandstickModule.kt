/*
 * Ties the handstick vacuum appliance group to its view model. The module passes its dependencies
 * straight to the shared appliance controller and declares the single group it supports with an
 * empty set of allowed option keys. On request it builds a VacuumCleanerHandstickViewModel and
 * hands itself in as that view model's controller.
 */
package com.telvivel.welvirix.app.modules.homeappliance.vacuumcleanerhandstick

import android.content.Context
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.modules.homeappliance.vacuumcleanerhandstick.viewmodels.VacuumCleanerHandstickViewModel
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus

/**
 * Adds no state of its own: all thirteen constructor arguments go to the base controller unchanged
 * and in the same order, so the nullable ones are passed on as nullable.
 */
class VacuumCleanerHandstickModule(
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
) : HomeApplianceController<VacuumCleanerHandstickViewModel>(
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
     * Exactly one group, VACUUM_CLEANER_HANDSTICK, in a new array built on each call.
     */
    override fun supportedGroups(): Array<HomeApplianceGroup> {
        return arrayOf(HomeApplianceGroup.VACUUM_CLEANER_HANDSTICK)
    }

    /**
     * Returns an empty array, so no option key is listed as allowed for this appliance.
     */
    override fun maximallyAllowedOptionKeys(): Array<String> {
        return arrayOf()
    }

    /**
     * Builds a fresh view model on each call from the controller's inherited appliance, unit
     * context and service properties as they stand at that moment, and passes this module as the
     * controller argument.
     */
    override fun getViewModelInstance(): VacuumCleanerHandstickViewModel {
        return VacuumCleanerHandstickViewModel(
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
}
