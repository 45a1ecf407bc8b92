package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel
import rx.Observable

/**
 * Exposes the enabled state as an Observable stream plus the items for the settings list.
 */
interface WaterbaseStatusUiModel {
    fun observeEnabled(): Observable<Boolean>
    fun getSettingItems(): SettingsItemsViewViewModel
}
