/*
 * Replaces a missing remaining program time with -1; other values pass through unchanged.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

internal object RemainingProgramTimeOrDefault : (Int?) -> Int {
    override fun invoke(remainingProgramTime: Int?): Int =
        remainingProgramTime ?: -1
}
