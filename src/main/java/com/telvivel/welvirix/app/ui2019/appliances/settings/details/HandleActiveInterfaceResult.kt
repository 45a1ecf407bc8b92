/*
 * Callback for the outcome of changing the active interface: whatever boolean arrives, it asks the
 * shared deferred to reject with an extended-network-settings failure if it is still pending.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.utils.extensions.rejectIfPending
import org.jdeferred.impl.DeferredObject

@Suppress("LocalVariableName", "PrivatePropertyName", "PropertyName")
internal class HandleActiveInterfaceResult(
  private val deferred: DeferredObject<Boolean, Error, Void>,
  private val model: ExtendedNetworkSettingsViewModel,
  private val activeInterface: String
) : (Boolean) -> Unit {
  override fun invoke(ignored: Boolean) {
    handleResult(ignored)
  }

  fun handleResult(ignored: Boolean) {
    // The LogActiveInterfaceError built here carries the same model and interface name given to
    // the constructor, so its log line names that interface.
    deferred.rejectIfPending(
      Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, model.resourceHelper),
      LogActiveInterfaceError(model, activeInterface)
    )
  }
}
