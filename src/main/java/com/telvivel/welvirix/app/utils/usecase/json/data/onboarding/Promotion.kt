/*
 * Holds one promotion as a serializable key plus its list of home appliance type strings.
 */
package com.telvivel.welvirix.app.utils.usecase.json.data.onboarding

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Promotion(val key: String, val homeApplianceTypes: List<String>)
