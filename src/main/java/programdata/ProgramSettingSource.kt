/*
 * Gets a nullable Program for a haId and program key, either directly or as a Flow.
 */
package programdata

import homeappliance.model.Program
import kotlinx.coroutines.flow.Flow

interface ProgramSettingSource {
    fun getProgramSetting(haId: String, programKey: String): Program?
    fun observeProgramSetting(haId: String, programKey: String): Flow<Program?>
}
