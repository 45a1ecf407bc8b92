/*
 * On true, opens the learning dishwasher feedback screen for the appliance identifier by posting a
 * navigation event and emitting true on cancelSubject. On false, it subscribes to the handler's
 * dash navigation instead.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import rx.Observable
import rx.subjects.BehaviorSubject

class LearningDishwasherFeedbackFunction(
    private val homeApplianceModel: ApplianceModel,
    private val handler: OpenApplianceActionHandler,
    private val cancelSubject: BehaviorSubject<Boolean>,
    private val cancelObservable: Observable<Unit>
) : (Boolean) -> Any {
    override fun invoke(b: Boolean): Any {
        // The result is typed Any because the branches yield different values: the navigation
        // branch yields Unit from onNext, and the fallback yields whatever subscribe() returns.
        return if (b) {
            val navigationEvent = NavigateToDirectionEvent(
                NavGraphDirections.navigateToLearningDishwasherFeedback(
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
