/*
 * Program hint source for the DalnoMex view model that reuses ProgramHintsViewModel and only
 * chooses which hint streams to expose.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dalnomex

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel
import com.telvivel.welvirix.app.services.hints.Hint
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable

class DalnoMexProgramHintDataSource(resourceHelper: ResourceHelper, viewModel: DalnoMexViewModel) : ProgramHintsViewModel<DalnoMexViewModel>(resourceHelper, viewModel){

    /**
     * Puts the active-program hint first, then the action-required hint.
     */
    override fun getHintObservables(): List<Observable<Hint>> {
        return listOf(activeProgram(), actionRequired())
    }
}
