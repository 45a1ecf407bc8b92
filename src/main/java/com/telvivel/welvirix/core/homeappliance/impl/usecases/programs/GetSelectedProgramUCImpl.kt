/*
 * Streams the key of the program currently selected on an appliance, read as a typed Program from
 * the selected-program property; a null value gives a null key.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import homeappliance.model.Program
import app.homeappliance.data.ApplianceTypedReader
import programdata.HaIdStringSource

internal class GetSelectedProgramUCImpl(
    private val getPropertyValueUC: ApplianceTypedReader,
) : HaIdStringSource {
    override fun observeHaIdString(haId: String): Flow<String?> =
        getPropertyValueUC
            .observeFlow(haId, "BSH.Common.Root.SelectedProgram", Program::class)
            .map { it?.key }
}
