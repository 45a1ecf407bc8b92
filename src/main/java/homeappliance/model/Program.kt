/*
 * Describes a program by key, with availability and execution state as current values and as
 * Flows, plus its options.
 */
package homeappliance.model

import com.telvivel.welvirix.core.homeappliance.api.data.ProgramExecution
import kotlinx.coroutines.flow.Flow

interface Program {
    val key: String

    val available: Boolean

    fun observeAvailable(): Flow<Boolean>

    val programExecution: ProgramExecution

    fun observeExecution(): Flow<ProgramExecution>

    val options: Map<String?, Option<*>>
}
