/*
 * Builds a debug settings section made of a header and one toggle that is bound to the developer
 * setting for disabling certificate pinning. getSettingItems emits one fixed list, header first
 * and then the toggle. Both items are created again on every call and share the
 * sectionItemViewModels list passed in. The class keeps no state beyond its constructor arguments.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug

import app.devsettings.DeveloperSettings
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.android.release.R.id as ViewIds
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import rx.Observable

class DebugCertificatePinningViewModel(
    private val resourceHelper: ResourceHelper,
    private val userSettings: DeveloperSettings,
    private val sectionItemViewModels: List<ValueItemViewModel>
) : ContentSettingsViewModel {

    private fun createDisableCertificatePinningItem(): SwitchItemViewModel {
        // The toggle reads and writes userSettings.certificatePinningDisabledProperty. The label
        // is resolved once, when the item is built. The two null slots stay empty and the two true
        // flags are constants.
        return ToggleItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_disable_certificate_pinning_label)),
            Observable.just(null),
            Observable.just(null),
            Observable.just(true),
            Observable.just(true),
            userSettings.certificatePinningDisabledProperty,
            ViewIds.setting_debug_disable_certificate_pinning
        )
    }

    private fun createCertificatePinningHeaderItem(): SettingItem {
        // The header gets the section label and an empty second slot.
        return HeaderItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_certificate_pinning_label)),
            Observable.just(null),
            Observable.just(true)
        )
    }

    /**
     * Each subscription replays the same list, but a new call to this method builds new item
     * instances.
     */
    override fun getSettingItems(): Observable<List<SettingItem>> = Observable.just(
        listOf<SettingItem>(
            createCertificatePinningHeaderItem(),
            createDisableCertificatePinningItem()
        )
    )

    /**
     * The class opens no subscriptions of its own, so there is nothing to release.
     */
    override fun shutdown() {
        // no-op
    }
}
