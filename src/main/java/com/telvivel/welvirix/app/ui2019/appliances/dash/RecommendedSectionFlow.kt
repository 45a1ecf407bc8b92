/*
 * Maps the recommended section's model flow to view items: each collect subscribes to the upstream
 * through a new RecommendedSectionCollector, keeping nulls and emission order.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.adjusted.AdjustedViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.adjusted.AdjustedViewItemModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecommendedSectionFlow(
    private val upstream: Flow<AdjustedViewItemModel?>,
    private val model: AppliancesDashViewModel
) : Flow<AdjustedViewItem?> {
    override suspend fun collect(collector: FlowCollector<AdjustedViewItem?>) {
        // Suspends until the upstream finishes, and exceptions from either side reach the caller.
        upstream.collect(RecommendedSectionCollector(collector, model))
    }
}
