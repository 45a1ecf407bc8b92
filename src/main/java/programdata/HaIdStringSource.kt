/*
 * Streams a nullable string keyed by haId alone, with no program key.
 */
package programdata

import kotlinx.coroutines.flow.Flow

interface HaIdStringSource {
    fun observeHaIdString(haId: String): Flow<String?>
}
