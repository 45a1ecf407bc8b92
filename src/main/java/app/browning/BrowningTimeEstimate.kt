/*
 * Three outcomes of a browning time estimate; only Estimated carries a duration, plus an optional
 * offset.
 */
package app.browning

import kotlin.time.Duration

sealed interface BrowningTimeEstimate {
    data class Estimated(val duration: Duration, val offset: Duration?) : BrowningTimeEstimate

    object NotEstimated : BrowningTimeEstimate

    object Unknown : BrowningTimeEstimate
}
