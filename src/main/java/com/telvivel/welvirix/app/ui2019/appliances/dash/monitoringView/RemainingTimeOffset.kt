package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

/**
 * Example: remainingTime 600 and relativeEndInSeconds 400 give 100. With 500 instead of 400 the
 * result is 50, hence -1. A null input gives -1.
 */
internal object RemainingTimeOffset : (Int?, Int?) -> Int {
    override fun invoke(relativeEndInSeconds: Int?, remainingTime: Int?): Int {
        return if (relativeEndInSeconds != null && remainingTime != null) {
            // Half the difference; offsets below a minute count as unavailable
            val value = (remainingTime - relativeEndInSeconds) / 2
            if (value < 60)
                -1
            else
                value
        } else -1
    }
}
