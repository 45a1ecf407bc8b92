/*
 * Flag per appliance wrapped in Result, so failures arrive as values, and a successful value may
 * still be null.
 */
package app.homeappliance

import kotlinx.coroutines.flow.Flow

interface HaFlagResultSource {
    fun fetchFlag(haId: String): Result<Boolean?>

    fun observeFlagResult(haId: String): Flow<Result<Boolean?>>
}
