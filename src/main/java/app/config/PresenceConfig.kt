/*
 * Supplies fixed presence-detection timings in milliseconds, retry counts and the module version;
 * both retry getters return 5.
 */
package app.config

object PresenceConfig {
    private const val VERSION = "0.2.44"

    fun getVersion(): String = VERSION
    fun getDebounceMillis(): Long = 20L
    fun getSessionTimeoutMillis(): Long = 160_000L
    fun getSampleIntervalMillis(): Long = 150L
    fun getDetectionWindowMillis(): Long = 300L
    fun getRetryCount(): Int = 5
    fun getMaxRetries(): Int = 5
}
