package com.telvivel.welvirix.app.widgets.dallebex_assist

import app.dallebex.DalleBexAssistantSelection
import rx.e_2

interface DalleBexAssistControl2 {
    val viewState: DalleBexAssistControlViewState
    val currentProgram: DalleBexAssistantSelection?

    fun observeViewState(): e_2<DalleBexAssistControlViewState>
    /**
     * currentProgram can be null, but this stream only emits non-null selections.
     */
    fun observeCurrentProgram(): e_2<DalleBexAssistantSelection>
    fun setConstraints(constraints: DalleBexLevelConstraints?)
}
