/*
 * Builds the navigation targets and lookups that appliance-opening notification handlers share, on
 * top of AsynchronousActionHandlerBase. An appliance is resolved either by its ID through the
 * model repository or by an appliance-type string through the module manager. Once it is resolved,
 * handleControls waits for its view model and posts a navigation event, choosing zone control or
 * plain appliance control. Navigation and the cancel subject are linked: after navigating, true is
 * pushed to the cancel subject so the waiting flow and any loading overlay can end.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ApplianceParser
import com.telvivel.welvirix.app.utils.ApplianceStringMapper
import com.telvivel.welvirix.app.widgets.viewmodels.CookingZoneSelectorViewModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.logging2.loggerOf
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import app.properties.ValueProperty
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * class which supports OpenApplianceActionHandler
 */
abstract class OpenApplianceActionHandlerBase(
    private val eventBus: EventBus,
    private val moduleManager: HomeApplianceModuleManager,
    private val mappingUtilitiesWrapper: ApplianceParser = ApplianceStringMapper,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
) : AsynchronousActionHandlerBase(eventBus) {

    /**
     * determine the control navigation directions depending on the appliance
     */
    protected fun getControlNavDirections(homeApplianceModel: ApplianceModel, programGroup: String? = null, favoriteId: String? = null): NavDirections {
        // Appliance control is the default target; it is kept unless a cooking-zone view model
        // reports zones enabled.
        var directions =
            NavGraphDirections.navigateToApplianceControl(
                homeApplianceModel.applianceInformation.identifier,
                true,
                programGroup,
                favoriteId
            )

        if (homeApplianceModel.homeApplianceViewModel is CookingZoneSelectorViewModel<*>) {
            val cookingViewModel = homeApplianceModel.homeApplianceViewModel as CookingZoneSelectorViewModel<*>

            // Holds the zone flag read below; it only receives a value if the observable emits
            // during subscribe, because the subscription is cancelled straight away.
            val multipleCavities = ValueProperty.create<Boolean>()

            cookingViewModel.observeZoneEnabled().subscribe { enabled ->
                multipleCavities.set(enabled)
            }.unsubscribe()

            // With zones enabled, zone control replaces the default; this target takes no boolean
            // flag.
            if (multipleCavities.get()) {
                directions =
                    NavGraphDirections.navigateToApplianceZoneControl(
                        homeApplianceModel.applianceInformation.identifier,
                        programGroup,
                        favoriteId
                    )
            }
        }
        return directions
    }

    /**
     * returns the appliance we are talking about either by ID or by appliance type
     *
     * if an ID is given we will search for the proper appliance, the parameter targetAppliance is ignored then
     */
    protected open fun findAppliance(applianceId: String?, targetAppliance: String?): HomeApplianceController<*>? {
        // The ID wins: with both arguments set, targetAppliance is not looked at; with neither,
        // the result is null.
        return when {
            applianceId != null -> homeApplianceModelRepo.getHomeApplianceModule(applianceId)
            targetAppliance != null -> findModuleForAppliance(targetAppliance)
            else -> null
        }
    }

    private fun findModuleForAppliance(targetAppliance: String): HomeApplianceController<*>? {
        // An unparsable type string gives null; otherwise the first module of that group is taken,
        // or null when the group has none.
        return mappingUtilitiesWrapper.parseGroup(targetAppliance)?.let {
            moduleManager.getModulesByGroup(it)?.firstOrNull() as HomeApplianceController<*>?
        }
    }

    /**
     * show the controls for this appliance in a replacement of this task
     */
    protected open fun handleControls(
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Unit> {
        // Each non-null view model emission posts navigation and signals cancel; null emissions
        // map to Unit without navigating, and the stream ends once cancelObservable emits.
        return homeApplianceModel.homeApplianceViewModelObservable.map { model ->
            if (model != null) {
                val directions = getControlNavDirections(homeApplianceModel)
                eventBus.post(NavigateToDirectionEvent(directions))
                cancelSubject.onNext(true)
            }
        }.takeUntil(cancelObservable)
    }

    open fun navigateToApplianceDashboard() {
        val navDirections = NavGraphDirections.navigateToApplianceDash(null)
        this.navigate(navDirections)
        loggerOf(this).info("Navigating to appliance dash screen.")
    }

    protected fun showConnectingHint(cancelSubject: BehaviorSubject<Boolean>) {
        // The cancel subject is handed to the overlay along with the connecting and timeout texts,
        // so a later true on it ties in with the same cancellation.
        super.showLoadingOverlay(
            null,
            StringAppValueRes(R.string.activity_hint_connecting_to_appliance_text),
            StringAppValueRes(R.string.activity_hint_connecting_to_appliance_timeout_text),
            cancelSubject
        )
    }

}
