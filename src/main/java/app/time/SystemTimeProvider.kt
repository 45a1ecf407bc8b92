/*
 * Supplies wall-clock milliseconds through two interfaces; currentTimeMillis calls
 * getCurrentTimeMillis, so both read the same system clock.
 */
package app.time

class SystemTimeProvider : TimeProvider, ApplianceSettingsProvider {
    override fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    override fun currentTimeMillis(): Long = getCurrentTimeMillis()
}
