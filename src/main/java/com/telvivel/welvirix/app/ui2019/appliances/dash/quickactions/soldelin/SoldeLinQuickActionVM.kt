/*
 * Runs a dashboard quick action for coffee makers: a 15-second countdown kept both locally and
 * through a SoldeLinWriter keyed by haId. A click reads the remaining time from the SoldeLinReader
 * and either clears both timers or starts both with 15 seconds. The remainingTime state flow feeds
 * a per-second countdown, shared as remainingTimeState. The indicator, text and colour observables
 * are mapped from that countdown into Rx observables. When the countdown reaches zero it resets
 * both timers itself, and all coroutines run in this object's own scope, which performAction
 * cancels.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.soldelin

import android.view.View
import app.appvalues.toPlainString
import app.homeappliance.HaBooleanSource
import app.obravel.SoldeLinReader
import app.obravel.SoldeLinWriter
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.DashQuickActionItemVM
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import rx.Observable

@Suppress("FunctionName")
class SoldeLinQuickActionVM(
    private val haId: String,
    private val getSoldeLinRemainingTimeUC: SoldeLinReader,
    private val setSoldeLinRemainingTimeUC: SoldeLinWriter,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val trackActionUC: TrackActionUC,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope, DashQuickActionItemVM {

    override val coroutineContext: CoroutineContext = dispatcher + SupervisorJob()

    /**
     * Start value of the local countdown: each new value restarts it through flatMapLatest, and
     * ZERO stops it.
     */
    private val remainingTime = MutableStateFlow(Duration.ZERO)

    // Local countdown, parallel to the remaining time kept by getSoldeLinRemainingTimeUC.
    // It only runs while there is an active subscriber.
    private val remainingTimeState = remainingTime.flatMapLatest {
        if (it > Duration.ZERO) flow {
            // Counts down in whole seconds, so a start value of 15.7s emits 15s, 14s, down to 1s,
            // one second apart. After the last subscriber leaves, upstream is collected again for
            // the next one, so the countdown restarts from the full value held in remainingTime,
            // not from where it stopped.
            var seconds = it.inWholeSeconds
            while (seconds > 0) {
                emit(seconds.toDuration(DurationUnit.SECONDS))
                delay(1000)
                seconds--
            }
            emit(Duration.ZERO)
            // resetTimer sets remainingTime to ZERO, which cancels this inner flow through
            // flatMapLatest. resetTimer does not suspend, so the remote clear after it still runs.
            onTimerFinished()
        } else {
            flowOf(Duration.ZERO)
        }
    }.flowOn(dispatcher).shareIn(this, SharingStarted.WhileSubscribed(), 1)

    init {
        // Seeds the countdown from the remote timer only when at least one whole second remains.
        // For example, 0.8s leaves the local state at ZERO.
        val remainingTime = fetchRemainingTime(haId).inWholeSeconds
        if (remainingTime > 0) {
            this.remainingTime.value = remainingTime.seconds // display the time, if it is already set
        }
    }

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) =
        homeApplianceGroup == HomeApplianceGroup.COFFEE_MAKER

    override val title: Observable<StringAppValue> get() = StringAppValueRes(R.string.coffeemaker_tea_timer_title).toObservable()

    override val actionName get() = "SoldeLin"

    override val identifier get() = "TEA_TIMER_QUICK_ACTION_ID"

    override fun enabled(): Observable<Boolean> = true.toObservable()

    override fun performAction() {
        // Cancelling the SupervisorJob ends every coroutine in this scope, including the shared
        // countdown.
        coroutineContext.cancel() // finish the outgoing coroutine
    }

    override val icon: Observable<DrawableAppValue?> get() =
        DrawableAppValueRes(R.drawable.coffeemaker_soldelin_icon).toObservable()

    /**
     * The choice uses the remote remaining time, not the local countdown. So a remote value above
     * zero makes the click stop the timer even while the local countdown shows zero.
     */
    override val clickAction: (View) -> Unit get() = {
        trackAction(trackActionUC, getApplianceTrackingContextDataUC.getTrackingData(haId))
        if (hasRemainingTime()) {
            resetTimer()
        } else {
            startTimer(15.seconds)
        }
    }

    /**
     * True only while the countdown runs. distinctUntilChanged keeps it from emitting on every
     * one-second tick.
     */
    override val bottomIndicatorVisible: Observable<Boolean> get() =
        remainingTimeState.map { (it > Duration.ZERO) }
            .distinctUntilChanged()
            .asObservableWithDefaults(dispatcher)

    override fun visible(): Observable<Boolean> {
        return observeVisible()
    }

    private fun observeVisible(): Observable<Boolean> {
        // Visibility follows only the connection flag for haId; isVisibleFor separately limits the
        // action to the coffee maker group.
        return isApplianceConnectedUC.observeFlag(haId)
            .distinctUntilChanged()
            .asObservableWithDefaults()
    }

    private fun hasRemainingTime(): Boolean {
        val currentRemainingTime = fetchRemainingTime(haId)
        return currentRemainingTime > Duration.ZERO
    }

    private fun fetchRemainingTime(haId: String): Duration {
        return getSoldeLinRemainingTimeUC.getRemainingTime(haId)
    }

    private fun clearRemoteTimer() {
        setRemoteTimer(Duration.ZERO)
    }

    private fun setRemoteTimer(time: Duration) {
        setSoldeLinRemainingTimeUC.startTimer(haId, time)
    }

    /**
     * startTimer and resetTimer both write the local state first and then the remote timer,
     * differing only in the value.
     */
    private fun startTimer(value: Duration) {
        remainingTime.value = value
        setRemoteTimer(value)
    }

    private fun resetTimer() {
        remainingTime.value = Duration.ZERO
        clearRemoteTimer()
    }

    /**
     * Shows mm:ss while counting and an empty plain string at zero. distinctUntilChanged drops
     * repeated zero values.
     */
    override val stateText: Observable<StringAppValue> get() =
        remainingTimeState.map { StringAppValuePlain(
            (if (it > Duration.ZERO) formatRemaining(it) else ""))
        }
            .distinctUntilChanged()
            .asObservableWithDefaults(dispatcher)

    override val contentColor: Observable<ColorAppValue> get() =
        remainingTimeState.map {
            if (it > Duration.ZERO) ColorAppValueAttr(R.attr.primaryColor)
            else ColorAppValueAttr(R.attr.onSurfaceColor1)
        }
            .distinctUntilChanged()
            .asObservableWithDefaults(dispatcher)

    /**
     * Minutes are not capped at 59, so 75s gives "01:15" and 3725s gives "62:05".
     */
    private fun formatRemaining(duration: Duration): String {
        val minutes = duration.inWholeMinutes
        val seconds = duration.inWholeSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * Called from inside the countdown flow once it has emitted ZERO, so the local and remote
     * timers both end at zero.
     */
    private fun onTimerFinished() {
        resetTimer()
    }
}
