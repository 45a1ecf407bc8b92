/*
 * Chooses the navigation for a visibility value. When the value is visible and a view model was
 * supplied, it opens the fridge content screen for the appliance identifier and emits true on
 * cancelSubject. When the value is not visible, it subscribes to the handler's dash navigation.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import rx.Observable
import rx.subjects.BehaviorSubject

class OldFridgeContentVisibleFunction(
    private val model: HomeApplianceViewModel?,
    private val homeApplianceModel: ApplianceModel,
    private val handler: OpenApplianceActionHandler,
    private val cancelSubject: BehaviorSubject<Boolean>,
    private val cancelObservable: Observable<Unit>
) : (Boolean) -> Any {
    override fun invoke(b: Boolean): Any {
        return if (b) {
            if (model != null) {
                val navigationEvent = NavigateToDirectionEvent(
                    NavGraphDirections.navigateToFridgeContent(
                        homeApplianceModel.applianceInformation.identifier
                    )
                )
                handler.eventBus.post(navigationEvent)
                cancelSubject.onNext(true)
            } else {
                // Visible with a null view model posts nothing and sends no value to
                // cancelSubject; an Observable of null is returned as the mapped value and is
                // never subscribed here.
                Observable.just(null)
            }
        } else {
            handler.navigateToDash(
                homeApplianceModel,
                cancelSubject,
                cancelObservable
            ).subscribe()
        }
    }
}
