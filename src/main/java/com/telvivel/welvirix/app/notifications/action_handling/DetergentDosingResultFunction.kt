/*
 * Handles the result of a detergent-dosing availability check. On true, it builds the web-app URL
 * from the backend base URL and haId, posts a navigation event on the handler's event bus and
 * emits true on cancelSubject. On false or null, it logs the lower-cased appliance type and
 * subscribes at once to the handler's dash navigation.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import app.logging2.loggerOf
import rx.Observable
import rx.subjects.BehaviorSubject

class DetergentDosingResultFunction(
    private val handler: OpenApplianceActionHandler,
    private val haId: String,
    private val cancelSubject: BehaviorSubject<Boolean>,
    private val homeApplianceModel: ApplianceModel,
    private val cancelObservable: Observable<Unit>
) : (Boolean?) -> Unit {
    override fun invoke(b: Boolean?) {
        if (b == true) {
            val url = "${handler.backendService.baseUrl}/detergent-dosing-webapp?haId=$haId"
            val navigationEvent = NavigateToDirectionEvent(
                NavGraphDirections.navigateToDetergentDosing(
                    url,
                    true,
                    true
                )
            )
            handler.eventBus.post(navigationEvent)
            cancelSubject.onNext(true)
        } else {
            loggerOf(handler).info(
                "Could not open Detergent Dosing Webapp for Appliance type {}, navigate to dash screen.",
                homeApplianceModel.applianceInformation.type().lowercase()
            )
            handler.navigateToDash(homeApplianceModel, cancelSubject, cancelObservable).subscribe()
        }
    }
}
