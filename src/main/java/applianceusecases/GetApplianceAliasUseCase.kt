package applianceusecases

import kotlinx.coroutines.flow.Flow

/**
 * The name the user gave an appliance (its alias), now and as it changes.
 */
interface GetApplianceAliasUseCase {
    fun getApplianceName(homeApplianceId: String): String

    fun observeApplianceName(homeApplianceId: String): Flow<String>
}
