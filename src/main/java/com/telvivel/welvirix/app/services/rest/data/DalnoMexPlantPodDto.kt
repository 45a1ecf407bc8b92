/*
 * Holds a plant pod's JSON payload as read by Gson: IDs, name and image, tray type, day counters,
 * phase lengths, per-day phase images, and current and upcoming tips. Every field has a default,
 * so Kotlin generates a no-argument constructor and keys missing from the JSON keep those
 * defaults.
 */
package com.telvivel.welvirix.app.services.rest.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Int.MIN_VALUE and empty strings or lists mark values the JSON did not supply. Two Kotlin names
 * differ from their JSON keys: plantImageUrl reads "plantImgUrl" and lifespan reads "lifeSpan".
 */
@Keep
data class DalnoMexPlantPodDto(
    @SerializedName("podId")
    val podId: Int = Int.MIN_VALUE,

    @SerializedName("capId")
    val capId: String = "",

    @SerializedName("plantId")
    val plantId: String = "",

    @SerializedName("plantImgUrl")
    val plantImageUrl: String = "",

    @SerializedName("plantName")
    val plantName: String = "",

    @SerializedName("trayType")
    val trayType: TrayType = TrayType.POD,

    @SerializedName("daysPlanted")
    val daysPlanted: Int = Int.MIN_VALUE,

    @SerializedName("daysUntilHarvest")
    val daysUntilHarvest: Int = Int.MIN_VALUE,

    @SerializedName("lifeSpan")
    val lifespan: Int = Int.MIN_VALUE,

    @SerializedName("plantPhases")
    val plantPhases: PlantPhasesDto = PlantPhasesDto(),

    @SerializedName("plantPhaseImages")
    val plantPhaseImages: List<PlantPhaseImageDto> = emptyList(),

    @SerializedName("actualTips")
    val actualTips: List<PlantTipDto> = emptyList(),

    @SerializedName("upcomingTips")
    val upcomingTips: List<PlantTipDto> = emptyList()
) {
    @Keep
    enum class TrayType {
        /**
         * The lowercase JSON value "pod" maps to POD.
         */
        @SerializedName("pod")
        POD,

        @SerializedName("microgreen")
        MICROGREEN,
    }

    /**
     * Day counts per growth phase, each Int.MIN_VALUE when absent.
     */
    @Keep
    data class PlantPhasesDto(
        @SerializedName("germination")
        val germination: Int = Int.MIN_VALUE,

        @SerializedName("growing")
        val growing: Int = Int.MIN_VALUE,

        @SerializedName("adult")
        val adult: Int = Int.MIN_VALUE
    )

    /**
     * fireDay and fireEndDay are day numbers bounding when a tip applies.
     */
    @Keep
    data class PlantTipDto(
        @SerializedName("tipId")
        val tipId: String = "",

        @SerializedName("title")
        val title: String = "",

        @SerializedName("description")
        val description: String = "",

        @SerializedName("fireDay")
        val fireDay: Int = Int.MIN_VALUE,

        @SerializedName("fireEndDay")
        val fireEndDay: Int = Int.MIN_VALUE,

        @SerializedName("tipIcon")
        val tipIcon: String = "",

        @SerializedName("type")
        val type: String = "",

        @SerializedName("imgUrl")
        val imgUrl: String = ""
    )

    /**
     * An image shown from startingDay onward.
     */
    @Keep
    data class PlantPhaseImageDto(
        @SerializedName("startingDay")
        val startingDay: Int = Int.MIN_VALUE,

        @SerializedName("imgUrl")
        val imgUrl: String = ""
    )
}
