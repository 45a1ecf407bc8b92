/*
 * Reads a nullable Command by haId and command key, either once or as a Flow.
 */
package app.appliance.control

import homeappliance.model.Command
import kotlinx.coroutines.flow.Flow

interface CommandSource {
    fun readCommand(haId: String, commandKey: String): Command?
    fun observeCommand(haId: String, commandKey: String): Flow<Command?>
}
