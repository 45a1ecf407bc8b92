/*
 * Starts a program with option values read from the appliance. It takes the program's option keys,
 * keeps only those reported as available, and reads each one's current value. The entries that
 * remain after filterNotNullValues are handed to the execute-with-timeout source, whose result is
 * returned.
 */
package com.telvivel.welvirix.domain.appliancecontrol.usecases

import com.telvivel.welvirix.app.utils.filterNotNullValues
import programdata.ExecuteWithOptionsSource
import programdata.ExecuteWithTimeoutSource
import programdata.OptionAvailableSource
import programdata.ProgramOptionListSource
import app.homeappliance.data.ApplianceTypedReader

internal class SelectAndStartProgramUCImpl(
    private val getProgramOptionsKeysUC: ProgramOptionListSource,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val selectProgramUC: ExecuteWithOptionsSource,
    private val startProgramUC: ExecuteWithTimeoutSource,
    private val isProgramOptionWritableUC: OptionAvailableSource
) : SelectAndStartProgramUC {
    override fun selectAndStartProgram(haId: String, selectedProgram: String): Boolean {

        // A null option list returns false without calling execute, while an empty list still
        // calls execute with no options. Example: options A and B are available, A reads 5 and B
        // reads null, so execute receives {A=5}.
        return getProgramOptionsKeysUC.getOptionList(haId, selectedProgram)
            ?.filter { option -> isProgramOptionWritableUC.isOptionAvailable(haId, selectedProgram, option) }
            ?.associateWith { option -> getPropertyValueUC.get(haId, option, Any::class) }
            ?.filterNotNullValues()
            ?.let { options -> startProgramUC.execute(haId, selectedProgram, options) }
            ?: false
    }
}
