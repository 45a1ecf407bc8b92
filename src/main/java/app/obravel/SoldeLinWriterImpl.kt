/*
 * Starts a timer by storing the current time plus the interval as an absolute alarm time in
 * milliseconds for the haId.
 */
package app.obravel

import app.soldelin.SoldeLinAlarmStore
import app.time.TimeProvider
import kotlin.time.Duration

internal class SoldeLinWriterImpl(
    private val soldeLinRepo: SoldeLinAlarmStore,
    private val getCurrentTimeMillisUC: TimeProvider
) : SoldeLinWriter {

    override fun startTimer(haId: String, interval: Duration) {
        // Example: now 1_000 plus 30 seconds stores 31_000; a zero interval stores now, which the
        // reader treats as already expired.
        val alarmTime = getCurrentTimeMillisUC.getCurrentTimeMillis() + interval.inWholeMilliseconds
        soldeLinRepo.setAlarm(haId, alarmTime)
    }
}
