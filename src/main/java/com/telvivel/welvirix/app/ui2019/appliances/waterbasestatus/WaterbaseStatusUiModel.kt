package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel
import rx.e_2

/**
 * Exposes the enabled state as an e_2 stream plus the items for the settings list.
 */
interface WaterbaseStatusUiModel {
    fun observeEnabled(): e_2<Boolean>
    fun getSettingItems(): SettingsItemsViewViewModel
}
