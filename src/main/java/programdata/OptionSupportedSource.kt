/*
 * Reports whether a program supports an option, as a one-off Boolean or as a Flow.
 */
package programdata

import kotlinx.coroutines.flow.Flow

interface OptionSupportedSource {
    fun isOptionSupported(haId: String, programKey: String, optionKey: String): Boolean
    fun observeOptionSupported(haId: String, programKey: String, optionKey: String): Flow<Boolean>
}
