/*
 * Reads whether a program option is enabled, as a single value or as a Flow.
 */
package programdata

import kotlinx.coroutines.flow.Flow

interface OptionEnabledSource {
    fun isOptionEnabled(haId: String, programKey: String, optionKey: String): Boolean
    fun observeOptionEnabled(haId: String, programKey: String, optionKey: String): Flow<Boolean>
}
