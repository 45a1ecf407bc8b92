/*
 * Counts elapsed program time upward only while the operation state is running, mapping a missing
 * count to -1; when not running or without an id it emits a single -1.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import com.telvivel.welvirix.core.homeappliance.api.usecases.appliances.GetAutoCountIntUC
import rx.Observable

class ElapsedProgramTimeForOperationStateLambda(val impl: ImageMediaVMImpl): (String?, Boolean) -> Observable<Int?>  {
    override fun invoke(haId: String?, isOperationStateRun: Boolean): Observable<Int?> = when (isOperationStateRun) {
        true -> haId?.let {
            impl.getAutoCountIntUC.getAutoCount(it, "BSH.Common.Option.ElapsedProgramTime", GetAutoCountIntUC.CountDirection.UP, impl.scheduler)
                .map<Int?> { it ?: -1 }
        }
        false -> null
    } ?: Observable.just<Int?>(-1)
}
