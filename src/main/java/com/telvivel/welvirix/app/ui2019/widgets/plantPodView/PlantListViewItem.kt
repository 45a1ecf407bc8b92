/*
 * Holds one plant entry read through Gson. Each SerializedName key matches its property name, so
 * renaming a property in Kotlin leaves the JSON key unchanged.
 */
package com.telvivel.welvirix.app.ui2019.widgets.plantPodView

import com.google.gson.annotations.SerializedName

data class PlantListViewItem(
    @SerializedName(value = "plantId")
    val plantId: String,
    @SerializedName(value = "plantImageUrl")
    val plantImageUrl: String,
    @SerializedName(value = "plantName")
    val plantName: String = "",
    @SerializedName(value = "growingPeriod")
    val growingPeriod: String,
    @SerializedName(value = "plantType")
    val plantType: String,
    @SerializedName(value = "isMicrogreen")
    val isMicrogreen: Boolean = false
) {
    companion object {
        const val TAG = "PlantListViewItem"
    }
}
