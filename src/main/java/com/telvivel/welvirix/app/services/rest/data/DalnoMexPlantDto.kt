/*
 * Gson-mapped plant record whose string fields default to empty and whose tray type defaults to
 * POD, with JSON keys given explicitly through SerializedName.
 */
package com.telvivel.welvirix.app.services.rest.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DalnoMexPlantDto(
        @SerializedName("plantId") val plantId: String = "",
        @SerializedName("plantImgUrl") val plantImgUrl: String = "",
        @SerializedName("plantName") val plantName: String = "",
        @SerializedName("growingPeriod") val growingPeriod: String = "",
        @SerializedName("plantType") val plantType: String = "",
        @SerializedName("trayType") val trayType: TrayType = TrayType.POD
) {

    /**
     * Maps the JSON strings "pod" and "microgreen" to these entries.
     */
    @Keep
    enum class TrayType {
        @SerializedName("pod")
        POD,

        @SerializedName("microgreen")
        MICROGREEN
    }


}
