/*
 * A predicate that ignores its Boolean argument and returns only whether the shared deferred is
 * still pending, so it turns false once that deferred resolves or rejects.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import org.jdeferred.impl.DeferredObject

class IsStillPendingBoolean(
    private val deferred: DeferredObject<Boolean, com.telvivel.welvirix.app.services.error.Error, Void>
) : (Boolean) -> Boolean {
    override fun invoke(connecting: Boolean) = deferred.isPending
}
