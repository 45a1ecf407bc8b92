package com.telvivel.welvirix.app.ui2019.appliances.settings.details

/*
 * Enable save button if interface has changed OR settings have changed AND settings are valid
 */
@Suppress("LocalVariableName", "PrivatePropertyName", "PropertyName")
internal object SaveEnabledCheck : (Boolean, Boolean, Boolean) -> Boolean {
  override fun invoke(hasInterfaceChanged: Boolean, haveSettingsChanged: Boolean, areSettingsValid: Boolean) =
    when {
      // Validity counts only when something changed: (false, false, true) gives false, and (true,
      // false, false) gives false.
      true == hasInterfaceChanged || true == haveSettingsChanged -> areSettingsValid
      else -> false
    }
}
