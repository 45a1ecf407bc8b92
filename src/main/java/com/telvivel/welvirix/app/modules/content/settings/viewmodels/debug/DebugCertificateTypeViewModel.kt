/*
 * Builds a debug settings section made of a header and one toggle bound to the developer setting
 * that chooses development certificates. getSettingItems emits one fixed list, header first and
 * then the toggle. Both items are built again on each call and share the sectionItemViewModels
 * list passed in. No state is kept beyond the constructor arguments.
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

class DebugCertificateTypeViewModel(
    private val resourceHelper: ResourceHelper,
    private val userSettings: DeveloperSettings,
    private val sectionItemViewModels: List<ValueItemViewModel>
) : ContentSettingsViewModel {

    private fun createCertificateTypeItem(): SwitchItemViewModel {
        // The toggle is tied to userSettings.useDevCertificatesProperty. Unlike the pinning
        // toggle, it fills the fourth slot with a description string. Title and description are
        // both resolved once, when the item is built.
        return ToggleItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_certificate_type_switch_title)),
            Observable.just(null),
            Observable.just(resourceHelper.getString(R.string.settings_debug_certificate_type_description)),
            Observable.just(true),
            Observable.just(true),
            userSettings.useDevCertificatesProperty,
            ViewIds.setting_certificate_type
        )
    }

    private fun createCertificateTypeHeaderItem(): SettingItem {
        // The header title comes from its own resource and is separate from the switch title.
        return HeaderItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_certificate_type_header_title)),
            Observable.just(null),
            Observable.just(true)
        )
    }

    /**
     * Header before switch, so the section label renders above its control.
     */
    override fun getSettingItems(): Observable<List<SettingItem>> = Observable.just(
                listOf<SettingItem>(
                    createCertificateTypeHeaderItem(),
                    createCertificateTypeItem()
            )
    )

    /**
     * Nothing is subscribed here, so shutdown has nothing to undo.
     */
    override fun shutdown() {
        // no-op
    }

}
