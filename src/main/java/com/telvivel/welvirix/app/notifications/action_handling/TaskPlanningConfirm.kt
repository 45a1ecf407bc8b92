/*
 * Confirmation callback that, on a yes, posts navigation to task planning for the given appliance
 * ID and then pushes true to the cancel subject.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import rx.subjects.BehaviorSubject

class TaskPlanningConfirm(
    private val haId: String,
    private val handler: OpenApplianceActionHandler,
    private val cancelSubject: BehaviorSubject<Boolean>
) : (Boolean?) -> Unit {
    override fun invoke(confirmed: Boolean?) {
        // Both false and null count as declined, and nothing happens then.
        if (confirmed == true) {
            handler.eventBus.post(
                NavigateToDirectionEvent(
                    NavGraphDirections.navigateToTaskPlanning(
                        haId
                    )
                )
            )
            cancelSubject.onNext(true)
        }
    }
}
