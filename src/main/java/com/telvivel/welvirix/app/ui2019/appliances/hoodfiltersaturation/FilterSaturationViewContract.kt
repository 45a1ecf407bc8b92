package com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation

import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel
import kotlinx.coroutines.flow.Flow

/**
 * Contract interface for the Filter Saturation screen.
 *
 * Defines the observable data that the view layer needs to render the screen.
 */
interface FilterSaturationViewContract {
    /**
     * The settings items to display in the filter saturation screen.
     */
    val settingItemList: SettingsItemsViewViewModel

    /**
     * Observe whether the appliance is connected.
     */
    fun observeApplianceConnected(): Flow<Boolean>
}
