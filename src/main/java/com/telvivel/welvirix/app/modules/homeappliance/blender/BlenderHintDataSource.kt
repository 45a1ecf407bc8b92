/*
 * Supplies a blender's program hints by reusing three hint streams from ProgramHintsViewModel, for
 * active, paused and action-required programs, with nothing blender-specific added.
 */
package com.telvivel.welvirix.app.modules.homeappliance.blender

import com.telvivel.welvirix.app.modules.homeappliance.blender.viewmodels.BlenderViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel
import com.telvivel.welvirix.app.services.hints.Hint
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable

class BlenderHintDataSource(resourceHelper: ResourceHelper, viewModel: BlenderViewModel) :
        ProgramHintsViewModel<BlenderViewModel>(resourceHelper, viewModel) {
    override fun getHintObservables(): List<Observable<Hint?>> = listOf(
            activeProgram(),
            programPaused(),
            actionRequired()
    )
}
