package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.app.AppNavigationDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import rx.subjects.b_2

/**
 * Handles a confirmation answer. Only an explicit true acts; false and null do nothing.
 */
private class TaskPlanningConfirm(
    private val haId: String,
    private val handler: OpenApplianceActionHandler,
    private val cancelSubject: b_2<Boolean>
) : (Boolean?) -> Unit {
    override fun invoke(confirmed: Boolean?) {
        if (confirmed == true) {
            handler.eventBus.q(
                NavigateToDirectionEvent(
                    AppNavigationDirections.navigateToTaskPlanning(
                        haId
                    )
                )
            )
            // Emitted only after the task-planning navigation event is built and passed on.
            cancelSubject.onNext(true)
        }
    }
}
