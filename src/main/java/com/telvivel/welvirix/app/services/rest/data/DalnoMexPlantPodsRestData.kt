/*
 * Holds the pod list that Gson reads from the JSON key named by CAPSULES. @Keep keeps the class
 * from being removed or renamed when the code is shrunk. The companion gathers the key and value
 * strings for this payload and its nested items.
 */
package com.telvivel.welvirix.app.services.rest.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Contains fields of DalnoMexPlantPods object
 */
@Keep
data class DalnoMexPlantPodsRestData(
    @SerializedName(CAPSULES) val pods: List<DalnoMexPlantPodDto> = emptyList(),
) {
    companion object Constants {
        /**
         * The Kotlin property is named pods, but SerializedName ties it to this capsules key.
         */
        const val CAPSULES = "capsules"
        const val POD_ID = "podId"
        const val CAP_ID = "capId"
        const val POD_TYPE = "pod"
        const val TRAY_TYPE = "trayType"
        const val MICROGREEN_TYPE = "microgreen"
        const val TYPE = "type"
        const val PLANT_ID = "plantId"
        const val PLANT_NAME = "plantName"
        const val PLANT_IMG_URL = "plantImgUrl"
        const val IMG_URL = "imgUrl"
        const val DESCRIPTION = "description"
        const val DAYS_UNTIL_HARVEST = "daysUntilHarvest"
        const val PLANT_PHASES = "plantPhases"
        const val PLANT_PHASE_IMAGES = "plantPhaseImages"
        const val STARTING_DAY = "startingDay"
        const val GERMINATION = "germination"
        const val GROWING = "growing"
        const val ADULT = "adult"
        const val LIFESPAN = "lifeSpan"
        const val DAYS_PLANTED = "daysPlanted"
        const val UPCOMING_TIPS = "upcomingTips"
        const val ACTUAL_TIPS = "actualTips"
        const val TIP_ID = "tipId"
        const val TITLE = "title"
        const val TIP_ICON = "tipIcon"
        /**
         * TIP_IMG_URL and IMG_URL hold the same string, but they are separate constants, so
         * editing one leaves the other unchanged.
         */
        const val TIP_IMG_URL = "imgUrl"
        const val FIRE_DAY = "fireDay"
        const val FIRE_END_DAY = "fireEndDay"
    }
}
