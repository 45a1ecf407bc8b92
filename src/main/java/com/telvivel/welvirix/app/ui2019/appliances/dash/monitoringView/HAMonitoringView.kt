/*
 * Declares what a dashboard monitoring view binds to: program timing, progress, operation state,
 * door, alarm and pause flags, program name and hints, each exposed as an rx Observable. The
 * factory in this package returns implementations of this type, so callers never depend on which
 * appliance group's view model they got.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import app.hygiene.ui.MonitoringViewItemModel
import app.presence.PresenceStateSource
import com.telvivel.welvirix.app.services.hints.Hint
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress.HAMonitoringViewState
import rx.Observable

interface HAMonitoringView {
    val durationLeft: Observable<Int>
    val progressSteps: Observable<Int>
    fun getProgressState(): Observable<HAMonitoringViewState>
    val isElapsedTimeVisible: Observable<Boolean>
    val isAlarmActive: Observable<Boolean>
    fun isStartable(): Observable<Boolean>
    val isDoorOpen: Observable<Boolean>
    val isRemainingTimeVisible: Observable<Boolean>
    val remainingTime2: Observable<Int>

    /**
     * Unlike the other members, the two time-text methods take their source streams as arguments,
     * so the caller decides which operation-state, time and auto-counting streams are combined
     * into the resulting Int stream.
     */
    fun getElapsedProgramTimeText(operationStateObservable: Observable<String>, elapsedProgramTimeObservable: Observable<Int>, elapsedProgramTimeAutoCountingObservable: Observable<Boolean>): Observable<Int>
    fun getRemainingProgramTimeText(operationStateObservable: Observable<String>, remainingProgramTimeObservable: Observable<Int>, remainingProgramTimeAutoCountingObservable: Observable<Boolean>): Observable<Int>

    val operationState2: Observable<String>

    val commandButtonEnabled: Observable<Boolean>

    val elapsedProgramTime: Observable<Int>

    fun getProgress(): Observable<Int>
    val isPaused: Observable<Boolean>

    val isProgramRunning: Observable<Boolean>

    fun getProgramStatusInfo(): Observable<MonitoringViewItemModel>
    val programName: Observable<String>
    /**
     * This is the only member whose type is not an Observable.
     */
    val applianceModel: PresenceStateSource
    val hints: Observable<List<Hint>>
}
