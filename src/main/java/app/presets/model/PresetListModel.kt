/*
 * Immutable model for a preset list, holding an id, a title, its item models and a button model
 * that may be null.
 */
package app.presets.model

import com.telvivel.welvirix.app.hcappliancecontrol.data.ButtonModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlPresetItemModel

data class PresetListModel(
    val id: String,
    val title: String,
    val listItemModels: List<ListControlPresetItemModel>,
    val buttonModel: ButtonModel?,
)
