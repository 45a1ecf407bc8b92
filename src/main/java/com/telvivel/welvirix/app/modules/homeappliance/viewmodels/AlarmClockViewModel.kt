/*
 * Runs a countdown in one-second steps and publishes each state as an immutable trigger event on a
 * BehaviorSubject, which holds the latest remaining seconds, adjustability flag and configuration.
 * startCountdown replaces any running timer and emits at once, then each tick and the finish emit
 * again. setAdjustability re-emits the current remaining time with the new flag.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels

import android.os.CountDownTimer
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import rx.subjects.BehaviorSubject

@RuntimeAnnotation
class AlarmClockViewModel(val configuration: MeatLevelRangeConfig) {

    data class AlarmClockTriggerEvent(val remainingTime: Int, val adjustability: Boolean, val configuration: MeatLevelRangeConfig)

    private var timer: CountDownTimer? = null
    /**
     * Event emitter holding the latest trigger event; starts with no remaining time.
     */
    val events: BehaviorSubject<AlarmClockTriggerEvent> = BehaviorSubject.create(eventFor(0, false))

    private fun eventFor(remainingSeconds: Int, adjustability: Boolean): AlarmClockTriggerEvent {
        return AlarmClockTriggerEvent(remainingTime = remainingSeconds, configuration = configuration, adjustability = adjustability)
    }

    fun startCountdown(seconds: Int) {
        // Cancelling first keeps an earlier timer from pushing stale ticks into the same subject.
        timer?.cancel()
        timer = null
        events.onNext(eventFor(seconds, events.value.adjustability))
        if (seconds > 0) {
            timer = object : CountDownTimer((seconds * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Rounds up, so 4300 ms left is shown as 5 seconds, not 4.
                    val remaining = Math.ceil((millisUntilFinished.toFloat() / 1000).toDouble())
                    events.onNext(eventFor(remaining.toInt(), events.value.adjustability))
                }

                override fun onFinish() {
                    events.onNext(eventFor(0, events.value.adjustability))
                }
            }.start()
        }
    }

    fun setAdjustability(adjustable: Boolean) {
        events.onNext(eventFor(events.value.remainingTime, adjustable))
    }
}
