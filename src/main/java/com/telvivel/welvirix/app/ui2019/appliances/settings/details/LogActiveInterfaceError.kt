/*
 * Logs an error with the model's logger, naming the appliance id and the interface passed in at
 * construction.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf

@Suppress("LocalVariableName", "PrivatePropertyName", "PropertyName")
internal class LogActiveInterfaceError(
  private val model: ExtendedNetworkSettingsViewModel,
  private val activeInterface: String
) : () -> Unit {
  override fun invoke() {
    logError()
  }

  fun logError() {
    loggerOf(model).error(
      "Received error after changing active interface: {}; interface: {}", model.haId, activeInterface
    )
  }
}
