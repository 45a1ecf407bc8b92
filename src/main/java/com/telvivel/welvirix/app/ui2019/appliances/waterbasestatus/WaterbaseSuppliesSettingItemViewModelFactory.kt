package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItemViewModel

interface WaterbaseSuppliesSettingItemViewModelFactory {
    fun isSettingAvailable(key: String): Boolean
    /**
     * The result is nullable, so callers must handle null instead of assuming every key gives a
     * view model.
     */
    fun getSettingItemViewModel(haId: String, key: String): SettingItemViewModel?
    fun getSettingItemViewModels(haId: String): List<SettingItemViewModel>?
}
