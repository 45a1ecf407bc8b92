/*
 * Offers one debug setting that picks a communication error treatment from "Auto", "Strict" and
 * "Lazy", saved as a list index in KeyValueStore. On construction, the saved index sets
 * selectedValue, which the button observes to show the current choice. A click posts a
 * ShowControlDialogEvent carrying a list dialog. Picking an entry updates the property, saves its
 * index and applies TreatmentSetting.values() at that same index through CommunicationProxy.
 * Labels and enum entries are matched only by position.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.hcpservice.CommunicationProxy
import com.telvivel.welvirix.hcpservice.TreatmentSetting

import reactive.bindings.command.Command
import app.properties.ValueProperty

import org.greenrobot.eventbus.EventBus

import rx.Observable

class SettingsDebugCommunicationErrorViewModel(
        val resourceHelper: ResourceHelper,
        val sectionItemViewModels: List<ValueItemViewModel>,
        val eventBus: EventBus,
        val keyValueStore: KeyValueStore
) : ContentSettingsViewModel {

    /**
     * Position matters here: for example, a saved value of 1 means "Strict" and
     * TreatmentSetting.values()[1].
     */
    private val treatmentValues = listOf("Auto", "Strict", "Lazy")
    private val selectedValue = ValueProperty<String>(treatmentValues[0])

    init {
        // The saved int is used directly as a list index, and it defaults to 0 ("Auto") when
        // nothing is stored. A value outside 0..2 would throw here. Only the displayed selection
        // is restored; CommunicationProxy is not called during construction.
        selectedValue.set(treatmentValues[keyValueStore.getInt(StoreKey.COMMUNICATION_ERROR_TREATMENT.storedKey, 0)])
    }

    override fun getSettingItems(): Observable<List<SettingItem2>> =
        Observable.just(listOf(
                createHeaderViewModel(),
                createErrorTreatmentViewModel()
        ))

    override fun shutdown() = Unit

    private fun createHeaderViewModel() = HeaderItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_communication_error_treatment)),
            Observable.just(null),
            Observable.just(true))

    private fun createErrorTreatmentViewModel() = SimpleButtonItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_communication_error_treatment_level)),
            Observable.just(null),
            Observable.just(null),
            Observable.just(true),
            Observable.just(true),
            observeSelected(),
            Command { _ -> showTreatmentDialog() },
            SettingButtonItemViewModel.ButtonType.ENUM,
            R.id.setting_error_treatment_level,
            null)

    /**
     * Each call gives a new stream over the same property, so the button and the dialog follow one
     * shared value.
     */
    private fun observeSelected() = selectedValue.observe()

    private fun showTreatmentDialog(): Observable<Unit> {
        // The dialog receives the three labels, the identity function as its label mapper, the
        // current selection and onTreatmentSelected as the pick callback.
        ListControlDialogViewModel2<String>(
                resourceHelper,
                eventBus,
                Observable.just(resourceHelper.getString(R.string.settings_debug_communication_error_treatment_level)),
                Observable.just(null),
                ValueProperty(treatmentValues),
                { it },
                observeSelected(),
                { onTreatmentSelected(it) }
        ).also {
            eventBus.post(ShowControlDialogEvent(it))
        }
        // The dialog is shown later by whatever handles the event, so this returns an Observable
        // that completes at once.
        return Observable.empty()
    }

    private fun onTreatmentSelected(treatment: String) {
        selectedValue.set(treatment)
        // The dialog offers only entries from treatmentValues, so the index is 0 to 2; for
        // example, "Lazy" gives 2.
        val treatmentIndex = treatmentValues.indexOf(treatment)
        val expectedSetting = TreatmentSetting.values()[treatmentIndex]
        // Saving the index is what lets the next instance of this view model restore the choice in
        // init.
        keyValueStore.putInt(StoreKey.COMMUNICATION_ERROR_TREATMENT.storedKey, treatmentIndex)
        CommunicationProxy.getInstance().setTreatmentSetting(expectedSetting)
    }
}
