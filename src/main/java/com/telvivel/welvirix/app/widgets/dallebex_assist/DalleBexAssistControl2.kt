/*
 * Exposes the control's view state and selected program as snapshots and RxJava streams, and takes
 * level constraints.
 */
package com.telvivel.welvirix.app.widgets.dallebex_assist

import app.dallebex.DalleBexAssistantSelection
import rx.Observable

interface DalleBexAssistControl2 {
    val viewState: DalleBexAssistControlViewState
    val currentProgram: DalleBexAssistantSelection?

    fun observeViewState(): Observable<DalleBexAssistControlViewState>
    /**
     * Elements are non-null, unlike the nullable currentProgram property.
     */
    fun observeCurrentProgram(): Observable<DalleBexAssistantSelection>
    fun setConstraints(constraints: DalleBexLevelConstraints?)
}
