/*
 * Predicate that ignores its boolean input and reports whether the held deferred is still pending
 * at the moment of the call.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.services.error.Error
import org.jdeferred.impl.DeferredObject

@Suppress("LocalVariableName", "PrivatePropertyName", "PropertyName")
internal class PendingCheck(private val deferred: DeferredObject<Boolean, Error, Void>) : (Boolean) -> Boolean {
  override fun invoke(ignored: Boolean) = deferred.isPending
}
