/*
 * Always navigates after a connection result, to the appliance online shop when connected and to
 * the appliance dash otherwise, both keyed by haId. In both cases the event is posted on the
 * handler's event bus, and cancelSubject then emits true.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import rx.subjects.BehaviorSubject

class OnlineShopConnectionFunction(
    private val haId: String,
    private val handler: OpenApplianceActionHandler,
    private val cancelSubject: BehaviorSubject<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(connected: Boolean) {
        val navigationDirection = if (connected) {
            NavGraphDirections.navigateToApplianceOnlineShop(haId)
        } else {
            NavGraphDirections.navigateToApplianceDash(haId)
        }
        val navigationEvent = NavigateToDirectionEvent(navigationDirection)
        handler.eventBus.post(navigationEvent)
        cancelSubject.onNext(true)
    }
}
