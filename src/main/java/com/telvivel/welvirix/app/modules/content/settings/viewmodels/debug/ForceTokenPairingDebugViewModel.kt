/*
 * Provides a debug settings section made of a header and one switch bound to
 * DeveloperSettings.forceTokenPairingProperty. The view model keeps no copy of the flag, so the
 * switch's state lives only in that shared property. Because of that, the state survives the
 * rebuild that each getSettingItems call makes, even though the item instances are new.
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

class ForceTokenPairingDebugViewModel(
    private val resourceHelper: ResourceHelper,
    private val userSettings: DeveloperSettings,
    private val sectionItemViewModels: List<ValueItemViewModel>
) : ContentSettingsViewModel {

    private fun createForceTokenItem(): SwitchItemViewModel {
        // Title and description strings are read from resources once, when the item is built, so
        // they stay fixed for the life of this item.
        return ToggleItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_force_token_pairing_switch_title)),
            Observable.just(null),
            Observable.just(resourceHelper.getString(R.string.settings_debug_force_token_pairing_description)),
            Observable.just(true),
            Observable.just(true),
            userSettings.forceTokenPairingProperty,
            ViewIds.setting_force_token
        )
    }

    private fun createHeader(): SettingItem2 {
        return HeaderItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_force_token_pairing_title)),
            Observable.just(null),
            Observable.just(true)
        )
    }

    override fun getSettingItems(): Observable<List<SettingItem2>> {
        // Emits a single list, with the header first and then the switch, and completes. A caller
        // that wants fresh items must call again.
        return Observable.just(
            listOf(
                createHeader(),
                createForceTokenItem()
            )
        )
    }

    /**
     * Nothing is subscribed or held here, so there is no work to do.
     */
    override fun shutdown() {}
}
