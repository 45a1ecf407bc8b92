/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

@Suppress("LocalVariableName", "PrivatePropertyName", "PropertyName")
internal object EmptyAlertAction : () -> Unit {
  override fun invoke() {}
}
