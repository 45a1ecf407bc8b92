/*
 * Serializable entry that pairs a key with appliance type names. @Keep stops code shrinking from
 * stripping or renaming the class.
 */
package com.telvivel.welvirix.app.utils.usecase.json.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class HomeApplianceSetting(
    val key: String,
    val homeApplianceTypes: List<String>
)
