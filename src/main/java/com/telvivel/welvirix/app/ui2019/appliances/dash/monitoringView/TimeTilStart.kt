/*
 * Prefers ElapsedInSeconds when present; otherwise startInRel minus remainingTime, e.g. 600 and
 * 200 give 400; otherwise -1.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

internal object TimeTilStart : (Int?, Int?, Int?) -> Int {
    override fun invoke(ElapsedInSeconds: Int?, startInRel: Int?, remainingTime: Int?) = when {
        ElapsedInSeconds != null -> ElapsedInSeconds
        startInRel != null && remainingTime != null -> startInRel - remainingTime
        else -> -1
    }
}
