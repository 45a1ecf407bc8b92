/*
 * Shows a debug section with a header and a single switch whose value is held only in
 * DeveloperSettings.bluetoothValidationDisabledProperty. Its strings come from ResourceHelper.
 * Each getSettingItems call wraps new header and switch instances around that same shared
 * property, so the switch state survives a rebuild.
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

class NoBluetoothValidationDebugViewModel(
    private val resourceHelper: ResourceHelper,
    private val userSettings: DeveloperSettings,
    private val sectionItemViewModels: List<ValueItemViewModel>
) : ContentSettingsViewModel {

    private fun createHeader(): SettingItem2 {
        // The header text is resolved once per build and wrapped in a one-shot observable.
        return HeaderItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_no_bluetooth_validation_header_title)),
            Observable.just(null),
            Observable.just(true)
        )
    }

    private fun createSwitchItem(): SwitchItemViewModel {
        // The DeveloperSettings property is passed as it is, so every switch built by this view
        // model reads the one shared value.
        return ToggleItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_no_bluetooth_validation_switch_title)),
            Observable.just(null),
            Observable.just(resourceHelper.getString(R.string.settings_debug_no_bluetooth_validation_description)),
            Observable.just(true),
            Observable.just(true),
            userSettings.bluetoothValidationDisabledProperty,
            ViewIds.setting_option_validation
        )
    }

    override fun getSettingItems(): Observable<List<SettingItem2>> {
        // Emits the header followed by the switch, once, then completes.
        return Observable.just(
            listOf(
                createHeader(),
                createSwitchItem()
            )
        )
    }

    /**
     * No subscriptions or resources are taken by this view model, so there is nothing to dispose.
     */
    override fun shutdown() {

    }
}
