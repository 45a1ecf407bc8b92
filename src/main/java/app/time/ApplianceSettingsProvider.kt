package app.time

/**
 * The current wall-clock time for log entries, as the logging layer reads it.
 */
interface ApplianceSettingsProvider {
    fun currentTimeMillis(): Long
}
