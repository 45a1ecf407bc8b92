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
        return ToggleItemViewModel(
            dataContext = sectionItemViewModels,
            titleObservable = Observable.just(resourceHelper.getStringById(R.string.settings_debug_force_token_pairing_switch_title)),
            iconIdObservable = Observable.just(null),
            summaryObservable = Observable.just(resourceHelper.getStringById(R.string.settings_debug_force_token_pairing_description)),
            visibleObservable = Observable.just(true),
            enabledObservable = Observable.just(true),
            settingProperty = userSettings.forceTokenPairingProperty,
            uiTestViewId = ViewIds.setting_force_token
        )
    }

    private fun createHeader(): SettingItem2 {
        return HeaderItemViewModel(
            dataContext = sectionItemViewModels,
            titleObservable = Observable.just(resourceHelper.getStringById(R.string.settings_debug_force_token_pairing_title)),
            iconIdObservable = Observable.just(null),
            visibleObservable = Observable.just(true)
        )
    }

    override fun getSettingItems(): Observable<List<SettingItem2>> {
        return Observable.just(
            listOf(
                createHeader(),
                createForceTokenItem()
            )
        )
    }

    override fun shutdown() {}
}
