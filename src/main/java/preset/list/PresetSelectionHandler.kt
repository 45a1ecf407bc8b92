/*
 * Reacts to a preset being chosen, given the list model, the current and chosen preset keys, and a
 * boolean model.
 */
package preset.list

import com.telvivel.welvirix.app.hcappliancecontrol.data.BooleanModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.ListModel

interface PresetSelectionHandler {
    fun onPresetSelected(
        model: ListModel,
        currentPresetKey: String,
        presetKey: String,
        usedModel: BooleanModel
    )
}
