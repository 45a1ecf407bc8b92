/*
 * Immutable description of one plant pod slot for display: which plant and cap occupy it, its
 * image, name and selection, plus optional growing progress split into three phases with images
 * keyed by start day, and tips.
 */
package com.telvivel.welvirix.app.ui2019.widgets.plantPodView

import android.net.Uri
import app.tips.DalnoMexPlantTip

data class PlantPodViewItem(
    val podId: Int,
    val plantId: String = "",
    val capId: String = "",
    val plantImageUri: Uri? = null,
    val plantName: String = "",
    val isMicrogreen: Boolean = false,
    val isSelected: Boolean = false,
    val plantGrowingDetails: PlantGrowingDetails? = null,
    val actualTips: List<DalnoMexPlantTip>? = emptyList(),
) {

    /**
     * Only plantId, plantName and plantImageUri decide emptiness; podId and capId are ignored.
     */
    fun isEmptyItem(): Boolean {
        return plantId.isEmpty() && plantName.isEmpty() && plantImageUri == null
    }

    data class PlantGrowingDetails(
        val daysPlanted: Int,

        val daysUntilHarvest: Int,

        val lifeSpan: Int,

        val plantPhases: PlantPhases? = null,

        val plantPhasesImages: List<PlantPhaseImage> = emptyList()
    )

    data class PlantPhases(
        val germination: PlantPhaseDetails,
        val growing: PlantPhaseDetails,
        val adult: PlantPhaseDetails
    )

    data class PlantPhaseDetails(
        /** Day when this plant phase starts */
        val startDay: Int,
        /** How many days this phase lasts */
        val numberOfDays: Int,
    ) {
        /** The day the phase ends */
        val endDay: Int
            get() = startDay + numberOfDays - 1

        /**
         * Inclusive range: startDay 3 with numberOfDays 5 gives endDay 7 and 3..7, while
         * numberOfDays 0 gives an empty range.
         */
        val dayRange: IntRange
            get() = startDay..endDay
    }

    data class PlantPhaseImage(val startDay: Int, val uri: Uri)

    companion object {
        const val TAG = "PlantPodViewItem"
    }
}
