/*
 * Adapts the generic home-appliance view model to a blender by plugging in blender-specific hint
 * and notification sources, offering no value sections, always allowing program changes and
 * building one option type specially. After the base initialize runs, initialize keeps the blender
 * program group only if the appliance reports programs for it. initSectionId then selects the
 * first kept group. The program list from the base class is stripped of the weighing program on
 * every emission. If initSectionId runs before initialize, sectionIds is still empty and no
 * section gets selected.
 */
package com.telvivel.welvirix.app.modules.homeappliance.blender.viewmodels

import android.content.Context
import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.modules.homeappliance.blender.BlenderDetailNotificationDataSource
import com.telvivel.welvirix.app.modules.homeappliance.blender.BlenderHintDataSource
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BasicOptionViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramItemViewModel
import com.telvivel.welvirix.app.notifications.NotificationsSource
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.OptionDescription
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * The constructor forwards its own arguments to the base class along with two fixed false flags.
 * The scheduler defaults to the RxJava computation scheduler when the caller gives none.
 */
@RuntimeAnnotation
open class BlenderViewModel(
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
    homeApplianceModule: HomeApplianceController<BlenderViewModel>,
    eventBus: EventBus,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    getOtherAssetsUC: GetOtherAssetsUC,
    globalNotificationManager: NotificationRepository,
    scheduler: Scheduler = Schedulers.computation(),
) : HomeApplianceViewModel(
    homeAppliance,
    homePrilaBex,
    homeApplianceModuleUnitContext,
    false,
    false,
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
    scheduler
) {

    /**
     * Program-group ids that have at least one program on this appliance. It is filled by
     * initialize and read by initSectionId, and stays empty until initialize runs.
     */
    private var sectionIds: List<String> =
        emptyList()

    /**
     * Passes this view model so the hint source can read the blender's state through it.
     */
    override fun createProgramHintDataSource(): ProgramHintsViewModel<*> {
        return BlenderHintDataSource(resourceHelper, this)
    }

    /**
     * Built the same way as the hint source, with resourceHelper and this view model.
     */
    override fun createDetailNotificationDataSource(): NotificationsSource {
        return BlenderDetailNotificationDataSource(resourceHelper, this)
    }

    /**
     * Always empty, so no value sections are shown for the blender.
     */
    override fun getSections(): List<ValueItemViewModel> {
        return emptyList()
    }

    /**
     * Emits true without any check, so nothing in this class blocks a program change.
     */
    override fun canChangeProgram(): Observable<Boolean> {
        return true.toObservable()
    }

    override fun createOptionViewModel(option: OptionDescription<*>?): BaseValueViewModel<*>? {
        // A null option, a null referenced property or a null key all yield null here instead of
        // an option view model.
        val key = option?.referencedProperty?.key ?: return null
        // Only the auto-counting remaining-time option gets a BasicOptionViewModel; every other
        // key falls through to the base implementation.
        if (key == "BSH.Common.Option.RemainingProgramTime.AutoCounting") {
            return BasicOptionViewModel(
                resourceHelper,
                this,
                option
            )
        }
        return super.createOptionViewModel(option)
    }

    override fun initialize() {
        super.initialize()
        // A candidate id is kept only when homeAppliance is non-null and getPrograms returns a
        // non-empty list for it. For example, if the blender group reports zero programs,
        // sectionIds becomes empty.
        this.sectionIds = listOf(
            "ConsumerProducts.Blender.ProgramGroup.BlenderPrograms"
        ).filter { id ->
            homeAppliance?.getPrograms(id)?.isNotEmpty() == true
        }
    }

    override fun initSectionId() {
        // The guard avoids indexing an empty list; with no sections, _selectedSectionId keeps
        // whatever value it already had.
        if (sectionIds.isNotEmpty()) {
            _selectedSectionId.set(sectionIds[0])
        }
    }

    /**
     * The filter is applied to each list the base observable emits, and the result is copied into
     * a mutable list.
     */
    override fun createProgramsObservable(): Observable<List<ProgramItemViewModel>> {
        val programsObservable = super.createProgramsObservable()
        // Filter out the weighing program
        return programsObservable.map { programs ->
            programs.filter { it.key != "ConsumerProducts.Common.Program.Weighing" }.toMutableList()
        }
    }
}
