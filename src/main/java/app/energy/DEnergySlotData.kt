/*
 * Describes one energy time slot: its start, its duration and its optional prices.
 */
package app.energy

import java.util.Date

data class DEnergySlotData(
    val startDate: Date,
    val duration: Long = 0,
    val pricePerKwh: DMoneyData?,
    val relativePriceInRequestedTimeInterval: Float?,
) {
    /**
     * Pairs a price amount with the text of its currency.
     */
    data class DMoneyData(
        val amount: Float,
        val currency: String,
    )
}
