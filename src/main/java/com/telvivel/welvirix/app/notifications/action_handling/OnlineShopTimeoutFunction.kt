/*
 * Handles errors in the online-shop flow and returns a replacement stream for the failed one. A
 * TimeoutException leads to navigation to the appliance dash, a warning feedback message, a true
 * on cancelSubject and a stream that emits false. Any other error is passed on unchanged.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import rx.Observable
import rx.subjects.BehaviorSubject
import java.util.concurrent.TimeoutException

class OnlineShopTimeoutFunction(
    private val haId: String,
    private val handler: OpenApplianceActionHandler,
    private val cancelSubject: BehaviorSubject<Boolean>
) : (Throwable) -> Observable<out Boolean> {
    override fun invoke(e: Throwable): Observable<out Boolean> {
        // Only timeouts are handled here; subclasses of TimeoutException also match because of the
        // is check.
        return if (e is TimeoutException) {
            handler.eventBus.post(
                NavigateToDirectionEvent(
                    NavGraphDirections.navigateToApplianceDash(
                        haId
                    )
                )
            )
            handler.eventBus.post(
                ShowFeedbackViewEvent(
                    StringAppValueRes(R.string.open_appliance_action_handler_timeout_error),
                    FeedbackType.WARN
                )
            )
            cancelSubject.onNext(true)
            Observable.just(false)
        } else {
            // Returning Observable.error keeps non-timeout failures visible to the downstream
            // subscriber.
            Observable.error(e)
        }
    }
}
