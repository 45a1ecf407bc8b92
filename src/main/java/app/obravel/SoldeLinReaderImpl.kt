/*
 * Computes a timer's remaining time from an absolute alarm timestamp stored for each haId, where a
 * stored 0 means no timer is running.
 */
package app.obravel

import app.soldelin.SoldeLinAlarmStore
import app.time.TimeProvider
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class SoldeLinReaderImpl(
    private val soldeLinRepo: SoldeLinAlarmStore,
    private val getCurrentTimeMillisUC: TimeProvider
) : SoldeLinReader {

    private fun stopTimer(haId: String) {
        // Writing 0 marks the timer as stopped, so later reads return ZERO at once without
        // checking the clock.
        soldeLinRepo.setAlarm(haId, 0)
    }

    override fun getRemainingTime(haId: String): Duration {
        val haIdAlarm = soldeLinRepo.getAlarm(haId)
        if (haIdAlarm == 0L) return Duration.ZERO

        // Example: with alarm 10_000 and now 7_500, 2_500 ms remain; with now 12_000 the result is
        // negative, so the alarm is cleared and ZERO is returned.
        val remainingMs = haIdAlarm - getCurrentTimeMillisUC.getCurrentTimeMillis()
        if (remainingMs <= 0) {
            stopTimer(haId)
            return Duration.ZERO
        }
        return remainingMs.toDuration(DurationUnit.MILLISECONDS)
    }
}
