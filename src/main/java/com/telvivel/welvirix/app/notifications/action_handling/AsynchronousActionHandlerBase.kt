package com.telvivel.welvirix.app.notifications.action_handling

import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ShowHintEvent
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintData
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import rx.Observable
import java.util.UUID

/**
 * Base class for action actionHandlers waiting for asynchronous precondition and navigating on success.
 *
 * Handles waiting for precondition and displays a loading overlay.
 */
abstract class AsynchronousActionHandlerBase(private val eventBus: EventBus) : ActionHandler {

	protected val subscriptions = rx.subscriptions.CompositeSubscription()

	/** Builds the overlay's status supplier, which forwards a cancel (true if none is given) to [cancelSubject]. */
	private fun createCancelSource(cancelSubject: rx.subjects.BehaviorSubject<Boolean>): PresenceStateSource {
		// A null cancel value is turned into true, so a status update without a value still counts
		// as finished and closes the overlay.
		val source: PresenceStateSource = ObservableStateSource { cancel: Any? ->
			loggerOf(this).info("Action handler loading screen canceled by user. Navigation will not be done.")
			cancelSubject.onNext(cancel as Boolean? ?: true)

			cancelSubject
		}
		return source
	}

	protected fun createCancelObservable(cancelSubject: rx.subjects.BehaviorSubject<Boolean>): Observable<Unit> {
		val completionWithOverlay = cancelSubject.asObservable().take(1).map(
			{ finished ->
				loggerOf(this).info("Loading for preconditions of action handler finished or canceled. Waiting overlay will be removed: {}", finished)
				// Only true posts the removal event. The false sent by the cancel button does not
				// post it here.
				if (finished) {
					// Null hint data asks for the current overlay to be removed.
					eventBus.post(ShowHintEvent(null))
				}
			}
		)
		return completionWithOverlay
	}

	protected fun navigate(navDirections: NavDirections) {
		loggerOf(this).info("AsynchronousActionHandlerBase called without data.")
		eventBus.post(NavigateToDirectionEvent(navDirections))
	}

	/**
	 * Shows the loading screen to inform the user and to proceed for the required preconditions to be resolved.
	 *  @param cancelSubject receives false when the user aborts the overlay
	 */
	protected fun showLoadingOverlay(imageDrawable: DrawableAppValue?, loadingText: StringAppValue?, timeoutText: StringAppValue?, cancelSubject: rx.subjects.BehaviorSubject<Boolean>) {
		val statusSupplier = createCancelSource(cancelSubject)
		val hintData = ActivityHintData(
			identifier = UUID.randomUUID(),
			imageDrawableAppValue = imageDrawable,
			message = loadingText,
			timeoutMessage = timeoutText,
			buttonMessage = StringAppValueRes(R.string.global_button_cancel),
			command = statusSupplier,
			onDiscarded = { cancelSubject.onNext(false) })

		eventBus.post(ShowHintEvent(hintData))
	}
}
