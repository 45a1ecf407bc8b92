/*
 * Supplies the handstick vacuum's program hints by reusing the shared hint view model and
 * returning a single stream that carries no hint.
 */
package com.telvivel.welvirix.app.modules.homeappliance.vacuumcleanerhandstick

import com.telvivel.welvirix.app.modules.homeappliance.vacuumcleanerhandstick.viewmodels.VacuumCleanerHandstickViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel
import com.telvivel.welvirix.app.services.hints.Hint
import rx.Observable
import com.telvivel.welvirix.app.utils.ResourceHelper

/**
 * Holds no state of its own; both arguments go straight to the base hint view model.
 */
class VacuumCleanerHandstickProgramHintDataSource(
    resourceHelper: ResourceHelper,
    viewModel: VacuumCleanerHandstickViewModel
) : ProgramHintsViewModel<VacuumCleanerHandstickViewModel>(resourceHelper, viewModel) {
    // A single null emission: this appliance shows no program hint.
    override fun getHintObservables(): List<Observable<Hint>> {
        return listOf(Observable.just(null))
    }
}
