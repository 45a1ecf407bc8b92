package mapping

import app.energy.DEnergySlotData
import vb.REnergySlotData

/**
 * The price slots as the server sends them, turned into the price widget's slots: order and size
 * are kept, and a missing price stays null.
 */
fun List<REnergySlotData>.toTileList(): List<DEnergySlotData> =
    this.map { slot ->
        DEnergySlotData(
            startDate = slot.startDateTime,
            duration = slot.duration,
            pricePerKwh = slot.pricePerKwh?.let { DEnergySlotData.DMoneyData(it.amount, it.currency) },
            relativePriceInRequestedTimeInterval = slot.relativePriceInRequestedTimeInterval,
        )
    }
