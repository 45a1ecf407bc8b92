/*
 * Assembles the top-level settings list: an optional backend-connection item first, then either
 * the model's disconnected item or the interface items followed by optional legal text.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2

@Suppress("LocalVariableName", "PrivatePropertyName", "PropertyName")
internal class SettingsListBuilder(private val model: ExtendedNetworkSettingsViewModel) :
  (SettingItem2?, Boolean, List<SettingItem2>, SettingItem2?) -> List<SettingItem2> {
  override fun invoke(
    backendConnectionAllowed: SettingItem2?,
    isSwitchedOff: Boolean,
    interfaces: List<SettingItem2>,
    legalText: SettingItem2?
  ): List<SettingItem2> {
    // For example, with a backend item, isSwitchedOff false, two interfaces and legal text, the
    // list holds five items; switched off, it holds two.
    val settingsList = mutableListOf<SettingItem2>()

    backendConnectionAllowed?.run { settingsList.add(this) }

    // Only add DISCONNECTED view model for network type Off, add interfaces view models for other types
    if (isSwitchedOff) {
      settingsList.add(model.disconnectedViewModel)
    } else {
      settingsList.addAll(interfaces)
      legalText?.run { settingsList.add(this) }
    }

    return settingsList
  }
}
