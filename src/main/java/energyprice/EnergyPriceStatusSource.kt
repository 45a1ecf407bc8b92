package energyprice

import kotlinx.coroutines.flow.Flow

/**
 * Whether the user has switched the energy price information on.
 */
interface EnergyPriceStatusSource {

    /** Emits the stored choice; a choice never made counts as off. */
    fun observeEnergyPriceEnabled(): Flow<Boolean>
}
