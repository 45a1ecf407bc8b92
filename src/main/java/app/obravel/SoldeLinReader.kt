/*
 * Declares reading the remaining time of a timer for one appliance, keyed by haId, as a Duration.
 */
package app.obravel

import kotlin.time.Duration

interface SoldeLinReader {
    fun getRemainingTime(haId: String): Duration
}
