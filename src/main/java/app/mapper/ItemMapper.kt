@file:JvmName("ItemMapper")

package app.mapper

import app.tips.DDalnoMexPlantTip
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.TipItemModel

/**
 * Mapper for DDalnoMexPlantTip to TipItemModel
 */
fun DDalnoMexPlantTip.toListItem(clickAction: () -> Unit): TipItemModel {
    // The title doubles as the accessibility description, and every mapped item is enabled;
    // clickAction runs when it is tapped.
    return TipItemModel(
        itemId = this.tipId,
        title = this.title,
        description = this.description,
        accessibilityDescription = this.title,
        clickAction = clickAction,
        image = this.uri,
        enabled = true
    )
}
