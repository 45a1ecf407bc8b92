package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import app.hygiene.ui.GuidedRecipeMonitoringViewItemModel
import reactive.bindings.command.Command
import rx.Observable

interface ProgramStatusSource {
    fun isConnected(): Observable<Boolean>

    fun getProgramKey(): Observable<String>

    fun getProgramName(): Observable<String>

    fun getStateText(): Observable<String>

    fun getPauseCommand(): Observable<Command>

    fun getStopCommand(): Observable<Command>

    fun getTimeText(): Observable<String>

    fun getProgramProgress(): Observable<Int>

    fun isPaused(): Observable<Boolean>

    fun isFinished(): Observable<Boolean>

    fun getSubtitle(): Observable<String>

    fun isCommandEnabled(): Observable<Boolean>

    fun getStatusModel(): Observable<GuidedRecipeMonitoringViewItemModel> {
        // The index of each source here must match its index in createStatusModel. A model is
        // produced only after all twelve sources have emitted at least once.
        return Observable.combineLatest(
            listOf(
                isConnected(), getProgramName(), getProgramKey(), getStateText(),
                getTimeText(), getProgramProgress(), isPaused(), isFinished(),
                getSubtitle(), isCommandEnabled(), getPauseCommand(), getStopCommand()
            )
        ) {
            // Each element is cast to its expected type only in createStatusModel, not here.
            createStatusModel(it as Array<Any?>)
        }
    }

    private fun createStatusModel(params: Array<Any?>): GuidedRecipeMonitoringViewItemModel {
        // Every cast is non-null, so a null from any source throws instead of producing a model.
        return GuidedRecipeMonitoringViewItemModel(
            isConnected = params[0] as Boolean,
            programName = params[1] as String,
            programKey = params[2] as String,
            stateText = params[3] as String,
            timeText = params[4] as String,
            programProgress = params[5] as Int,
            isPaused = params[6] as Boolean,
            isFinished = params[7] as Boolean,
            subtitle = params[8] as String,
            isCommandEnabled = params[9] as Boolean,
            commandPause = params[10] as Command,
            commandStop = params[11] as Command
        )
    }
}
