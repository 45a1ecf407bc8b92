/*
 * View model for DalnoMex appliances, built on HomeApplianceViewModel. It shows no value sections
 * and sets no section id. Its two factory methods create the notification source and the hint
 * source, and each one is given this view model so it can read appliance state through it.
 * DalnoMexModule's getViewModelInstance is the caller of the constructor shown here, and it passes
 * itself as homeApplianceModule.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dalnomex

import app.toggles.FeatureToggleChecker
import app.devsettings.DeveloperSettings
import android.content.Context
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

/**
 * Every constructor argument goes unchanged to HomeApplianceViewModel in the same order. Keep the two
 * parameter lists aligned whenever either one changes.
 */
@Injectable
open class DalnoMexViewModel(homeAppliance: HomeAppliance, homePrilaBex: HomeAppliance2, homeApplianceModuleUnitContext: UnitFormatting, dao: DaoManager, resourceHelper: ResourceHelper, userSettings: DeveloperSettings, context: Context, fileManager: FileManager, restClient: RestClient, trackAnalyticsActionUC: TrackActionUC, homeApplianceModule: HomeApplianceController<DalnoMexViewModel>, eventBus: EventBus, isFeatureToggleEnabledUC: FeatureToggleChecker, getOtherAssetsUC: GetOtherAssetsUC, globalNotificationManager: NotificationRepository)
    : HomeApplianceViewModel(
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
    globalNotificationManager) {

    /**
     * The body is empty, so this class assigns no section id.
     */
    override fun initSectionId() {}

    /**
     * Always returns an empty list, so no value item sections are offered.
     */
    override fun getSections(): List<ValueItemViewModel> = emptyList()

    /**
     * Returns a new source on every call and passes only the resource helper and this. As a
     * result, the appliance model, favorites provider and sorting stay null, and the URI builder
     * defaults to NotificationActionUris.
     */
    override fun createDetailNotificationDataSource(): NotificationsSource {
        return DalnoMexDetailNotificationDataSource(resourceHelper, this)
    }

    /**
     * Also creates a new instance on each call. The star-projected return type lets any
     * ProgramHintsViewModel subtype be returned.
     */
    override fun createProgramHintDataSource(): ProgramHintsViewModel<*> {
        return DalnoMexProgramHintDataSource(resourceHelper, this)
    }
}
