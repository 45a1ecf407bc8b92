/*
 * Wraps the settings view model's interface-type lookup as a plain function that turns a nullable
 * interface string into a NetworkInterfaceType.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.hcpservice.NetworkInterfaceType

@Suppress("LocalVariableName", "PrivatePropertyName", "PropertyName")
internal class ActiveInterfaceTypeMapper(private val model: ExtendedNetworkSettingsViewModel) :
  (String?) -> NetworkInterfaceType {
  override fun invoke(activeInterface: String?) =
    model.getInterfaceFromInterfaceTypeString(activeInterface)
}
