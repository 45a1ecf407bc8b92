/*
 * Reads whether an option of a program is active, once or as a Flow.
 */
package programdata

import kotlinx.coroutines.flow.Flow

interface OptionActiveSource {
    fun isOptionActive(haId: String, programKey: String, optionKey: String): Boolean
    fun observeOptionActive(haId: String, programKey: String, optionKey: String): Flow<Boolean>
}
