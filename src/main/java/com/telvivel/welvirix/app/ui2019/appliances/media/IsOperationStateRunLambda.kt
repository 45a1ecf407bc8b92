/*
 * Emits true while the appliance's operation state string equals the run value and false
 * otherwise, and a single false when the id is null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import rx.Observable

class IsOperationStateRunLambda(val impl: ImageMediaVMImpl): (String?) -> Observable<out Boolean>?  {
    override fun invoke(haId: String?): Observable<out Boolean>? =
        if (haId == null) Observable.just(false)
        else impl.applianceTypedReader.observe(haId, "BSH.Common.Status.OperationState", String::class)
            .map { "BSH.Common.EnumType.OperationState.Run" == it }
}
