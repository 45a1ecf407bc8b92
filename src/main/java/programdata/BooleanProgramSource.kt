/*
 * Reads a boolean flag per haId and program key, once or as a Flow.
 */
package programdata

import kotlinx.coroutines.flow.Flow

interface BooleanProgramSource {
    fun getProgramFlag(haId: String, programKey: String): Boolean
    fun observeProgramFlag(haId: String, programKey: String): Flow<Boolean>
}
