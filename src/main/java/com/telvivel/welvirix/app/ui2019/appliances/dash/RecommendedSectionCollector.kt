/*
 * Adapts a downstream collector of adjusted view items so that it accepts adjusted view item
 * models, converting each emitted model with the view model's event bus.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.adjusted.AdjustedViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.adjusted.AdjustedViewItemModel
import kotlinx.coroutines.flow.FlowCollector

internal class RecommendedSectionCollector(
    private val collector: FlowCollector<AdjustedViewItem?>,
    private val model: AppliancesDashViewModel
) : FlowCollector<AdjustedViewItemModel?>{
    override suspend fun emit(value: AdjustedViewItemModel?) {
        // Null models pass through as null, and each non-null model gets a fresh AdjustedViewItem.
        collector.emit(value?.let { AdjustedViewItem(it, model.eventBus) })
    }
}
