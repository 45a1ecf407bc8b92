/*
 * Ignores its Boolean argument and always opens the cleaning robot map for haId. It posts the
 * navigation event on the handler's event bus and then emits true on cancelSubject, so a false
 * value navigates the same way.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import rx.subjects.BehaviorSubject

class OpenApplianceScreenFunction(
    private val haId: String,
    private val handler: OpenApplianceActionHandler,
    private val cancelSubject: BehaviorSubject<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        val navigationEvent = NavigateToDirectionEvent(
            NavGraphDirections.navigateToCleaningRobotMap(haId)
        )
        handler.eventBus.post(navigationEvent)
        cancelSubject.onNext(true)
    }
}
