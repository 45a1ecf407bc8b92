/*
 * Gets a nullable ProgramExecution for a haId and program key, either directly or as a Flow of
 * nullable values.
 */
package programdata

import com.telvivel.welvirix.core.homeappliance.api.data.ProgramExecution
import kotlinx.coroutines.flow.Flow

interface ProgramExecutionSource {
    fun getProgramExecution(haId: String, programKey: String): ProgramExecution?
    fun observeProgramExecution(haId: String, programKey: String): Flow<ProgramExecution?>
}
