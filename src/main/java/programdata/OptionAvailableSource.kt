/*
 * Reads whether an option of a given program is available, either once or as a Flow.
 */
package programdata

import kotlinx.coroutines.flow.Flow

interface OptionAvailableSource {
    fun isOptionAvailable(haId: String, programKey: String, optionKey: String): Boolean
    fun observeOptionAvailable(haId: String, programKey: String, optionKey: String): Flow<Boolean>
}
