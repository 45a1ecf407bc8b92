/*
 * Decides whether to open the easy-start screen or the dash once an appliance view model arrives.
 * Every appliance group goes to easy start except dishwashers, which also need the named asset to
 * be present and true. Opening easy start posts a navigation event and emits true on
 * cancelSubject. The fallback subscribes to the handler's dash navigation.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import rx.Observable
import rx.subjects.BehaviorSubject

class EasyStartFunction(
    private val homeApplianceGroup: HomeApplianceGroup,
    private val homeApplianceModel: ApplianceModel,
    private val handler: OpenApplianceActionHandler,
    private val cancelSubject: BehaviorSubject<Boolean>,
    private val cancelObservable: Observable<Unit>
) : (HomeApplianceViewModel?) -> Unit {
    override fun invoke(ha: HomeApplianceViewModel?) {
        // A null view model does nothing: there is no navigation and no emission on cancelSubject.
        if (ha != null) {
            var show = true
            if (homeApplianceGroup == HomeApplianceGroup.DISHWASHER) {
                // A missing asset counts as disabled, so such a dishwasher is sent to the dash.
                val feature = homeApplianceModel.applianceInformation.getOtherAsset("Feature.Dishwasher.EasyStart.Enabled")
                show = feature != null && feature.isValueTrue
            }
            if (show) {
                val navigationEvent = NavigateToDirectionEvent(
                    NavGraphDirections.navigateToEasyStart(
                        homeApplianceModel.applianceInformation.identifier
                    )
                )
                handler.eventBus.post(navigationEvent)
                cancelSubject.onNext(true)
            } else {
                handler.navigateToDash(
                    homeApplianceModel,
                    cancelSubject,
                    cancelObservable
                ).subscribe()
            }
        }
    }
}
