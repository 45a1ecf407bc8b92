/*
 * Sets the energy price enabled flag and observes it as a Flow.
 */
package app.energyprice.preferences

import kotlinx.coroutines.flow.Flow

interface EnergyPriceToggle {
    fun setEnabled(value: Boolean)
    fun observeEnabled(): Flow<Boolean>
}
