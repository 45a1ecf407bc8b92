/*
 * Passes each switch value unchanged to EnergyPriceEnabledSource, the type
 * EnergyPriceStatusSourceImpl observes.
 */
package energyprice

import app.energyprice.EnergyPriceEnabledSource

class EnergyPriceWriterImpl(
    private val energyPriceEnabledSource: EnergyPriceEnabledSource
) : EnergyPriceWriter {

    override fun setEnabled(value: Boolean) {
        energyPriceEnabledSource.setEnabled(value)
    }
}
