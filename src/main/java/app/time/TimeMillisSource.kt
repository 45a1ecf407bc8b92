/*
 * Declares a single source of a millisecond timestamp, returned as a Long.
 */
package app.time

interface TimeMillisSource {
    fun getTimeMillis(): Long
}
