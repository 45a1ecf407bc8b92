/*
 * Confirmation callback for appliance media. On a yes it posts navigation to the media screen and
 * pushes true to the cancel subject. Any other answer falls back to the handler's dashboard flow.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import rx.Observable
import rx.subjects.BehaviorSubject

class VitoVideosConfirm(
    private val homeApplianceModel: ApplianceModel,
    private val handler: OpenApplianceActionHandler,
    private val cancelSubject: BehaviorSubject<Boolean>,
    private val cancelObservable: Observable<Unit>
) : (Boolean?) -> Any {
    override fun invoke(confirmed: Boolean?): Any {
        // Only an explicit true opens media; false and null both take the dashboard path.
        return if (confirmed == true) {
            handler.eventBus.post(
                NavigateToDirectionEvent(
                    NavGraphDirections.navigateToApplianceMedia(
                        homeApplianceModel.applianceInformation.identifier
                    )
                )
            )
            cancelSubject.onNext(true)
        } else {
            // The dashboard observable is subscribed here, so it runs even though the caller only
            // gets the Subscription back.
            handler.navigateToDash(homeApplianceModel, cancelSubject, cancelObservable).subscribe()
        }
    }
}
