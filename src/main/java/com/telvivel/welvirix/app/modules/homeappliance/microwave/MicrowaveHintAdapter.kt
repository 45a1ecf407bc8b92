/*
 * Supplies microwave hints by reusing two hint streams inherited from ProgramHintsViewModel, with
 * no microwave-specific hint logic of its own.
 */
package com.telvivel.welvirix.app.modules.homeappliance.microwave

import com.telvivel.welvirix.app.modules.homeappliance.microwave.viewmodels.MicrowaveViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel
import com.telvivel.welvirix.app.services.hints.Hint
import com.telvivel.welvirix.app.utils.ResourceHelper

import rx.Observable

class MicrowaveHintAdapter(resourceHelper: ResourceHelper, viewModel: MicrowaveViewModel) :
    ProgramHintsViewModel<MicrowaveViewModel>(resourceHelper, viewModel) {
    /**
     * Rebuilt on each call, with the active-program hint first and the action-required hint
     * second.
     */
    override fun getHintObservables(): List<Observable<Hint>> {
        return listOf(activeProgram(), actionRequired())
    }
}
