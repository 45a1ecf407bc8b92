@file:JvmName("ItemMapper")

package app.mapper

import app.tips.DDalnoMexPlantTip
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.TipItemModel

/**
 * Mapper for DDalnoMexPlantTip to TipItemModel
 */
fun DDalnoMexPlantTip.toListItem(clickAction: () -> Unit): TipItemModel {
    // The title doubles as the accessibility description, and every mapped item starts unselected;
    // clickAction runs when it is selected.
    return TipItemModel(
        id = this.tipIdValue,
        title = this.titleValue,
        subtitle = this.descriptionValue,
        contentDescription = this.titleValue,
        onSelected = clickAction,
        imageUrl = this.uriValue,
        isSelected = false
    )
}
