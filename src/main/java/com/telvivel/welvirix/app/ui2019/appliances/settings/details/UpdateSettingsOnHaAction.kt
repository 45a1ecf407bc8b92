/*
 * Exposes model.updateSettingsOnHA as a no-argument callback; invoke and runUpdateSettings trigger
 * the same call.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

@Suppress("LocalVariableName", "PrivatePropertyName", "PropertyName")
internal class UpdateSettingsOnHaAction(private val model: ExtendedNetworkSettingsViewModel) : () -> Unit {
  override fun invoke() {
    runUpdateSettings()
  }

  fun runUpdateSettings() {
    model.updateSettingsOnHA()
  }
}
