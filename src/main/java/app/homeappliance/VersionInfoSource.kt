/*
 * Supplies appliance version details, always wrapped in VersionInfoResult, as a snapshot or a
 * flow.
 */
package app.homeappliance

import kotlinx.coroutines.flow.Flow

interface VersionInfoSource {
    fun getVersionInfo(haId: String): VersionInfoResult

    fun observeVersionInfo(haId: String): Flow<VersionInfoResult>

    /**
     * Only Success carries data; Loading and Failure are singletons, so a when over these three
     * cases is exhaustive.
     */
    sealed class VersionInfoResult {
        data class Success(val result: ComVersion) : VersionInfoResult()

        object Loading : VersionInfoResult()

        object Failure : VersionInfoResult()
    }

    /**
     * Every field is nullable, so a Success may still lack any single version string.
     */
    data class ComVersion(
        val haVersion: String?,
        val softwareVersion: String?,
        val hardwareVersion: String?
    )
}
