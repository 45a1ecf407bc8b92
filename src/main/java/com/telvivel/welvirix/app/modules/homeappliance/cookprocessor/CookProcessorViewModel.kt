/*
 * Builds the view model for a cook processor appliance on top of the shared home appliance view
 * model, passing every dependency straight to the parent constructor. After the parent's
 * initialize runs, it checks two fixed program group keys and keeps, in listed order, those for
 * which the appliance reports at least one program. initSectionId then picks the first kept key as
 * the starting section, so it depends on initialize having filled the list. Notifications and
 * program hints come from cook processor providers that receive this view model.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cookprocessor

import android.content.Context
import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel
import com.telvivel.welvirix.app.notifications.NotificationsSource
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus

@Injectable
open class CookProcessorViewModel : HomeApplianceViewModel {

    /**
     * Keys of program groups that have programs on this appliance, in the order checked in
     * initialize; it is empty until initialize runs, and each run replaces the whole list.
     */
    private var availableProgramGroupKeys: MutableList<String> = ArrayList()

    override fun getSections(): List<ValueItemViewModel> {
        return emptyList()
    }

    override fun createDetailNotificationDataSource(): NotificationsSource {
        return CookProcessorNotificationsProvider(resourceHelper, this)
    }

    constructor(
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
        homeApplianceModule: HomeApplianceController<CookProcessorViewModel>,
        eventBus: EventBus,
        isFeatureToggleEnabledUC: FeatureToggleChecker,
        getOtherAssetsUC: GetOtherAssetsUC,
        globalNotificationManager: NotificationRepository
    ) : super(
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
    )

    override fun initialize() {
        super.initialize()

        val programGroups = listOf(
            "ConsumerProducts.CookProcessor.ProgramGroup.Manual",
            "ConsumerProducts.CookProcessor.ProgramGroup.Guided",
        )

        // Starting from a new list on each call keeps a repeated initialize from adding a key
        // twice.
        availableProgramGroupKeys = mutableListOf()
        programGroups.forEach { programGroupKey ->
            if (!homeAppliance?.getPrograms(programGroupKey).isNullOrEmpty()) {
                availableProgramGroupKeys.add(programGroupKey)
            }
        }

    }

    override fun createProgramHintDataSource(): ProgramHintsViewModel<*> {
        return CookProcessorHintsProvider(resourceHelper, this)
    }

    override fun initSectionId() {
        // Default section should be defined here based on available program groups:
        if (availableProgramGroupKeys.isNotEmpty()) {
            // Example: if only the guided group has programs, the list holds just that key and it
            // becomes the selected section; with no keys the selected section is left as it was.
            _selectedSectionId.set(availableProgramGroupKeys[0])
        }
    }
}
