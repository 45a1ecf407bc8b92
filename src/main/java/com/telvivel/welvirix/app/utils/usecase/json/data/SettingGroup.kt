/*
 * Serializable group of appliance settings. settingsGroup may be missing from the JSON and then
 * defaults to null, while settings is required.
 */
package com.telvivel.welvirix.app.utils.usecase.json.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SettingGroup(
    val settingsGroup: String? = null,
    val settings: List<HomeApplianceSetting>
)
