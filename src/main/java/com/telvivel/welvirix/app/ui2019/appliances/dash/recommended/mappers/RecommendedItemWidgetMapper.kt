/*
 * Contract for turning an adjusted recommended item plus a click callback into the view model a
 * recommended widget displays.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.mappers

import adjustment2.AdjustedItem
import com.telvivel.welvirix.app.ui2019.widgets.recommended.RecommendedViewItemModel
import app.recommended.RecommendedItem

interface RecommendedItemWidgetMapper {
    fun mapToWidget(
        item: AdjustedItem<RecommendedItem>,
        clickAction: () -> Unit
    ): RecommendedViewItemModel
}
