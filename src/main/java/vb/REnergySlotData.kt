/*
 * Kotlinx-serializable record of one priced time slot: the start is encoded through
 * DateTimeSerializer, duration falls back to 0 when missing from input, and both price fields may
 * be null.
 */
package vb

import app.energy.model.DateTimeSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.telvivel.welvirix.app.ui2019.widgets.energyprice.sources.remote.model.REnergySlotData")
data class REnergySlotData(
    @Serializable(with = DateTimeSerializer::class)
    val startDateTime: Date,
    val duration: Long = 0,
    val pricePerKwh: RMoneyData?,
    val relativePriceInRequestedTimeInterval: Float?,
) {
    /**
     * Money value pairing a float amount with a currency string.
     */
    @Serializable
    @SerialName("com.telvivel.welvirix.app.ui2019.widgets.energyprice.sources.remote.model.REnergySlotData.RMoneyData")
    data class RMoneyData(
        val amount: Float,
        val currency: String
    )
}
