/*
 * When the flag is true, opens the coffee playlist screen for the appliance identifier, with the
 * second navigation argument set to true, then emits true on cancelSubject.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import rx.subjects.BehaviorSubject

class PlaylistFunction(
    private val homeApplianceModel: ApplianceModel,
    private val handler: OpenApplianceActionHandler,
    private val cancelSubject: BehaviorSubject<Boolean>
) : (Boolean?) -> Unit {
    override fun invoke(b: Boolean?) {
        // False or null does nothing: unlike the other handlers here there is no dash fallback,
        // and cancelSubject receives no value.
        if (b == true) {
            val navigationEvent = NavigateToDirectionEvent(
                NavGraphDirections.navigateToCoffeePlaylist(
                    homeApplianceModel.applianceInformation.identifier,
                    true
                )
            )
            handler.eventBus.post(navigationEvent)
            cancelSubject.onNext(true)
        }
    }
}
