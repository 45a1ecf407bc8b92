/*
 * Contract for producing a tap handler for one recommended item type and appliance, given tracking
 * maps and optional navigation options that default to null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.mappers

import androidx.navigation.NavOptions
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType

interface RecommendedItemsActionMapper {
    fun mapAction(
        type: RecommendedItemType,
        haId: String,
        applianceTrackingContext: Map<String, Any>,
        trackingContext: Map<String, Any>,
        navOptions: NavOptions? = null
    ): () -> Unit
}
