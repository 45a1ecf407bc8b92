/*
 * Exposes the stored energy price switch as a non-null flow built on the enabled source, whose
 * emissions can be null.
 */
package energyprice

import app.energyprice.EnergyPriceEnabledSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class EnergyPriceStatusSourceImpl(
    private val energyPriceEnabledSource: EnergyPriceEnabledSource
) : EnergyPriceStatusSource {

    /**
     * Each null emission becomes false; true and false pass through unchanged.
     */
    override fun observeEnergyPriceEnabled(): Flow<Boolean> =
        energyPriceEnabledSource.observeEnabled().map { it ?: false }
}
