/*
 * Turns an appliance's integer property into a counting stream. It observes the value by appliance
 * id and key, then hands that stream to countToZero or countUp on the given scheduler, chosen by
 * direction.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import com.telvivel.welvirix.core.homeappliance.api.usecases.appliances.GetAutoCountIntUC
import com.telvivel.welvirix.shared.utilities.extensions.countToZero
import com.telvivel.welvirix.shared.utilities.extensions.countUp
import app.homeappliance.data.ApplianceTypedReader
import rx.Observable
import rx.Scheduler

internal class GetAutoCountIntUCImpl(private val getPropertyValueUC: ApplianceTypedReader) :
    GetAutoCountIntUC {

    override fun getAutoCount(
        haId: String,
        key: String,
        direction: GetAutoCountIntUC.CountDirection,
        scheduler: Scheduler
    ): Observable<Int> {
        val observable = getPropertyValueUC.observe(haId, key, Int::class)
        return when (direction) {
            // Any null emitted by the counting stream is replaced with 0, so subscribers always
            // receive a non-null Int.
            GetAutoCountIntUC.CountDirection.DOWN -> observable.countToZero(scheduler).map { it ?: 0 }
            GetAutoCountIntUC.CountDirection.UP -> observable.countUp(scheduler).map { it ?: 0 }
        }
    }
}
