/*
 * Reads an option flag keyed by haId and option key, with no program key.
 */
package programdata

import kotlinx.coroutines.flow.Flow

interface OptionFlagSource {
    fun isOptionFlag(haId: String, optionKey: String): Boolean
    fun observeOptionFlag(haId: String, optionKey: String): Flow<Boolean>
}
