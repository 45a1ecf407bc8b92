/*
 * A predicate that ignores the WiFi settings list it receives, null included, and returns whether
 * the shared deferred is still pending, like IsStillPendingBoolean but for list values.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.hcpservice.WifiSettings
import org.jdeferred.impl.DeferredObject

class IsStillPendingWifiList(
    private val deferred: DeferredObject<Boolean, com.telvivel.welvirix.app.services.error.Error, Void>
) : (List<WifiSettings>?) -> Boolean {
    override fun invoke(wifiSettings: List<WifiSettings>?) = deferred.isPending

}
