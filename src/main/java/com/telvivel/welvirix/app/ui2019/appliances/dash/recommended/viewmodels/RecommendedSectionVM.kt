/*
 * Declares a single operation: a flow of the recommended section's widget model, or null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.viewmodels

import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.adjusted.AdjustedViewItemModel
import kotlinx.coroutines.flow.Flow

interface RecommendedSectionVM {
    fun recommendedItemModel(): Flow<AdjustedViewItemModel?>
}
