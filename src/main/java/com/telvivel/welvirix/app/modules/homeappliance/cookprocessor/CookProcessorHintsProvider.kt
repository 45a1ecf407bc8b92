/*
 * Supplies the cook processor's program hints by combining three inherited hint streams: an active
 * program, a paused program and a required user action.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cookprocessor

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel
import com.telvivel.welvirix.app.services.hints.Hint
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable

class CookProcessorHintsProvider(
        resourceHelper: ResourceHelper,
        viewModel: CookProcessorViewModel
) : ProgramHintsViewModel<CookProcessorViewModel>(resourceHelper, viewModel) {

    override fun getHintObservables(): List<Observable<Hint>> {
        return listOf(activeProgram(), programPaused(), actionRequired())
    }
}
