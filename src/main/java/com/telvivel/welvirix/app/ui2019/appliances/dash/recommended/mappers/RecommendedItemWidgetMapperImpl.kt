/*
 * Builds a recommended widget view model from an adjusted item, taking the id from the item's
 * entry and the title, description and background image from its adjustable part as resource
 * references.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.mappers

import adjustment2.AdjustedItem
import com.telvivel.welvirix.app.ui2019.widgets.recommended.RecommendedViewItemModel
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.recommended.RecommendedItem

class RecommendedItemWidgetMapperImpl : RecommendedItemWidgetMapper {

    override fun mapToWidget(
        item: AdjustedItem<RecommendedItem>,
        clickAction: () -> Unit
    ): RecommendedViewItemModel =
        RecommendedViewItemModel(
            id = item.entry.id,
            title = StringAppValueRes.of(item.adjustable.titleResourceId),
            description = StringAppValueRes.of(item.adjustable.descriptionResourceId),
            backgroundImage = DrawableAppValueRes.ofRes(
                item.adjustable.backgroundImageResourceId
            ),
            clickAction = clickAction
        )
}
