/*
 * Serves as the handstick vacuum's view model. It configures the shared appliance view model,
 * creates the handstick-specific notification and hint sources when the base asks for them, and
 * reports no sections. Its own section id list starts empty, and initSectionId selects the first
 * entry only when there is one.
 */
package com.telvivel.welvirix.app.modules.homeappliance.vacuumcleanerhandstick.viewmodels

import android.content.Context
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.modules.homeappliance.vacuumcleanerhandstick.VacuumCleanerHandstickNotificationDataSource
import com.telvivel.welvirix.app.modules.homeappliance.vacuumcleanerhandstick.VacuumCleanerHandstickProgramHintDataSource
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel
import com.telvivel.welvirix.app.notifications.NotificationsSource
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import rx.schedulers.Schedulers

/**
 * Forwards every dependency to HomeApplianceViewModel. It inserts two fixed true flags after the
 * unit context and passes RxJava's computation scheduler as the last argument. The class is open
 * so it can be subclassed.
 */
@RuntimeAnnotation
open class VacuumCleanerHandstickViewModel(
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
    homeApplianceModule: HomeApplianceController<VacuumCleanerHandstickViewModel>,
    eventBus: EventBus,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    getOtherAssetsUC: GetOtherAssetsUC,
    globalNotificationManager: NotificationRepository
) : HomeApplianceViewModel(
    homeAppliance,
    homePrilaBex,
    homeApplianceModuleUnitContext,
    true,
    true,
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
    globalNotificationManager,
    Schedulers.computation()
) {

    /**
     * Ids for section selection, initialised to an empty list and read only by initSectionId here.
     */
    private var sectionIds: List<String> = listOf()

    /**
     * Passes only resourceHelper and this, so the data source falls back to its defaults for the
     * appliance model, favorites and URI builder.
     */
    override fun createDetailNotificationDataSource(): NotificationsSource {
        return VacuumCleanerHandstickNotificationDataSource(resourceHelper, this)
    }

    override fun createProgramHintDataSource(): ProgramHintsViewModel<*> {
        return VacuumCleanerHandstickProgramHintDataSource(resourceHelper, this)
    }

    /**
     * No section items: a new empty list on each call.
     */
    override fun getSections(): List<ValueItemViewModel> {
        return listOf()
    }

    /**
     * With at least one id, the first becomes the selected section; on an empty list the selection
     * is left as it was.
     */
    override fun initSectionId() {
        if (sectionIds.isNotEmpty()) {
            _selectedSectionId.set(sectionIds[0])
        }
    }
}
