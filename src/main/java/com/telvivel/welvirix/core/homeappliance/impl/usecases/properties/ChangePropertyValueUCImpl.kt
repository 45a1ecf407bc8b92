package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.api.data.ThrottleTime
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.StringValueReader
import java.util.UUID
import kotlin.time.Duration

internal class ChangePropertyValueUCImpl(
    private val repo: HomeApplianceRegistry,
    private val getReferencedPropertyKeyUC: StringValueReader
) : ApplianceValueWriter {

    companion object {
        // Random prefix for the throttle keys built by buildCacheKey
        val instanceToken: String = UUID.randomUUID().toString()
    }

    /**
     * Format is token + appliance id + "-" + key, so the same pair always gets the same throttle
     * key within one process.
     */
    private fun buildCacheKey(homeApplianceId: String, key: String) = "$instanceToken$homeApplianceId-$key"

    override fun writeValue(homeApplianceId: String, key: String, value: Any, throttle: ThrottleTime, timeout: Duration, completion: ((Boolean) -> Unit)?) {
        repo.startPolling(
            {
                val appliance = repo[homeApplianceId]
                if (appliance == null) {
                    completion?.invoke(false)
                } else {
                    // The throttle key uses the key as given, but the write goes to the key that
                    // getString resolves it to. It is written before the completion is looked at,
                    // so a write without a completion happens too.
                    val written = appliance.changePropertyValue(getReferencedPropertyKeyUC.getString(homeApplianceId, key), value, timeout)
                    completion?.invoke(written)
                }
            },
            buildCacheKey(homeApplianceId, key),
            throttle.duration,
            { completion?.invoke(false) })
    }
}
