package com.telvivel.welvirix.app.services.rest.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Contains fields of Plants object
 */
@Keep
data class DalnoMexPlantsRestData(
    @SerializedName(PLANTS) val plantsList: List<DalnoMexPlantDto> = emptyList(),
) {
    /**
     * Several values repeat those in DalnoMexPlantPodsRestData, such as PLANT_ID and POD_TYPE.
     * They are separate constants, so an edit here does not carry over.
     */
    companion object Constants {
        const val PLANTS = "plants"
        const val PLANT_ID = "plantId"
        const val PLANT_NAME = "plantName"
        const val PLANT_IMG_URL = "plantImgUrl"
        const val GROWING_PERIOD = "growingPeriod"
        const val PLANT_TYPE = "plantType"
        const val POD_TYPE = "pod"
        const val TRAY_TYPE = "trayType"
        const val MICROGREEN_TYPE = "microgreen"
    }
}
