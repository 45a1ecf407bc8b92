/*
 * Declares the streams that describe a running guided recipe program and merges them into one
 * GuidedRecipeMonitoringViewItemModel. getStatusModel combines twelve streams in list order, and
 * createStatusModel reads them back by position, so the two must stay aligned. A new model is
 * built whenever any stream emits. Nothing is emitted until each stream has emitted at least once.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import app.hygiene.ui.GuidedRecipeMonitoringViewItemModel
import app.presence.PresenceStateSource
import rx.Observable

interface ProgramStatusSource {
    fun isConnected(): Observable<Boolean>

    fun getProgramKey(): Observable<String>

    fun getBackgroundImageURL(): Observable<String>

    fun getRecipeStepDetails(): Observable<String>

    fun commandButton(): Observable<PresenceStateSource>

    fun getStopCommand(): Observable<PresenceStateSource>

    fun getRecipeRemainingTime(): Observable<String>

    fun getProgramProgress(): Observable<Int>

    fun isProgressVisible(): Observable<Boolean>

    fun isFinished(): Observable<Boolean>

    fun commandButtonTitle(): Observable<String>

    fun isCommandButtonExecutable(): Observable<Boolean>

    fun getStatusModel(): Observable<GuidedRecipeMonitoringViewItemModel> {
        return Observable.combineLatest(
            listOf(
                isConnected(), getBackgroundImageURL(), getProgramKey(), getRecipeStepDetails(),
                getRecipeRemainingTime(), getProgramProgress(), isProgressVisible(), isFinished(),
                commandButtonTitle(), isCommandButtonExecutable(), commandButton(), getStopCommand()
            )
        ) {
            createStatusModel(it as Array<Any?>)
        }
    }

    /**
     * Positions do not always match names: isConnected fills isControlVisible, getProgramKey fills
     * recipeTitle, isFinished fills isCommandButtonVisible, and getStopCommand fills
     * monitoringViewClickCommand. A value of the wrong type at any position makes its cast throw.
     */
    private fun createStatusModel(params: Array<Any?>): GuidedRecipeMonitoringViewItemModel {
        return GuidedRecipeMonitoringViewItemModel(
            isControlVisible = params[0] as Boolean,
            backgroundImageURL = params[1] as String,
            recipeTitle = params[2] as String,
            recipeStepDetails = params[3] as String,
            recipeRemainingTime = params[4] as String,
            programProgress = params[5] as Int,
            isProgressVisible = params[6] as Boolean,
            isCommandButtonVisible = params[7] as Boolean,
            commandButtonTitle = params[8] as String,
            isCommandButtonExecutable = params[9] as Boolean,
            commandButton = params[10] as PresenceStateSource,
            monitoringViewClickCommand = params[11] as PresenceStateSource
        )
    }
}
