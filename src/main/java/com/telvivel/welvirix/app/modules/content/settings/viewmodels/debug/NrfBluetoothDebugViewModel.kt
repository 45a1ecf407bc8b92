/*
 * Gives a debug section with a header and a switch for useNrfBluetoothLibraryPairingProperty in
 * DeveloperSettings. The switch keeps no value of its own, and all state stays in that property.
 * Both items are rebuilt on every getSettingItems call from strings that ResourceHelper resolves
 * at that time.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.android.release.R.id as ViewIds
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import app.devsettings.DeveloperSettings
import rx.Observable

class NrfBluetoothDebugViewModel(
    private val resourceHelper: ResourceHelper,
    private val userSettings: DeveloperSettings,
    private val sectionItemViewModels: List<ValueItemViewModel>
) : ContentSettingsViewModel {

    private fun createNrfHeader(): SettingItem2 {
        // The title is resolved once per build. The null observable and the true visibility
        // observable are fixed for the header's life.
        return HeaderItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_use_nrf_bluetooth_library_pairing_title)),
            Observable.just(null),
            Observable.just(true)
        )
    }

    private fun createNrfSwitchItem(): SwitchItemViewModel {
        // The description string sits in the fourth argument, and the pairing property carries the
        // switch value, under the view id nrf_bluetooth_library_pairing.
        return ToggleItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_use_nrf_bluetooth_library_pairing_switch_title)),
            Observable.just(null),
            Observable.just(resourceHelper.getString(R.string.settings_debug_use_nrf_bluetooth_library_pairing_description)),
            Observable.just(true),
            Observable.just(true),
            userSettings.useNrfBluetoothLibraryPairingProperty,
            ViewIds.nrf_bluetooth_library_pairing
        )
    }

    override fun getSettingItems(): Observable<List<SettingItem2>> {
        // Fresh header and switch instances each time. Only the DeveloperSettings property is
        // shared between builds.
        return Observable.just(
            listOf(
                createNrfHeader(),
                createNrfSwitchItem()
            )
        )
    }

    /**
     * No subscriptions are held, so shutdown needs no cleanup.
     */
    override fun shutdown() {
    }
}
