/*
 * Serializable wrapper holding the list of energy slots, each decoded as REnergySlotData.
 */
package vb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.telvivel.welvirix.app.ui2019.widgets.energyprice.sources.remote.model.REnergySlots")
data class REnergySlots(
    val slots: List<REnergySlotData>
)
