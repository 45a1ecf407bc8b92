package energyprice

/**
 * Stores the user's energy price information switch.
 */
interface EnergyPriceWriter {

    fun setEnabled(value: Boolean)
}
