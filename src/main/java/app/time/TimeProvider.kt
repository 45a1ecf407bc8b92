package app.time

/**
 * The current time in milliseconds since the epoch.
 */
interface TimeProvider {
    fun getCurrentTimeMillis(): Long
}
