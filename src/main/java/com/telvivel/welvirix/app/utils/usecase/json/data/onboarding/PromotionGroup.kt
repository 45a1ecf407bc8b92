/*
 * Nests Promotion entries under one promotionGroup string, so kotlinx.serialization can encode and
 * decode them together.
 */
package com.telvivel.welvirix.app.utils.usecase.json.data.onboarding

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PromotionGroup(val promotionGroup: String, val promotions: List<Promotion>)
