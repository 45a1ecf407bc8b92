/*
 * Describes a switch setting that is also a settings-items view model and holds its checked state
 * as a value property.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import app.properties.ValueProperty
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel

interface SettingSwitchItemViewModel : SettingItem2, SettingsItemsViewViewModel {
    val checkedState: ValueProperty<Boolean>

}
