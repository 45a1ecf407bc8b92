/*
 * Drives a favorite-saving dialog that extends the switch dialog with optional color,
 * appliance-slot and shortcut sections. The right button runs handleConfirm and is enabled by the
 * stream from isButtonEnabled, and both read the shared edit-text model and the optional
 * storeOnApplianceVM. On confirm, the name, the switch state and the optional section values go to
 * confirmAction in one call, and then the dialog closes.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.CalmeLioDialogModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteSlotsViewModel
import com.telvivel.welvirix.app.ui2019.widgets.colorselector.ColorSelectorContract
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.widgets.edit_text.EditTextModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import org.greenrobot.eventbus.EventBus
import app.properties.ValueProperty
import app.properties.BaseProperty
import rx.Observable
import rx.functions.Action7

@RuntimeAnnotation
open class FavoriteControlDialogVM(
    resourceHelper: ResourceHelper,
    eventBus: EventBus,
    title: Observable<StringAppValue>,
    description: Observable<StringAppValue>,
    editTextViewModel: EditTextModel?,
    checked: BaseProperty<Boolean>,
    switchLabel: Observable<String>,
    switchDescription: Observable<String>,
    private val confirmAction: Action7<String, Boolean, Boolean?, String?, String?, String?, Boolean?>,
    val colorSelectorVM: ColorSelectorContract? = null,
    val storeOnApplianceVM: FavoriteSlotsViewModel? = null,
    val calmeLioVM: CalmeLioDialogModel? = null
) : SwitchControlDialogViewModel(
    resourceHelper, eventBus, title, description, editTextViewModel, checked, switchLabel, switchDescription,
) {

    override fun getRightAction(): PresenceStateSource =
        ObservableStateSource(this::handleConfirm, isButtonEnabled())

    private fun handleConfirm(o: Any?): Observable<*> {
        // Editable is set before anything else, which switches off the not-editable alternative
        // combined in isButtonEnabled, so from here on only the focused stream feeds that half.
        editTextViewModel.editable.set(true)

        val shouldStoreOnAppliance = storeOnApplianceVM?.switchChecked?.get()

        // With the store switch off, shouldStoreOnAppliance is false and the slot null; without
        // storeOnApplianceVM, both are null.
        val applianceSlot: String? = if (shouldStoreOnAppliance == true) storeOnApplianceVM?.selectedSlot() else null

        val showAsShortcutOnAppliance = calmeLioVM?.switchChecked?.get()

        // The action runs only while the focused property is true. Otherwise nothing is sent, the
        // dialog stays open, and an empty observable is still returned.
        if (true == editTextViewModel.focused.get()) {
            confirmAction.call(
                editTextViewModel.getText().get(),
                checked.get(),
                shouldStoreOnAppliance,
                colorSelectorVM?.getSelectedColor()?.hexColorValue,
                storeOnApplianceVM?.applianceId(),
                applianceSlot,
                showAsShortcutOnAppliance
            )
            close()
        }
        return Observable.empty<Any>()
    }

    private fun isButtonEnabled(): Observable<Boolean> {
        val validationDisabled = editTextViewModel.editable.observe().negate()
        val textIsValid = editTextViewModel.focused.observe()

        val combinedText = ObservableUtils.anyTrue(validationDisabled, textIsValid)
        val optionIsSelected = storeOnApplianceVM?.enabledSubject ?: false.toObservable()
        val applianceSlotIsChosen = storeOnApplianceVM?.visibleSubject ?: false.toObservable()
        val optionIsChosen = storeOnApplianceVM?.getSlotSelectionSubject() ?: false.toObservable()
        // combineLatest emits once all six sources have emitted and maps them by position:
        // enabledSubject to storeOnApplianceFavorite, visibleSubject to storeOnApplianceShortcut,
        // observeTextValid to textIsNotEmpty, and the anyTrue result to nameValid. For example,
        // with the switch on, enabledSubject true and visibleSubject false, a selected slot is
        // also needed. With visibleSubject true, or with no storeOnApplianceVM so the switch is a
        // constant false property, only the two text conditions count.
        return Observable.combineLatest(
            (storeOnApplianceVM?.switchChecked ?: ValueProperty.create(false)).observe(),
            optionIsSelected,
            applianceSlotIsChosen,
            optionIsChosen,
            observeTextValid(),
            combinedText
        ) { switchIsEnabled, storeOnApplianceFavorite, storeOnApplianceShortcut, slotIsSelected, textIsNotEmpty, nameValid ->
            // A slot only has to be chosen when storing on the appliance as a favorite
            if (switchIsEnabled && storeOnApplianceFavorite == true && storeOnApplianceShortcut == false) {
                textIsNotEmpty && nameValid && slotIsSelected
            } else {
                textIsNotEmpty && nameValid
            }
        }
    }
}
