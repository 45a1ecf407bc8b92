/*
 * Tests whether a network type string equals the Off interface enum value; null gives false.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

@Suppress("LocalVariableName", "PrivatePropertyName", "PropertyName")
internal object IsNetworkSwitchedOff : (String?) -> Boolean {
  override fun invoke(networkType: String?) =
    "BSH.Common.EnumType.NetworkInterface.Off" == networkType
}
