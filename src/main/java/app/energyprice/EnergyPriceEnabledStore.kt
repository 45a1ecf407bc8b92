/*
 * Implements EnergyPriceEnabledSource by passing both observing and setting the flag straight to
 * an EnergyPriceToggle, with no caching or transformation of its own.
 */
package app.energyprice

import app.energyprice.preferences.EnergyPriceToggle
import kotlinx.coroutines.flow.Flow

class EnergyPriceEnabledStore(private val energyPriceLocalSource: EnergyPriceToggle) : EnergyPriceEnabledSource {
    override fun observeEnabled(): Flow<Boolean?> = energyPriceLocalSource.observeEnabled()

    override fun setEnabled(value: Boolean) {
        energyPriceLocalSource.setEnabled(value)
    }
}
