/*
 * On every selection, first sets the used model to false. Then, only when the chosen key equals
 * the current key, it resets the list model through its optional setDefaultValue callback.
 */
package preset.list

import com.telvivel.welvirix.app.hcappliancecontrol.data.BooleanModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.ListModel

class PresetSelectionHandlerImpl : PresetSelectionHandler {

    override fun onPresetSelected(
        listModel: ListModel,
        currentPresetKey: String,
        presetKey: String,
        usedModel: BooleanModel
    ) {
        usedModel.changeValue.invoke(false)

        // check if the current preset was re-selected
        if (isSameEntry(presetKey, currentPresetKey)) {
            // Does nothing when the model has no setDefaultValue callback.
            listModel.setDefaultValue?.invoke()
        }
    }

    /**
     * Plain, case-sensitive string equality, so "Eco" and "eco" count as different entries.
     */
    private fun isSameEntry(selectedEntry: String, currentEntry: String): Boolean =
        selectedEntry == currentEntry
}
