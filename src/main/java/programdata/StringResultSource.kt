/*
 * Gives a string per haId wrapped in Result, so failures arrive as values, once or as a Flow.
 */
package programdata

import kotlinx.coroutines.flow.Flow

interface StringResultSource {
    fun observeStringResult(haId: String): Flow<Result<String>>
    fun getStringValue(haId: String): Result<String>
}
