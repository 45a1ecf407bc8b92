/*
 * Microwave view model that hands every collaborator unchanged to HomeApplianceViewModel and
 * overrides only its four hooks. It supplies no section items and leaves section-id setup empty.
 * It builds the detail-notification source and the program-hint source as microwave adapters. Both
 * adapters are created from the inherited resourceHelper and this instance, so they read appliance
 * state through this view model.
 */
package com.telvivel.welvirix.app.modules.homeappliance.microwave.viewmodels

import android.content.Context
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.modules.homeappliance.microwave.MicrowaveHintAdapter
import com.telvivel.welvirix.app.modules.homeappliance.microwave.MicrowaveNotificationAdapter
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel
import com.telvivel.welvirix.app.notifications.NotificationsSource
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import app.toggles.FeatureToggleChecker
import app.devsettings.DeveloperSettings
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus

class MicrowaveViewModel(
    homeAppliance: HomeAppliance,
    homePrilaBex: HomeAppliance2,
    homeApplianceModuleUnitContext: UnitFormatting,
    dao: DaoManager,
    resourceHelper: ResourceHelper,
    userSettings: DeveloperSettings,
    context: Context,
    fileManager: FileManager,
    restClient: RestClient,
    trackAnalyticsActionUC: TrackActionUC,
    homeApplianceModule: HomeApplianceController<MicrowaveViewModel>,
    eventBus: EventBus,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    getOtherAssetsUC: GetOtherAssetsUC,
    globalNotificationManager: NotificationRepository
) : HomeApplianceViewModel(
    homeAppliance,
    homePrilaBex,
    homeApplianceModuleUnitContext,
    dao,
    resourceHelper,
    userSettings,
    context,
    fileManager,
    restClient,
    trackAnalyticsActionUC,
    homeApplianceModule,
    eventBus,
    isFeatureToggleEnabledUC,
    getOtherAssetsUC,
    globalNotificationManager
) {

    /**
     * The microwave contributes no value-item sections, so this always returns an empty list.
     */
    override fun getSections(): List<ValueItemViewModel> = emptyList()

    /**
     * Intentionally empty because the microwave has no section id to set up. Any state the base
     * class expects here is left unset.
     */
    override fun initSectionId() {

    }

    /**
     * Each call constructs a new adapter bound to this instance. Callers that need one shared
     * source must keep the returned object themselves.
     */
    override fun createDetailNotificationDataSource(): NotificationsSource {
        return MicrowaveNotificationAdapter(resourceHelper, this)
    }

    /**
     * Like the notification source, each call returns a new hint adapter wired to this view model
     * and the inherited resourceHelper.
     */
    override fun createProgramHintDataSource(): ProgramHintsViewModel<*> {
        return MicrowaveHintAdapter(resourceHelper, this)
    }
}
