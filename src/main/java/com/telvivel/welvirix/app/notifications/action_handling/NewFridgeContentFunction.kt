/*
 * On true, opens the new refrigeration content screen with the given haId and context detail, then
 * emits true on cancelSubject. On false, it subscribes to the handler's dash navigation.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import rx.Observable
import rx.subjects.BehaviorSubject

class NewFridgeContentFunction(
    private val haId: String,
    private val contextDetail: String,
    private val handler: OpenApplianceActionHandler,
    private val cancelSubject: BehaviorSubject<Boolean>,
    private val homeApplianceModel: ApplianceModel,
    private val cancelObservable: Observable<Unit>
) : (Boolean) -> Any {
    override fun invoke(b: Boolean): Any {
        // Typed Any since the branches differ: Unit comes from the navigation branch, and the
        // subscribe() result comes from the fallback.
        return if (b) {
            val navigationEvent = NavigateToDirectionEvent(
                NavGraphDirections.navigateToRefrigerationContentNew(
                    haId,
                    contextDetail
                )
            )
            handler.eventBus.post(navigationEvent)
            cancelSubject.onNext(true)
        } else {
            handler.navigateToDash(homeApplianceModel, cancelSubject, cancelObservable).subscribe()
        }
    }
}
