/*
 * Declares starting a timer for one appliance, keyed by haId, that runs for a given Duration.
 */
package app.obravel

import kotlin.time.Duration

interface SoldeLinWriter {
    fun startTimer(haId: String, interval: Duration)
}
