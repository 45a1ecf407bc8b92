/*
 * Declares a contract for checking whether a setting key is available and for building setting
 * item view models for an appliance id, one at a time or as a list.
 */
package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2

interface WaterbaseSuppliesSettingItemViewModelFactory {
    fun isSettingAvailable(key: String): Boolean
    fun getSettingItemViewModel(haId: String, key: String): SettingItem2?
    fun getSettingItemViewModels(haId: String): List<SettingItem2>?
}
