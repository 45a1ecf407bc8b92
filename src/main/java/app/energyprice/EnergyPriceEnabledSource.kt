/*
 * Observes the energy-price enabled flag as a flow, whose values may be null, and writes it.
 */
package app.energyprice

import kotlinx.coroutines.flow.Flow

interface EnergyPriceEnabledSource {

    fun observeEnabled(): Flow<Boolean?>

    fun setEnabled(value: Boolean)
}
