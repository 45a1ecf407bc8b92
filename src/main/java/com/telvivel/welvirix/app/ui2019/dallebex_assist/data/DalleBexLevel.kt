/*
 * Holds one selectable temperature level, read through Gson under the @SerializedName keys, with
 * whole degrees stored in both Celsius and Fahrenheit.
 */
package com.telvivel.welvirix.app.ui2019.dallebex_assist.data

import androidx.annotation.Keep
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.google.gson.annotations.SerializedName

@RuntimeAnnotation
@Keep
data class DalleBexLevel(
    @SerializedName(value = "key") val key: String,
    @SerializedName(value = "int_celsius") val celsiusDegrees: Int,
    @SerializedName(value = "int_fahrenheit") val fahrenheitDegrees: Int,
    @SerializedName(value = "fmfKey") val fmfKey: String? = null,
    @SerializedName(value = "preselected") val preselected: Boolean? = null,
    @SerializedName(value = "fda_disclaimer") val fdaDisclaimer: Boolean? = null
) {

    /**
     * Only true shows the disclaimer; null and false both hide it.
     */
    fun isFdaDisclaimerVisible(): Boolean {
        return fdaDisclaimer == true
    }

}
