/*
 * Assembles the items for one IP configuration: the automatic switch always comes first, followed
 * either by address info items or by editable fields.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.IpSettings
import com.telvivel.welvirix.hcpservice.NetworkAddress

@Suppress("LocalVariableName", "PrivatePropertyName", "PropertyName")
internal class IpSettingsItemsBuilder(
  private val automaticSwitchItem: ToggleItemViewModel,
  private val model: ExtendedNetworkSettingsViewModel,
  private val config: IpSettings
) : (Boolean, NetworkAddress?) -> List<SettingItem2> {
  override fun invoke(isInitializationDone: Boolean, ipAddress: NetworkAddress?): List<SettingItem2> =
    with(
      when (isInitializationDone) {
        // When initialization is done, the items describe the given address for config.ipVersion;
        // otherwise editable items are built from config and ipAddress is not used.
        true -> model.createIpAddressInfoSettings(ipAddress, config.ipVersion)
        else -> model.createEditableIpSettings(config)
      }
    ) {
      listOf(automaticSwitchItem, *toTypedArray())
    }
}
