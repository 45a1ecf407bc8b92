/*
 * Holds the current downtime messages in a behavior subject and fetches them only while someone
 * observes them. Subscribing to getMessages counts the observer. If the DOWNTIME_INFO toggle is on
 * and no fetch is running, it starts a stream that fetches again on each connected signal or
 * country change; the last observer leaving stops that stream. Each fetched list replaces the
 * subject's value and is tracked as visible. refresh toggles an expanded flag, and the read and
 * dismiss actions each track an event and post the same feedback dialog.
 */
package com.telvivel.welvirix.app.services.downtimeinfo

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.downtimeinfo.data.DowntimeMessage
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.hcpservice.Mockable
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onStart
import connectivity.source.NetworkStatusSource
import org.greenrobot.eventbus.EventBus
import org.jdeferred.DoneCallback
import app.properties.ValueProperty
import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject
import app.toggles.FeatureToggleChecker

@Mockable
class DowntimeInfoManagerImpl(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val isNetworkConnectedUC: NetworkStatusSource,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val downtimeConfigProvider: DowntimeConfigProvider,
    private val downtimeInfoProvider: DowntimeInfoFetcher
) : DowntimeInfoSource {

    /**
     * refresh toggles this flag and hasMessages exposes it. It starts as false.
     */
    private val isExpanded = ValueProperty(false)

    /**
     * Starts with an empty list, so new observers and refresh always find a value. Each completed
     * fetch replaces it.
     */
    private val downtimeMessagesSubject = BehaviorSubject.create<List<DowntimeMessage>>(emptyList())
    // active fetch subscription while the downtime messages are observed

    private var subscription: Subscription? = null
    // number of observers currently subscribed to the downtime messages
    private var subscriberCount = 0
    /**
     * Every subscribe and unsubscribe on this stream runs the matching counter method, which keeps
     * subscriberCount balanced. The subject gives its latest list to each new observer.
     */
    override fun getMessages(): Observable<List<DowntimeMessage>> {
        return downtimeMessagesSubject
            .doOnSubscribe { onSubscribeToDowntimeMessages() }
            .doOnUnsubscribe { onUnsubscribeFromDowntimeMessages() }
    }

    override fun hasMessages(): Observable<Boolean> {
        return isExpanded.observe()
    }

    /**
     * Flips the flag and reports the old state for each message held now: a Collapse event per
     * message if it was expanded, otherwise an Expand event. With an empty list only the flag
     * changes.
     */
    override fun refresh() {
        val expanded = isExpanded.get()
        isExpanded.set(!expanded)
        if (expanded) {
            downtimeMessagesSubject.value.forEach { message ->
                trackEvent("System.Downtime.Collapse", message.id)
            }
        } else {
            downtimeMessagesSubject.value.forEach { message ->
                trackEvent("System.Downtime.Expand", message.id)
            }
        }
    }

    /**
     * Tracks the Boring key for this message and shows the feedback dialog. The message list stays
     * as it is.
     */
    override fun markMessageRead(messageId: String) {
        showFeedbackDialog("System.Downtime.Boring", messageId)
    }

    /**
     * Works like markMessageRead but tracks the Interesting key.
     */
    override fun dismissMessage(messageId: String) {
        showFeedbackDialog("System.Downtime.Interesting", messageId)
    }

    /**
     * Tracks the event first, then posts one alert with a fixed title, text and close button. The
     * dialog text is the same for every message.
     */
    fun showFeedbackDialog(trackingKey: String, messageId: String) {
        trackEvent(trackingKey, messageId)
        eventBus.post(
            ShowAlertDialogEvent(
                CustomAlertDialogData(
                    title = StringAppValueRes(R.string.downtime_feedback_explanation_title),
                    description = StringAppValueRes(R.string.downtime_feedback_explanation_text),
                    primaryButtonName = StringAppValueRes(R.string.downtime_feedback_explanation_button_close)
                )
            )
        )
    }

    /**
     * The count goes up even when the toggle is off, so the matching unsubscribe can decrement it
     * without going negative.
     */
    fun onSubscribeToDowntimeMessages() {
        subscriberCount++
        if (!isFeatureToggleEnabledUC.isEnabled(FeatureToggle.DOWNTIME_INFO)) {
            return
        }
        // Observers share one fetch subscription.
        if (subscription != null) {
            return
        }
        // combineLatest first fires once both inputs have emitted, then again on each later
        // emission of either. The connection flow is seeded with true and filtered to true values,
        // so a fetch starts at once and repeats on each connected signal. Any new country also
        // triggers a fetch. Language and backend indicator are read at that moment.
        subscription = Observable.combineLatest(
            isNetworkConnectedUC.getConnectionFlow().onStart { emit(true) }.filter { it }
                .asObservableWithDefaults(),
            downtimeConfigProvider.observeCountry()
        ) { _, country ->
            val language = downtimeConfigProvider.getCurrentLanguage()
            downtimeInfoProvider.fetch(country, downtimeConfigProvider.getBackendIndicator(), language)
        }.subscribe { fetchInfo ->
            fetchInfo.then(DoneCallback { message ->
                downtimeMessagesSubject.onNext(message)
                // Every completed fetch tracks all its messages as visible, even when the list
                // equals the one before.
                trackVisibleMessages(message)
            })
        }
    }

    fun onUnsubscribeFromDowntimeMessages() {
        subscriberCount--
        if (subscriberCount > 0) {
            return
        }
        subscription?.unsubscribe()
        // Cleared so that the guard in onSubscribeToDowntimeMessages lets the next first
        // subscriber start a new fetch.
        subscription = null
    }

    private fun trackEvent(trackingKey: String, messageId: String) {
        // Every event carries the message id under the messageId key.
        trackAnalyticsActionUC.execute(trackingKey, mapOf("messageId" to messageId))
    }

    private fun trackVisibleMessages(messages: List<DowntimeMessage>) {
        messages.forEach { message -> trackEvent("System.Downtime.Visible", message.id) }
    }
}
