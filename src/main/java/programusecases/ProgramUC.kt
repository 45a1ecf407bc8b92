package programusecases

import homeappliance.model.Program
import kotlinx.coroutines.flow.Flow

/**
 * A program of an appliance by its key; null while the appliance or the program is unknown.
 */
interface ProgramUC {
    fun executeRx(haId: String, programKey: String): Flow<Program?>

    fun getProgram(haId: String, programKey: String): Program?

    /** The same as [executeRx]. */
    fun observeProgram(haId: String, programKey: String): Flow<Program?> = executeRx(haId, programKey)
}
