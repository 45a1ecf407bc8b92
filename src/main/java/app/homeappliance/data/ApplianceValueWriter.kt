package app.homeappliance.data

import com.telvivel.welvirix.core.homeappliance.api.data.ThrottleTime
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Default timeout for appliance operations in milliseconds.
 */
private const val DEFAULT_TIMEOUT_MS = 5000

/**
 * Interface for writing Home Appliance data.
 */
interface ApplianceValueWriter {
    /**
     * Writes a value to an appliance with optional throttling and timeout.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to write.
     * @param value The value to set for the parameter.
     * @param throttle The [ThrottleTime] setting for the write operation. Default is [ThrottleTime.MINIMUM].
     * @param timeout The timeout duration for the write operation. Default is 5000 milliseconds.
     * @param completion An optional callback that is invoked with the result of the write operation.
     */
    fun writeValue(
        homeApplianceId: String,
        key: String,
        value: Any,
        throttle: ThrottleTime = ThrottleTime.MINIMUM,
        timeout: Duration = DEFAULT_TIMEOUT_MS.milliseconds,
        completion: ((Boolean) -> Unit)? = null
    )
}
